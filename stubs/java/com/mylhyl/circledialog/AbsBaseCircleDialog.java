package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the circledialog library's base dialog (the library is not served by any
 * registry). An androidx DialogFragment whose content view comes from createView(..);
 * setBackgroundColor sets the background colour, setCanceledOnTouchOutside whether a touch outside
 * cancels, setRadius the corner radius in dp.
 */
public abstract class AbsBaseCircleDialog extends DialogFragment {
    private int backgroundColor = Color.WHITE;
    private boolean cancelOutside = true;
    private int radiusDp;

    public AbsBaseCircleDialog() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    /** Builds the content view. */
    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOutside = cancel;
    }

    public void setRadius(int radius) {
        radiusDp = radius;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(requireContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        dialog.setCanceledOnTouchOutside(cancelOutside);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
        dialog.getWindow().setBackgroundDrawable(background);
    }
}
