/*
 * First step of creating or editing an AI assistant: it collects a name and a description and
 * passes them, with the edit key, to CreateChatActivity2. An empty "type" extra means create mode.
 * A non-empty one is the key given to MyApplication.findChat, and the bean it returns pre-fills
 * both fields. New names are checked against AppUtils.getChatList before moving on. The activity
 * stays under the second step and closes itself when that step posts RefreshEventbus tag 1000
 * after a save.
 */
package com.cynemex.ai16.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.MyApplication;
import com.cynemex.ai16.databinding.ActivityCreateChatBinding;
import com.cynemex.ai16.dialog.PublicDialog;
import com.cynemex.ai16.entity.AiChatBean;
import com.cynemex.ai16.entity.IDialogCallBack;
import com.cynemex.ai16.entity.RefreshEventbus;
import com.cynemex.ai16.util.AppUtils;

import java.util.LinkedList;

import toast.ToastUtils2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class CreateChatActivity extends BaseActivity<ActivityCreateChatBinding> {
    /**
     * Empty in create mode; otherwise it holds the key of the assistant being edited, read from
     * the "type" extra.
     */
    private String type = "";
    public AiChatBean aiChatBean;
    public static void startIntent(Context context, String type) {
        Intent intent = new Intent(context, CreateChatActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread. Tag 1000 is what CreateChatActivity2 posts after a save, so this
     * closes the first step once the second step has finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEventbus event){
        if (event.tag == 1000){
            finish();
        }
    }

    @Override
    public void init() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
        // Edit mode swaps the title and pre-fills both fields from the stored bean.
        if (!TextUtils.isEmpty(type)){
            viewBinding.tvTitle.setText("编辑AI助手");
            aiChatBean = MyApplication.getInstance().findChat(type);
            viewBinding.etName.setText(aiChatBean.name);
            viewBinding.etDescription.setText(aiChatBean.essentialinformation);
        }
        viewBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves at once only when both fields are empty; any typed text opens a confirm
                // dialog, and finish runs only from its ok callback.
                if (TextUtils.isEmpty(viewBinding.etDescription.getText().toString())&&
                        TextUtils.isEmpty(viewBinding.etName.getText().toString())){
                    finish();
                }else {
                    PublicDialog dialog = PublicDialog.newInstance(6);
                    dialog.setCallback(new IDialogCallBack() {
                        @Override
                        public void ok(String index) {
                            finish();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "PublicDialog");
                }
            }
        });
        viewBinding.btnNext.setOnClickListener(v -> {
            try {
                // The duplicate-name check runs only in create mode, so an edit can keep its own
                // name. An empty name is not matched here; the checks below report it instead.
                if (TextUtils.isEmpty(type)){
                    LinkedList<AiChatBean> list = AppUtils.getChatList();
                    if (list!=null && list.size()>0){
                        for (int i = 0; i < list.size(); i++) {
                            if (!TextUtils.isEmpty(viewBinding.etName.getText().toString())&&viewBinding.etName.getText().toString().equals(list.get(i).name)){
                                ToastUtils2.show(CreateChatActivity.this,"创建过该名称，请重置填写");
                                return;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // If the saved list can't be read, the exception is only logged and validation
                // goes on without the duplicate check.
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(viewBinding.etName.getText().toString())) {
                ToastUtils2.show(CreateChatActivity.this,"请输入应用名称");
            }else if (TextUtils.isEmpty(viewBinding.etDescription.getText().toString())){
                ToastUtils2.show(CreateChatActivity.this,"请输入应用描述");
            }else {
                // Nothing is saved in this step; name, description and edit key are passed on to
                // the second step.
                CreateChatActivity2.startIntent(CreateChatActivity.this,viewBinding.etName.getText().toString(),viewBinding.etDescription.getText().toString(),type);
            }
        });
        adControl.showAd(viewBinding.adContainer, CreateChatActivity.this);
    }
    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_create_chat;
    }
}
