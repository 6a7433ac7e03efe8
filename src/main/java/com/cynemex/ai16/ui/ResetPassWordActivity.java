/*
 * Resets a password using a merchant order number as the identity. Submit validates in order: the
 * order number is non-empty, the password is 6–16 characters, the password has none of the listed
 * punctuation, and the confirmation matches. Each failure shows a toast and stops. It then shows a
 * progress dialog that cannot be cancelled and calls HttpManager.findUserPasswordByOrder. Both
 * callbacks dismiss the dialog on the UI thread, and only success closes the screen. The title
 * bar's right text opens PasswordHelpActivity.
 */
package com.cynemex.ai16.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.naningjianyan.xinrui.R;
import com.cynemex.ai16.databinding.ActivityResetPassWordBinding;
import com.cynemex.ai16.net.HttpManager;
import com.cynemex.ai16.net.common.vo.FindUserPasswordByOrderVO;

import dialog.CircleDialogConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import toast.ToastUtils2;

public class ResetPassWordActivity extends BaseActivity<ActivityResetPassWordBinding> {

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Reassigned on each submit just before the request, so the callbacks dismiss the dialog from
     * the latest attempt.
     */
    public BaseCircleDialog circleDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_reset_pass_word;
    }

    @Override
    public void init() {
        getCustomTitle("重置密码");
        viewBinding.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ResetPassWordActivity.this, PasswordHelpActivity.class));
            }
        });
        clicks();

        adControl.showAd(viewBinding.adLinearLayout, this);
    }

    private void clicks() {
        TextView tvCommitNet = findViewById(R.id.tvCommitNet);
        tvCommitNet.setText("提交");
        tvCommitNet.setOnClickListener(v -> {

            if (TextUtils.isEmpty(viewBinding.nameInput.getText().toString())) {
                ToastUtils2.show(ResetPassWordActivity.this, "请输入商户单号");
                return;
            }
            // Length counts UTF-16 units of the raw text, so "abc12" (5) is rejected and "abc123"
            // (6) is accepted.
            if (viewBinding.passInput.getText().toString().length() >= 6 && viewBinding.passInput.getText().toString().length() <= 16) {
            } else {
                ToastUtils2.show(ResetPassWordActivity.this, "请输入6-16位的密码");
                return;
            }
            // One matching character anywhere is enough to reject, for example "abc!123".
            if (hasSpecialCharacter(viewBinding.passInput.getText().toString())) {
                ToastUtils2.show(ResetPassWordActivity.this, "密码只能输入字母和数字");
                return;
            }
            if (viewBinding.passInput.getText().toString().equals(viewBinding.pass2Input.getText().toString())) {

            } else {
                ToastUtils2.show(ResetPassWordActivity.this, "两次密码输入不一致");
                return;
            }

            // Back and outside touches cannot cancel the dialog, so only the callbacks below close
            // it.
            circleDialog = new CircleDialogConfig.CircleDialogBuilder().setWidth(0.5f).setCancelable(false).setCanceledOnTouchOutside(false).setProgressText("正在重置...").setProgressStyle(1).show(getSupportFragmentManager());
            // Order number and password are sent untrimmed, exactly as typed.
            HttpManager.findUserPasswordByOrder(viewBinding.nameInput.getText().toString(), viewBinding.passInput.getText().toString(), new HttpManager.IFindUserPasswordByOrderVO() {
                @Override
                public void callbackIFindUserPasswordByOrderVO(FindUserPasswordByOrderVO vo) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed first, then the success toast shows and the
                            // screen closes.
                            circleDialog.dismiss();
                            ToastUtils2.show(ResetPassWordActivity.this, "重置成功");
                            finish();
                        }
                    });
                }

                @Override
                public void error(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the message is shown and the screen stays open, so the user
                            // can correct the input and submit again.
                            circleDialog.dismiss();
                            ToastUtils2.show(ResetPassWordActivity.this, msg);
                        }
                    });
                }
            });
        });
    }

    private boolean hasSpecialCharacter(String password) {
        // The class lists both ASCII and full-width punctuation. It is compiled on every call.
        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher matcher = pattern.matcher(password);
        return matcher.find();
    }
}
