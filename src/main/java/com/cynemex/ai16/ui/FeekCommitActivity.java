/*
 * Sends user feedback: a text watcher caps the input and updates the counter, and the submit view
 * posts a FeedbackDto through HttpManager.sendCallback, closing the page only when the callback
 * reports success.
 */
package com.cynemex.ai16.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.databinding.ActivityFeedBackBinding;
import com.cynemex.ai16.net.HttpManager;
import com.cynemex.ai16.net.common.dto.FeedbackDto;

/**
 * Feedback form. The text is capped at MAX_NUM characters, checked for being non-blank and sent
 * through HttpManager.sendCallback.
 */
public class FeekCommitActivity extends BaseActivity<ActivityFeedBackBinding> {
    /**
     * Character limit; the counter text in the watcher hard-codes the same 200.
     */
    private static final int MAX_NUM = 200;
    public TextWatcher watcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable edtMsg) {
            // Cuts excess text in place, e.g. pasting 250 characters deletes positions 200 to 250
            // and shows "200/200". The delete fires this callback again, but the length is then
            // within the limit, so nothing more is removed.
            if (edtMsg.length() > MAX_NUM) {
                edtMsg.delete(MAX_NUM, edtMsg.length());
            }
            String msg = edtMsg.length() + "/200";
            viewBinding.tvCount.setText(msg);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    private void clicks(){
        // The submit view is looked up by id rather than through viewBinding, and its label is set
        // here.
        TextView tvCommitNet = findViewById(R.id.tvCommitNet);
        tvCommitNet.setText("提交");
        tvCommitNet.setOnClickListener(v -> {
            // The text is trimmed, so whitespace-only input counts as empty and is rejected.
            String content = viewBinding.etContent.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(content)){
                HttpManager.sendCallback(msg -> {
                    // An empty msg means success. Any non-empty msg is shown as the error, and the
                    // page stays open so the user can retry.
                    if (TextUtils.isEmpty(msg)) {
                        Toast.makeText(FeekCommitActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(FeekCommitActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                }, new FeedbackDto("意见反馈", "", content));
            }else {
                Toast.makeText(FeekCommitActivity.this,"请输入您要反馈的内容",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void init() {
        viewBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeekCommitActivity.this.finish();
            }
        });
        viewBinding.etContent.addTextChangedListener(watcher);
        clicks();
        adControl.showAd(viewBinding.adContainer, FeekCommitActivity.this);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }
}
