package ad;

/** Stand-in for the ad SDK's splash-ad listener (no ad service is used). */
public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdTick(long millisLeft);

    void onAdClick();
}
