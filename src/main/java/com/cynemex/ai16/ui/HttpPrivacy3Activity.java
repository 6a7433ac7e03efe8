/*
 * Shows an agreement page in a WebView, chosen by the int "type" extra: 1 loads a bundled
 * user-agreement asset, 2 a remote privacy policy and 123123 a remote member service agreement.
 * The remote URLs carry the app name, company and QQ contact from AppInfoUtils as query values.
 * The same three values are exposed to page scripts through AppInfoBridge under the name
 * DuanZiObject. Any other type sets no title and loads nothing.
 */
package com.cynemex.ai16.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.databinding.ActivityPrivacyBinding;

import appinfo.AppInfoUtils;

public class HttpPrivacy3Activity extends BaseActivity<ActivityPrivacyBinding> {
    /**
     * Defaults to 1, which also applies when the extra is absent.
     */
    private int type = 1;
    /**
     * Three %s slots, filled in order with app name, company name and QQ contact for type 123123.
     */
    private String agreementUrlTemplate = "http://privacy.example/vip_agreement.html?n=%s&gs=%s&qq=%s";
    public static void startIntent(Context context,int type) {
        Intent intent = new Intent(context, HttpPrivacy3Activity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    public void init() {
        if (getIntent() != null){
            type = getIntent().getIntExtra("type",1);
        }
        WebView webView = findViewById(R.id.webView);
        // A transparent background with alpha 0 lets the layout behind the WebView show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        // The bridge is added before any loadUrl, so it is present when the chosen page loads;
        // JavaScript itself is enabled just below.
        webView.addJavascriptInterface(new AppInfoBridge(this, AppInfoUtils.getAppName(this), AppInfoUtils.getMetaData(this, "COMPANY_NAME"), AppInfoUtils.getMetaData(this, "KEFU_QQ")), "DuanZiObject");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        if (type == 1) {
            getCustomTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        } else if (type == 2) {
            getCustomTitle("隐私政策");
            // For the privacy URL the QQ value has "QQ" and "@qq.com" removed, e.g. "QQ12345"
            // becomes "12345".
            webView.loadUrl("http://privacy.example/aitool.html?n=" + AppInfoUtils.getAppName(this) + "&gs=" + AppInfoUtils.getMetaData(this, "COMPANY_NAME") + "&qq=" + AppInfoUtils.getMetaData(this, "KEFU_QQ").replace("QQ","").replace("@qq.com",""));
        }else if(type == 123123)  {
            getCustomTitle("会员服务协议");
            // Unlike type 2, this inserts the QQ value as stored, without removing anything.
            webView.loadUrl(String.format(agreementUrlTemplate, AppInfoUtils.getAppName(this), AppInfoUtils.getMetaData(this, "COMPANY_NAME"), AppInfoUtils.getMetaData(this, "KEFU_QQ")));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, HttpPrivacy3Activity.this);
    }

    public static class AppInfoBridge {

        public String appName;

        public String kefuQq;

        public String company;

        /**
         * Takes company before kefuQq, the order used by the call in init.
         */
        public AppInfoBridge(Context context, String appName, String company, String kefuQq) {
            this.appName = appName;
            this.kefuQq = kefuQq;
            this.company = company;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQq;
        }
    }
   @Override
    public boolean isUserADControl() {
        return true;
    }
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_privacy;
    }
}
