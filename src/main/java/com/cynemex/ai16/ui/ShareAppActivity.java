/*
 * Shows an image built by ImageUrlUtils.createImage from the app's download URL, rounded at the
 * corners, and starts a share when the title text is tapped. The URL comes from the login config
 * key "app_download_url" and falls back to AppInfoUtils.getDownloadUrl. Sharing picks the with-URL
 * or without-URL dialog helper based on that config key alone.
 */
package com.cynemex.ai16.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.databinding.ActivityShareAppBinding;
import com.cynemex.ai16.net.CacheUtils;

import appinfo.AppInfoUtils;
import utils.CornerTransform;
import utils.ImageUrlUtils;
import utils.ShareDialogUtils;
import density.DensityUtil;

public class ShareAppActivity extends BaseActivity<ActivityShareAppBinding> {

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_app;
    }

    @Override
    public void init() {
        viewBinding.finishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The image is requested at 280dp square, converted to pixels for both width and height,
        // and Glide rounds its corners with CornerTransform at 12.
        Glide.with(ShareAppActivity.this)
                .load(
                        ImageUrlUtils.createImage(CacheUtils.getLoginData().getConfig("app_download_url", AppInfoUtils.getDownloadUrl(ShareAppActivity.this)), DensityUtil.dpToPx(ShareAppActivity.this, 280.0F)
                                , DensityUtil.dpToPx(ShareAppActivity.this, 280.0F), null)
                ).transform(new CornerTransform(ShareAppActivity.this, 12))
                .into(viewBinding.iconImage);

        viewBinding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        adControl.showAd(viewBinding.adLayout, ShareAppActivity.this);
    }

    //分享app
    private void shareApp() {
        // The check uses an empty default rather than the fallback used for the image. When the
        // key is absent, the share goes out without a URL even though the image was built from
        // AppInfoUtils' URL.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url",""))) {
            ShareDialogUtils.shareWithoutUrl(ShareAppActivity.this);
        } else {
            ShareDialogUtils.shareWithUrl(ShareAppActivity.this);
        }
    }
}
