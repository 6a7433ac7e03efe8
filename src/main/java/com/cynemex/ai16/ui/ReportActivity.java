/*
 * Lets the user send a report made of a contact string and a report text, limits the report to 200
 * characters while typing, and submits both as a feedback record once a user name is cached. init
 * wires the close button, attaches the length watcher to the remark field, binds the submit button
 * and shows an ad in the layout's ad container. On submit the handler checks the contact, then the
 * remark, then the cached user name, and it either shows a prompt, opens the login screen, or
 * posts the feedback. The network reply is handled on the UI thread.
 */
package com.cynemex.ai16.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.databinding.ActivityReportBinding;
import com.cynemex.ai16.net.CacheUtils;
import com.cynemex.ai16.net.HttpManager;
import com.cynemex.ai16.net.common.dto.FeedbackDto;

public class ReportActivity extends BaseActivity<ActivityReportBinding> {

    /**
     * Remark length cap: the watcher enforces it, and the counter shows it as "n/200".
     */
    private static final int MAX_NUM = 200;

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_report;
    }

    @Override
    public void init() {
        viewBinding.imgClickFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewBinding.etRemark.addTextChangedListener(watcher);

        clicks();

        adControl.showAd(viewBinding.adLinearLayout, this);
    }

    private void clicks() {
        TextView tvCommitNet = findViewById(R.id.tvCommitNet);
        tvCommitNet.setText("提交");
        tvCommitNet.setOnClickListener(v -> {

            // The contact is checked untrimmed but the remark is trimmed, so a contact of "  "
            // passes here while a remark of "  " is rejected below.
            if (!TextUtils.isEmpty(viewBinding.nameInput.getText().toString())) {
                if (!TextUtils.isEmpty(viewBinding.etRemark.getText().toString().trim())) {
                    // Login is judged only by a non-empty cached user name. Without one the user
                    // is sent to LoginActivity and nothing is submitted, so they must tap submit
                    // again after logging in.
                    if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                        Toast.makeText(ReportActivity.this, "请登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ReportActivity.this, LoginActivity.class));
                    } else {
                        // The FeedbackDto carries a fixed type label, the raw contact text and the
                        // trimmed remark.
                        HttpManager.sendCallback(new HttpManager.ISendCode() {
                            @Override
                            public void callback(String msg) {
                                // The callback's work is posted to the UI thread before it shows
                                // toasts or calls finish().
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A null or empty msg counts as success and closes the
                                            // screen. Any other msg is shown as-is, and the form
                                            // stays open for another try.
                                            if (TextUtils.isEmpty(msg)) {
                                                Toast.makeText(ReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                                finish();
                                            } else {
                                                Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
                        }, new FeedbackDto("ai5举报投诉", viewBinding.nameInput.getText().toString(), viewBinding.etRemark.getText().toString().trim()));
                    }
                } else {
                    Toast.makeText(ReportActivity.this, "请输入举报内容", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ReportActivity.this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deleting inside afterTextChanged fires the watcher again, but on that pass the
            // length is exactly 200, so nothing more is cut. For example, a paste that makes 230
            // characters drops characters 200–229 and the counter reads "200/200".
            if (s.length() > MAX_NUM) {
                s.delete(MAX_NUM, s.length());
            }
            viewBinding.nText.setText(s.length() + "/" + MAX_NUM);
        }
    };
}
