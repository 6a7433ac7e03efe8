/*
 * Builds a recommendation text with the app name and hands it to the system chooser as plain text.
 * One variant adds a download address, and the other points to app stores.
 */
package utils;

import android.app.Activity;
import android.content.Intent;

import com.cynemex.ai16.net.CacheUtils;

import appinfo.AppInfoUtils;

/** Opens the system share sheet with a text recommending the app. */
public class ShareDialogUtils {
    public static void shareWithUrl(Activity activity) {
        // Reads the address from the login config key "app_download_url", passing
        // AppInfoUtils.getDownloadUrl as the default.
        String url = CacheUtils.getLoginData().getConfig("app_download_url", AppInfoUtils.getDownloadUrl(activity));
        share(activity, "推荐你使用" + AppInfoUtils.getAppName(activity) + "，下载地址：" + url);
    }

    public static void shareWithoutUrl(Activity activity) {
        share(activity, "推荐你使用" + AppInfoUtils.getAppName(activity) + "，可在应用商店搜索下载。");
    }

    private static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system ask for a target each time, titled "分享".
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
