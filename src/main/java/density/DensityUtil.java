/*
 * Rounds to the nearest pixel: 5dp at density 1.5 gives 8, not 7.
 */
package density;

import android.content.Context;

/** Converts dp to pixels. */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
