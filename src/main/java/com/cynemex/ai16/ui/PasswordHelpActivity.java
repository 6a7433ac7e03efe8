/*
 * Help page with a WeChat tab and an Alipay tab; setTab swaps the tab background image and shows
 * only the layout for the selected tab.
 */
package com.cynemex.ai16.ui;

import android.os.Bundle;
import android.view.View;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.databinding.ActivityPassWordHelpBinding;

public class PasswordHelpActivity extends BaseActivity<ActivityPassWordHelpBinding> {
    /**
     * Selected tab: 1 for WeChat, 2 for Alipay; only setTab changes it.
     */
    public int mTag = 1;
    /**
     * Any tag other than 1 gets the Alipay background, but only 2 shows the Alipay layout, so a
     * value such as 3 would hide both layouts.
     */
    private void setTab(int tag){
        mTag = tag;
        viewBinding.tabBackground.setBackgroundResource(tag == 1?R.mipmap.wxclicks:R.mipmap.zfbclicks);
        viewBinding.layoutWechat.setVisibility(tag==1?View.VISIBLE:View.GONE);
        viewBinding.layoutAlipay.setVisibility(tag==2?View.VISIBLE:View.GONE);
    }
    @Override
    public void init() {
        viewBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewBinding.tabAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(2);
            }
        });
        viewBinding.tabWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTab(1);
            }
        });
        // Starts on the WeChat tab, so exactly one layout is visible when the page opens.
        setTab(1);
        adControl.showAd(viewBinding.adContainer, PasswordHelpActivity.this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pass_word_help;
    }
}
