package utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Gives the screen a white status bar with dark icons. */
public class StatusBarUtil {
    public static void setStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        // Replaces all other system UI flags; dark icons need API 23 or later.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
