/*
 * Second step of the assistant editor: it takes the name and description from CreateChatActivity,
 * collects the prompt and saves an AiChatBean into the list read and written by
 * AppUtils.getChatList and saveChatList. In edit mode the key in typeTag pre-fills the prompt, and
 * the old modelType is kept. In create mode a new modelType is built from the prompt. After a save
 * it posts RefreshEventbus tag 1000, which also closes the first step, and then it finishes
 * itself.
 */
package com.cynemex.ai16.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.MyApplication;
import com.cynemex.ai16.databinding.ActivityCreateChat2Binding;
import com.cynemex.ai16.dialog.PublicDialog;
import com.cynemex.ai16.entity.AiChatBean;
import com.cynemex.ai16.entity.IDialogCallBack;
import com.cynemex.ai16.entity.RefreshEventbus;
import com.cynemex.ai16.util.AppUtils;

import java.util.LinkedList;

import toast.ToastUtils2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class CreateChatActivity2 extends BaseActivity<ActivityCreateChat2Binding> {
    /**
     * Key of the assistant being edited, from the "type3" extra; empty means a new assistant.
     */
    private String typeTag = "";
    public String name,description;
    public AiChatBean aiChatBean;

    /**
     * Shared by the back and cancel buttons. A non-empty prompt asks for confirmation before
     * leaving; an empty prompt leaves at once, whatever name and description were passed in.
     */
    private void exit(){
        if (!TextUtils.isEmpty(viewBinding.etPrompt.getText().toString())){
            PublicDialog dialog = PublicDialog.newInstance(6);
            dialog.setCallback(new IDialogCallBack() {
                @Override
                public void ok(String index) {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "PublicDialog");
        }else {
            finish();
        }
    }
    /**
     * The extra keys do not match their contents: "type" carries the name, "type2" the description
     * and "type3" the edit key, and init reads them back under the same keys.
     */
    public static void startIntent(Context context, String name,String description,String type) {
        Intent intent = new Intent(context, CreateChatActivity2.class);
        intent.putExtra("type",name);
        intent.putExtra("type2",description);
        intent.putExtra("type3",type);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        if (getIntent() != null) {
            name = getIntent().getStringExtra("type");
            description = getIntent().getStringExtra("type2");
            typeTag = getIntent().getStringExtra("type3");
        }
        if (!TextUtils.isEmpty(typeTag)){
            viewBinding.tvTitle.setText("编辑AI助手");
            aiChatBean = MyApplication.getInstance().findChat(typeTag);
            viewBinding.etPrompt.setText(aiChatBean.content);
        }
        viewBinding.btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        viewBinding.btnCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               exit();
            }
        });
        viewBinding.btnSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(viewBinding.etPrompt.getText().toString())) {
                ToastUtils2.show(CreateChatActivity2.this,"请输入提示词");
            }else {
                AiChatBean bean = new AiChatBean();
                bean.content = viewBinding.etPrompt.getText().toString();
                bean.essentialinformation = description;
                // When the name equals the string resource aiznzj, the fixed literal name is
                // stored in its place.
                if(name.equals(getString(R.string.aiznzj))){
                    bean.name = "对话（2）";
                }else {
                    bean.name = name;
                }
                // A new assistant gets "commonHelp" plus the prompt, e.g. prompt "Be brief" gives
                // "commonHelpBe brief". An edit keeps the stored modelType, so the key that
                // findChat looks up stays the same.
                if (TextUtils.isEmpty(typeTag)){
                    bean.modelType = "commonHelp"+viewBinding.etPrompt.getText().toString();
                }else {
                    bean.modelType = aiChatBean.modelType;
                }
                try {
                    LinkedList<AiChatBean> list = AppUtils.getChatList();
                    // A missing saved list is treated as empty, so the first assistant can still
                    // be stored.
                    if (list==null){
                        list = new LinkedList<AiChatBean>();
                    }
                    // Edit mode removes the entry whose modelType equals typeTag and appends the
                    // new bean, so the edited assistant moves to the end of the list and becomes
                    // MyApplication's current aiChatBean. The return right after the change stops
                    // the loop, so it doesn't keep iterating over the modified list.
                    if (!TextUtils.isEmpty(typeTag) && list.size()>0){
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).modelType.equals(typeTag)){
                                list.remove(list.get(i));
                                list.add(bean);
                                AppUtils.saveChatList(list);
                                MyApplication.getInstance().aiChatBean = bean;
                                EventBus.getDefault().post(new RefreshEventbus(1000));
                                finish();
                                return;
                            }
                        }
                    }
                    // Reached in create mode, or in edit mode when no entry matched typeTag;
                    // either way the bean is appended as a new entry.
                    list.add(bean);
                    AppUtils.saveChatList(list);
                    EventBus.getDefault().post(new RefreshEventbus(1000));
                    finish();
                } catch (JSONException e) {
                    // On a JSONException the page stays open, and a save-failed toast is shown.
                    e.printStackTrace();
                    ToastUtils2.show(CreateChatActivity2.this, "保存失败");
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Because this runs in onResume, showAd is called again each time the screen returns to
        // the foreground.
        adControl.showAd(viewBinding.adContainer, CreateChatActivity2.this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_create_chat2;
    }

}
