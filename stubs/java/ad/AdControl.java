package ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's control class. There is no ad service: banners add nothing and a
 * splash request fails at once through onAdFailed.
 */
public class AdControl {
    public void showAd(ViewGroup container, Activity activity) {
    }

    public void showSplashAd(Activity activity, ViewGroup container, Object skipView, SplashAdListener listener) {
        listener.onAdFailed("no ad service");
    }

    public void destroy() {
    }
}
