/*
 * Both constructors pass the incoming context through fix before WebView's own constructor runs,
 * so the swapped context is in place before any WebView setup.
 */
package com.cynemex.ai16.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView that Android 5.0/5.1 can inflate: there it gets a context with a fresh configuration. */
public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(fix(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fix(context), attrs, defStyleAttr);
    }

    private static Context fix(Context context) {
        int v = Build.VERSION.SDK_INT;
        // API levels 21 and 22 are Android 5.0 and 5.1. Every other level keeps the passed context
        // unchanged.
        return v == 21 || v == 22 ? context.createConfigurationContext(new Configuration()) : context;
    }
}
