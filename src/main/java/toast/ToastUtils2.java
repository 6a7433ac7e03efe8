/*
 * Thin wrappers over Toast.makeText that show at once. The one-text overload uses LENGTH_SHORT.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** Shows short messages as a Toast. */
public class ToastUtils2 {
    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Takes a string resource id in place of text.
     */
    public static void showRes(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
