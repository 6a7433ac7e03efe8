/*
 * Registers a new account from a username field b, a password field c and a confirmation field d.
 * Clicking the button checks the input in a fixed order and stops at the first failure with a
 * toast. An agreement flag, toggled by g or e, must be set before the request is sent. The request
 * then runs behind a progress dialog that cannot be cancelled, and the activity finishes only when
 * the callback returns a non-empty token.
 */
package com.cynemex.ai16.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.mylhyl.circledialog.BaseCircleDialog
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.databinding.ActivityRegisterDaohang19Binding
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.net.HttpManager
import appinfo.AppInfoUtils
import dialog.CircleDialogConfig
import java.util.regex.Pattern
import toast.ToastUtils2

class RegisterActivity : BaseActivity<ActivityRegisterDaohang19Binding>() {

    /**
     * Looked up by id rather than through viewBinding; it is used both for the label and as the
     * submit trigger.
     */
    var btnText: TextView? = null

    /**
     * Kept in a field so the asynchronous callback can dismiss it.
     */
    var circleDialog: BaseCircleDialog? = null

    /**
     * Starts false, so registration is blocked until the user toggles it at least once.
     */
    var mFlagIsCheck = false
    val emptyUsernameMessage = "用户名不能为空"
    val emptyPasswordMessage = "密码不能为空"
    /**
     * Returns true if any character from the set appears anywhere; for example, "ab#123" matches
     * at '#' and is rejected. The pattern is compiled again on each call.
     */
    private fun hasSpecialCharacter(password: String): Boolean {
        val regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
        val pattern = Pattern.compile(regEx)
        val matcher = pattern.matcher(password)
        return matcher.find()
    }

    override fun init() {
        btnText = findViewById<TextView>(R.id.tvClickYes)
        btnText!!.setText("注册")
        viewBinding.i.setText(
            """
            您好
            欢迎使用${AppInfoUtils.getAppName(this)}
            """.trimIndent()
        )
        findViewById<View>(R.id.imgReturn).setOnClickListener { v -> finish() }
        viewBinding.a.setOnClickListener { v -> finish() }
        // g and e run the same toggle, so the image on e always mirrors mFlagIsCheck.
        viewBinding.g.setOnClickListener { v ->
            mFlagIsCheck = !mFlagIsCheck
            viewBinding.e.setImageResource(if (mFlagIsCheck) R.mipmap.check_c else R.mipmap.check_n)
        }
        viewBinding.e.setOnClickListener { v ->
            mFlagIsCheck = !mFlagIsCheck
            viewBinding.e.setImageResource(if (mFlagIsCheck) R.mipmap.check_c else R.mipmap.check_n)
        }
        viewBinding.f.setOnClickListener { v ->
            HttpPrivacy3Activity.startIntent(this,1)
        }
        viewBinding.h.setOnClickListener{
            HttpPrivacy3Activity.startIntent(this,2)
        }

        btnText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (TextUtils.isEmpty(viewBinding.b.text.toString())) {
                    ToastUtils2.show(this@RegisterActivity, emptyUsernameMessage, Toast.LENGTH_SHORT)
                    return
                }
                // Bounds are inclusive: "ab" (2) is rejected, "abc" (3) passes, and 12 characters
                // are rejected.
                if (viewBinding.b.text.toString().length < 3 || viewBinding.b.text.toString().length > 11) {
                    ToastUtils2.show(this@RegisterActivity, "请输入3-11位的用户名")
                    return
                }
                if (TextUtils.isEmpty(viewBinding.c.text.toString())) {
                    ToastUtils2.show(this@RegisterActivity, emptyPasswordMessage, Toast.LENGTH_SHORT)
                    return
                }
                // The password must be 6 to 16 characters long; the special-character check below
                // runs only on lengths in this range.
                if (viewBinding.c.text.toString().length < 6 || viewBinding.c.text.toString().length > 16) {
                    ToastUtils2.show(this@RegisterActivity, "请输入6-16位的密码")
                    return
                }
                if (TextUtils.isEmpty(viewBinding.d.text.toString())) {
                    ToastUtils2.show(this@RegisterActivity, "密码不能为空", Toast.LENGTH_SHORT)
                    return
                }
                if (hasSpecialCharacter(viewBinding.c.text.toString())) {
                    ToastUtils2.show(this@RegisterActivity, "密码只能输入字母和数字")
                    return
                }
                // The match check comes last, so a mismatch is reported only after the password
                // itself is valid.
                if (viewBinding.c.text.toString() != viewBinding.d.text.toString()) {
                    ToastUtils2.showRes(this@RegisterActivity, R.string.two_input_inconformity, Toast.LENGTH_SHORT)
                    return
                }
                // The dialog's callback is empty, so it only informs; the user must set the flag
                // and tap again.
                if (!mFlagIsCheck) {
                    val dialog = PublicDialog.newInstance(3)
                    dialog.setCallback {
                    }
                    dialog.show(this@RegisterActivity.supportFragmentManager,"PublicDialog")
                    return
                }
                // The dialog cannot be cancelled or closed by an outside touch, so a second submit
                // cannot be made while the request runs.
                circleDialog = CircleDialogConfig.CircleDialogBuilder()
                    .setWidth(0.5f)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setProgressText("正在注册...")
                    .setProgressStyle(1)
                    .show(supportFragmentManager)
                // The callback is wrapped in runOnUiThread so that the dismiss, toast and finish
                // calls reach the UI thread whatever thread the callback arrives on.
                HttpManager.regis(
                    viewBinding.b.text.toString(),
                    viewBinding.c.text.toString()
                ) { token: String?, message: String? ->
                    runOnUiThread {
                        if (circleDialog != null) {
                            circleDialog!!.dismiss()
                        }
                        // An empty token counts as failure; the server message is preferred, and a
                        // default text is used when it is empty.
                        if (TextUtils.isEmpty(token)) {
                            val msg = if (TextUtils.isEmpty(message)) "注册失败" else message
                            ToastUtils2.show(
                                this@RegisterActivity,
                                msg,
                                Toast.LENGTH_SHORT
                            )
                        } else {
                            // Success simply closes this screen and returns to the one that opened
                            // it.
                            finish()
                        }
                    }
                }
            }
        })
    }

    fun showToast(message: String) {
        ToastUtils2.show(this, message, Toast.LENGTH_SHORT)
    }

    override fun getImmersionTag(): Int {
        return 2
    }

    override fun initContentView(savedInstanceState: Bundle?):Int {
        return R.layout.activity_register_daohang19
    }

}
