/*
 * Shows a fixed layout with two links and two buttons. Each link opens HttpPrivacy3Activity with a
 * code naming the document. Each button dismisses the dialog and then tells the listener which
 * choice was made.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.cynemex.ai16.ui.HttpPrivacy3Activity;
import com.naningjianyan.xinrui.R;

/** First-start consent to the user agreement and privacy policy; it closes only through agree or disagree. */
public class PrivacyPolicyDialog extends Dialog {
    public interface PrivacyConsentListener {
        void onConsent();

        void onReject();
    }

    private PrivacyConsentListener listener;

    public PrivacyPolicyDialog(Activity activity) {
        super(activity);
        // Back presses and outside taps cannot dismiss it, so the user must make a choice.
        setCancelable(false);
    }

    public void setConsentListener(PrivacyConsentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy);
        // Code 1 opens the user agreement and code 2 the privacy policy. The dialog stays open
        // while that screen is shown.
        findViewById(R.id.tvUserAgreement).setOnClickListener(v -> HttpPrivacy3Activity.startIntent(getContext(), 1));
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(v -> HttpPrivacy3Activity.startIntent(getContext(), 2));
        findViewById(R.id.tvAgree).setOnClickListener(v -> {
            // setConsentListener must be called before the user taps a button, because both
            // handlers call the listener without a null check.
            dismiss();
            listener.onConsent();
        });
        findViewById(R.id.tvDisagree).setOnClickListener(v -> {
            dismiss();
            listener.onReject();
        });
    }
}
