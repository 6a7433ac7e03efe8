package com.cynemex.ai16.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.entity.IDialogCallBack;

/**
 * Body shared by the small dialogs (layout dialog_tip_ai): a title, a spinner, a message, an input
 * and two buttons. Each dialog fills them in {@link #setup}; a text left null hides its view.
 * The right button dismisses and passes the input text ("1" without input) to the callback.
 */
public abstract class BaseTipDialog extends AbsBaseCircleDialog {
    IDialogCallBack callback;
    View rootView;

    /**
     * Outside taps do not close these dialogs; DialogTipAi2 additionally calls
     * setCancelable(false).
     */
    static <T extends BaseTipDialog> T build(T dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRadius(10);
        dialog.setBackgroundColor(Color.TRANSPARENT);
        return dialog;
    }

    public void setCallback(IDialogCallBack callback) {
        this.callback = callback;
    }

    abstract void setup();

    /** title, spinner shown, message, input hint, left and right button texts. */
    void fill(String title, boolean spinner, String message, String hint, String no, String yes) {
        text(R.id.tvTipTitle, title);
        rootView.findViewById(R.id.pbTip).setVisibility(spinner ? View.VISIBLE : View.GONE);
        text(R.id.tvTipContent, message);
        ((EditText) rootView.findViewById(R.id.etTip)).setHint(hint);
        // The input shows only with a hint, and its visibility decides what the right button
        // returns.
        rootView.findViewById(R.id.etTip).setVisibility(hint == null ? View.GONE : View.VISIBLE);
        text(R.id.tvTipNo, no);
        text(R.id.tvTipYes, yes);
    }

    private void text(int id, String text) {
        TextView view = rootView.findViewById(id);
        view.setText(text);
        // Only null hides; an empty string keeps an empty view.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        // rootView is set before setup runs, so fill can find its views.
        rootView = inflater.inflate(R.layout.dialog_tip_ai, parent, false);
        EditText input = rootView.findViewById(R.id.etTip);
        rootView.findViewById(R.id.tvTipNo).setOnClickListener(v -> dismiss());
        rootView.findViewById(R.id.tvTipYes).setOnClickListener(v -> {
            // Dismisses first, so the dialog closes whatever the callback does; without a callback
            // the button only closes.
            dismiss();
            if (callback != null) {
                callback.ok(input.getVisibility() == View.VISIBLE ? input.getText().toString() : "1");
            }
        });
        setup();
        return rootView;
    }
}
