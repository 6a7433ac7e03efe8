package stats;

import android.content.Context;

/**
 * Stand-in for the analytics / remote-switch SDK. There is no service: init does nothing, ads
 * are switched off and payment is switched on.
 */
public class StatisticsUtils {
    public static void init(Context context, String appKey, String channel) {
    }

    public static boolean isAdEnabled() {
        return false;
    }

    public static boolean isPayEnabled() {
        return true;
    }
}
