/*
 * The builder gathers the width ratio, text and style into a Bundle and keeps the two cancel flags
 * as fields. show passes these to a new ProgressDialog and shows it under a fixed tag. The dialog
 * builds its view in code from those arguments and sizes its window in onStart.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.BaseCircleDialog;

import density.DensityUtil;

/** Progress dialogs: a spinner (style 1) or a bar with a text. */
public class CircleDialogConfig {

    public static class CircleDialogBuilder {
        /**
         * This same Bundle becomes the dialog's arguments, and the dialog reads width, text and
         * style back from it.
         */
        private final Bundle args = new Bundle();
        /**
         * Both cancel flags default to true unless the caller turns them off.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public CircleDialogBuilder setWidth(float screenRatio) {
            args.putFloat("width", screenRatio);
            return this;
        }

        public CircleDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CircleDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            cancelOutside = cancel;
            return this;
        }

        public CircleDialogBuilder setProgressText(String text) {
            args.putString("text", text);
            return this;
        }

        public CircleDialogBuilder setProgressStyle(int style) {
            args.putInt("style", style);
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            ProgressDialog dialog = new ProgressDialog();
            dialog.setArguments(args);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            // The radius and background are fixed for every dialog this builder shows.
            dialog.setRadius(12);
            dialog.setBackgroundColor(Color.WHITE);
            dialog.show(manager, "CircleDialogProgress");
            return dialog;
        }
    }

    public static class ProgressDialog extends BaseCircleDialog {
        @Override
        public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
            int pad = DensityUtil.dpToPx(context, 16);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            // getInt gives 0 when no style was set, so without setProgressStyle(1) the horizontal
            // bar is shown.
            boolean spinner = requireArguments().getInt("style") == 1;
            ProgressBar bar = new ProgressBar(context, null, spinner
                    ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(true);
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The horizontal bar gets width 0 and weight 1, so it fills whatever width the text
            // leaves. The spinner only wraps its own size.
            layout.addView(bar, spinner ? new LinearLayout.LayoutParams(wrap, wrap) : new LinearLayout.LayoutParams(0, wrap, 1));
            TextView text = new TextView(context);
            // Without setProgressText the text view is given null and stays empty.
            text.setText(requireArguments().getString("text"));
            text.setPadding(pad, 0, 0, 0);
            layout.addView(text);
            return layout;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Uses 0.8 when setWidth was never called. A width of 1080 px with ratio 0.5 gives a
            // 540 px window.
            float ratio = requireArguments().getFloat("width", 0.8f);
            // The dialog or its window can be absent, and then the default size is kept.
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * ratio),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
