package appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** App name, manifest meta-data and the app's download link. */
public class AppInfoUtils {
    /**
     * loadLabel falls back to the package name when no label is set, so the result is never empty.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The manifest meta-data value for key, or "" when there is none. */
    public static String getMetaData(Context context, String key) {
        // A missing package and missing meta-data both give "", so callers never get null.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Non-string values come back through toString: an integer 5 in the manifest reads as
            // "5".
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's page in the phone's app store. */
    public static String getDownloadUrl(Context context) {
        return "market://details?id=" + context.getPackageName();
    }
}
