/*
 * Single-page form for creating or editing a conversation entry (MyCreateChatBean) kept through
 * AppUtils.getCreationList and saveCreationList. With an empty "type" extra it checks the name for
 * duplicates, builds a modelType from name and description, appends the bean and opens the chat in
 * ChatAiActivity. With a non-empty "type", that key is passed to MyApplication.findCreation; the
 * matching stored entry is replaced, and the page closes. Both paths post RefreshEventbus tag 1001
 * after saving.
 */
package com.cynemex.ai16.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.MyApplication;
import com.cynemex.ai16.databinding.ActivityMainCreateChatBinding;
import com.cynemex.ai16.dialog.PublicDialog;
import com.cynemex.ai16.entity.IDialogCallBack;
import com.cynemex.ai16.entity.ModelInfo;
import com.cynemex.ai16.entity.MyCreateChatBean;
import com.cynemex.ai16.entity.RefreshEventbus;
import com.cynemex.ai16.util.AppUtils;

import java.util.LinkedList;

import toast.ToastUtils2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/*
公共创建对话页面
 */
public class CreateMainChatActivity extends BaseActivity<ActivityMainCreateChatBinding> {
    /**
     * Empty in create mode; otherwise the modelType key of the entry being edited.
     */
    private String type = "";
    /**
     * Bean loaded by findCreation in edit mode; its modelType is reused when saving.
     */
    public MyCreateChatBean creationBean;
    public static void startIntent(Context context, String type) {
        Intent intent = new Intent(context, CreateMainChatActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
        if (!TextUtils.isEmpty(type)){
            viewBinding.tvTitle.setText("编辑AI助手");
            creationBean = MyApplication.getInstance().findCreation(type);
            viewBinding.etName.setText(creationBean.name);
            viewBinding.etDescription.setText(creationBean.essentialinformation);
        }
        viewBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without asking only when both fields are empty; otherwise finish runs
                // from the confirm dialog's ok callback.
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
        viewBinding.btnCreate.setOnClickListener(v -> {
            try {
                // Duplicate names are rejected only when creating. An empty name is not matched
                // here and is reported by the checks below.
                if (TextUtils.isEmpty(type)){
                    LinkedList<MyCreateChatBean> list = AppUtils.getCreationList();
                    if (list!=null && list.size()>0){
                        for (int i = 0; i < list.size(); i++) {
                            if (!TextUtils.isEmpty(viewBinding.etName.getText().toString())&&viewBinding.etName.getText().toString().equals(list.get(i).name)){
                                ToastUtils2.show(CreateMainChatActivity.this,"创建过该名称，请重置填写");
                                return;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // If the saved list can't be read, the duplicate check is skipped and saving still
                // goes ahead.
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(viewBinding.etName.getText().toString())) {
                ToastUtils2.show(CreateMainChatActivity.this,"请输入对话名称");
            }else if (TextUtils.isEmpty(viewBinding.etDescription.getText().toString())){
                ToastUtils2.show(CreateMainChatActivity.this,"请输入对话简介");
            }else {
                MyCreateChatBean bean = new MyCreateChatBean();
                bean.essentialinformation = viewBinding.etDescription.getText().toString();
                bean.name = viewBinding.etName.getText().toString();
                // A new entry's modelType joins name and description, e.g. name "Tutor" and
                // description "Math" give "commonChatTutor_Math". An edit keeps the old key, so
                // findCreation still finds the entry.
                if (TextUtils.isEmpty(type)){
                    bean.modelType = "commonChat"+viewBinding.etName.getText().toString()+"_"+viewBinding.etDescription.getText().toString();
                }else {
                    bean.modelType = creationBean.modelType;
                }
                try {
                    LinkedList<MyCreateChatBean> list = AppUtils.getCreationList();
                    if (list==null){
                        list = new LinkedList<MyCreateChatBean>();
                    }
                    // Edit mode removes the entry whose modelType equals type and appends the new
                    // bean, moving it to the end of the list and making it MyApplication's
                    // myCreateChatBean. The return right after the change ends the loop.
                    if (!TextUtils.isEmpty(type)&& list.size()>0){
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).modelType.equals(type)){
                                list.remove(list.get(i));
                                list.add(bean);
                                AppUtils.saveCreationList(list);
                                MyApplication.getInstance().myCreateChatBean = bean;
                                EventBus.getDefault().post(new RefreshEventbus(1001));
                                finish();
                                return;
                            }
                        }
                    }
                    // Reached in create mode, or in an edit whose key wasn't found: the bean is
                    // appended and saved, and the new conversation opens before this form closes.
                    list.add(bean);
                    AppUtils.saveCreationList(list);
                    EventBus.getDefault().post(new RefreshEventbus(1001));
                    startActivity(bean);
                    finish();
                } catch (JSONException e) {
                    // A failed save is only logged; the form stays open without a message.
                    e.printStackTrace();
                }
            }
        });
        adControl.showAd(viewBinding.adContainer, CreateMainChatActivity.this);
    }
    /**
     * Wraps the bean in a ModelInfo, with fixed values for the remaining fields, and opens
     * ChatAiActivity with it.
     */
    private void startActivity(MyCreateChatBean chatBean) {
        ModelInfo info = new ModelInfo(chatBean.name, chatBean.modelType, chatBean.essentialinformation, "", 1,"dh", 0, "");
        ChatAiActivity.startActivity(CreateMainChatActivity.this, info);
    }
    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main_create_chat;
    }
}
