/*
 * Runs one screen that switches between login and registration. The cached SMS-verification config
 * flag decides whether the username is a phone number and whether a code row and send-code button
 * appear. setBtnClick sets mode and the layout; the submit listener checks the fields in a fixed
 * order, shows a progress dialog and hands off to loginOrRegister. After SMS registration an
 * EventRegister is posted, and onRegistered starts a login with the fields still filled.
 * onAutoLogin closes the progress dialog and finishes the screen on success; circleDialog is
 * shared by all these paths, each new dialog replacing the reference.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.mylhyl.circledialog.BaseCircleDialog
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.databinding.ActivityLoginDaohang19Binding
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.ext.toast
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.HttpManager
import com.cynemex.ai16.net.NetManager
import com.cynemex.ai16.net.constants.SysConfigEnum
import com.cynemex.ai16.net.event.AutoLoginEvent
import com.cynemex.ai16.net.event.EventRegister
import dialog.CircleDialogConfig
import java.util.regex.Pattern
import toast.ToastUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity<ActivityLoginDaohang19Binding>() {
    /**
     * Holds the most recently shown progress dialog; each show overwrites it, so a later dismiss
     * only reaches the latest one.
     */
    var circleDialog:BaseCircleDialog ?=null
    /**
     * Toggled by both tvAgree and ivAgree, which keep the checkbox image in step; submit stops at
     * a notice dialog while it is false.
     */
    var mFlagIsCheck = false//标签：是否同意 n未同意 c同意


    /**
     * Runs for 60 seconds, ticking once a second, and is started only after a successful send-code
     * response.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            // Restores the clickable look so another code can be requested.
            viewBinding.tvSendCode.text = "获取验证码"
            viewBinding.tvSendCode.setBackgroundResource(R.drawable.shapebg_21bded_radio20)
            viewBinding.tvSendCode.setTextColor(Color.parseColor("#ffffff"))
            viewBinding.tvSendCode.isClickable = true
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the remaining time, so 45300 ms left shows "45 S".
            viewBinding.tvSendCode.text = (millisUntilFinished / 1000).toString() + " S"
            viewBinding.tvSendCode.setBackgroundResource(R.drawable.shapebg_1a21bded_radio20)
            viewBinding.tvSendCode.setTextColor(Color.parseColor("#21BDED"))
            // Turning off clicks during the countdown stops a second code request before the 60
            // seconds pass.
            viewBinding.tvSendCode.isClickable = false
        }
    }


    //数字为1时为登录,为2时为注册
    var mode = 0

    //匹配特殊字符的方法
    private fun hasSpecialCharacter(text: String): Boolean {
        // Matches any one character from the class, which lists ASCII and full-width punctuation;
        // find() returns true on the first match anywhere in the text. Example: "abc123" has no
        // match and passes, while "abc#123" matches at '#' and is rejected.
        val regex =
            "[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
        val pattern =  Pattern.compile(regex);
        val matcher = pattern.matcher(text);
        return matcher.find();
    }


    override fun init() {
        viewBinding.tvForgetPassword.setOnClickListener{
            //忘记密码
            startActivity(Intent(this,ResetPassWordActivity::class.java))
        }
        // The config flag sets the username kind once here; the later checks read the same key
        // again with the same false default.
        val need: Boolean =
            CacheUtils.getConfigBoolean(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.keyName,false)
        if (need) {
            // emptyUsernameMessage holds the empty-username message for the current mode. It is reused by the
            // submit check and by onRegistered, so it must be set before either runs.
            emptyUsernameMessage= resources.getString(R.string.yhmbnwk2)
            viewBinding.tvUsernameLabel.text = "手机号"
            viewBinding.etUsername.inputType = InputType.TYPE_CLASS_PHONE;
            viewBinding.etUsername.setHint(R.string.qsrndsjh);
        } else {
            emptyUsernameMessage=resources.getString(R.string.yhmbnwk)
        }
        findViewById<View>(R.id.imgReturn).setOnClickListener { finish() }
        viewBinding.tvRegister.setOnClickListener {
          //注冊
            setBtnClick(2, true)
        }
        viewBinding.tvLogin.setOnClickListener {
            //登录
            setBtnClick(1, true)
        }
        viewBinding.tvUserAgreement.setOnClickListener {
            HttpPrivacy3Activity.startIntent(this,1)
        }
        viewBinding.tvPrivacyPolicy.setOnClickListener {
            HttpPrivacy3Activity.startIntent(this,2)
        }
        viewBinding.tvSendCode.setOnClickListener {
            // The username field doubles as the phone number field when SMS verification is on.
            val phone = viewBinding.etUsername.text.toString()
            // Only an exact length of 11 passes, so a 10-digit entry is rejected before any
            // request is made.
            if (TextUtils.isEmpty(phone) || phone.length != 11) {
                toast(this, "请输入正确的手机号码")
                return@setOnClickListener
            }
            // Unlike the submit dialog, this one can be cancelled by the user.
            circleDialog = CircleDialogConfig.CircleDialogBuilder()
                .setWidth(0.5f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setProgressText("正在发送验证码...")
                .setProgressStyle(1)
                .show(supportFragmentManager)
            HttpManager.sendCode(viewBinding.etUsername.text.toString(), { result->
                circleDialog?.dismiss()
                // Only the exact string "---" counts as success; any other result is shown as the
                // error text, and the countdown does not start.
                if(result=="---"){
                    countDownTimer.start()
                    toast(this, "验证码已发送")
                }else{
                    toast(this, result)
                }
            }, this)
        }
        viewBinding.tvAgree.setOnClickListener {
            mFlagIsCheck = !mFlagIsCheck
            viewBinding. ivAgree.setImageResource(if (mFlagIsCheck) R.mipmap.check_c else R.mipmap.check_n)
        }
        viewBinding.ivAgree.setOnClickListener {
            mFlagIsCheck = !mFlagIsCheck
            viewBinding.ivAgree.setImageResource(if (mFlagIsCheck) R.mipmap.check_c else R.mipmap.check_n)
        }
        // Checks run in order and stop at the first failure: empty username, username length,
        // password length, special characters, register-only checks, then agreement.
        viewBinding.tvSubmit.setOnClickListener {
            if (TextUtils.isEmpty(viewBinding.etUsername.text.toString())) {
                ToastUtils2.show(this, emptyUsernameMessage, Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            if (CacheUtils.getConfigBoolean(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.keyName,false)) {
                if (viewBinding.etUsername.text.toString().length != 11) {
                    ToastUtils2.show(this, getString(R.string.qsrzqdsjhm), Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
            } else if (viewBinding.etUsername.text.toString().length < 3 || viewBinding.etUsername.text.toString().length > 11) {
                ToastUtils2.show(this, "请输入3-11位的用户名")
                return@setOnClickListener
            }
            // Both bounds are inclusive, so "12345" fails while "123456" and a 16-character
            // password pass.
            if (viewBinding.etPassword.text.toString().length < 6 || viewBinding.etPassword.text.toString().length > 16) {
                ToastUtils2.show(this, "请输入6-16位的密码")
                return@setOnClickListener
            }
            //密码不能包含特殊符号
            if (hasSpecialCharacter(viewBinding.etPassword.text.toString())) {
                ToastUtils2.show(this, "密码只能输入字母和数字")
                return@setOnClickListener
            }
            //当为注册操作时才需要确认密码
            if (mode == 2) {
                // Only emptiness of the code is checked here; whether it is valid is left to the
                // request.
                if(CacheUtils.getConfigBoolean(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.keyName,false) && TextUtils.isEmpty(viewBinding.etCode.text.toString())){
                    ToastUtils2.show(this, "请输入验证码", Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
                // The confirm field gets its own length check before the equality check, so a
                // short confirm shows the length message rather than the mismatch one.
                if (viewBinding.etConfirmPassword.text.toString().length < 6 || viewBinding.etConfirmPassword.text.toString().length > 16) {
                    ToastUtils2.show(this, "请输入6-16位的密码")
                    return@setOnClickListener
                }
                if (viewBinding.etPassword.text.toString() != viewBinding.etConfirmPassword.text.toString()) {
                    ToastUtils2.showRes(this, R.string.two_input_inconformity, Toast.LENGTH_SHORT)
                    return@setOnClickListener
                }
            }
            // Agreement is checked last, so every field error is reported before the agreement
            // dialog.
            if (!mFlagIsCheck) {
                // The callback does nothing and submit returns, so the user must tick the box and
                // press submit again.
                val dialog = PublicDialog.newInstance(3)
                        dialog.setCallback {
                            //无需处理
                        }
                dialog.show(supportFragmentManager, "PublicDialog")
                return@setOnClickListener
            }
            // This progress dialog cannot be cancelled by the user. It stays up until a result
            // callback or onAutoLogin dismisses it, which blocks a second submit.
            circleDialog = CircleDialogConfig.CircleDialogBuilder()
                .setWidth(0.5f)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setProgressText(if (mode == 1) "正在登录..." else "正在注册...")
                .setProgressStyle(1)
                .show(supportFragmentManager)
            // loginOrRegister() picks login or register from mode at the time it runs, not at the time of
            // the click.
            this.loginOrRegister()
        }
        // Login mode with cleared fields is the starting state of the screen.
        setBtnClick(1, true)//默认为登录按钮
    }


    //网络请求，分为登录和注册
    private fun loginOrRegister() {
        if (mode == 1) {//登录操作
            // logNet takes no callback here; among these methods only onAutoLogin dismisses the
            // dialog shown for a login.
            NetManager.logNet(
                viewBinding. etUsername.text.toString(), //用户名
                viewBinding.etPassword.text.toString() //密码
            )
        } else {//注册操作，分为短信验证码注册和普通注册
            val need: Boolean =
                CacheUtils.getConfigBoolean(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.keyName,false)
            if (need) {
                // The callback body runs inside runOnUiThread because it touches views and the
                // dialog.
                HttpManager.regisSms(
                    viewBinding. etUsername.text.toString(), //用户名
                    viewBinding.etPassword.text.toString(), //密码
                    viewBinding.etCode.text.toString()//验证码
                ) {  token, msg ->
                    runOnUiThread {
                        if (circleDialog != null) {
                            circleDialog?.dismiss()
                        }
                        // An empty token means failure; msg is shown when present, else a fixed
                        // failure text.
                        if (TextUtils.isEmpty(token) ) {
                            ToastUtils2.show(this, if(TextUtils.isEmpty(msg)) "注册失败" else msg, Toast.LENGTH_SHORT)
                        } else {
                            // This switches to login mode without clearing the fields. Because
                            // mode becomes 1 first, a later loginOrRegister() call from onRegistered takes the
                            // login branch with the same username and password.
                            setBtnClick(1, false)
                            // With ThreadMode.MAIN and a post made on the main thread, EventBus
                            // calls onRegistered directly, before the toast below runs.
                            EventBus.getDefault().post(EventRegister(token, msg))
                            ToastUtils2.show(this, "注册成功", Toast.LENGTH_SHORT)
                        }
                    }
                }
            } else {
                // Plain registration posts no event.
                HttpManager.regis(
                    viewBinding. etUsername.text.toString(),  //用户名
                    viewBinding.etPassword.text.toString() //密码
                ) { token, msg ->
                    runOnUiThread {
                        if (circleDialog != null) {
                            circleDialog?.dismiss()
                        }
                        // On a non-empty token this callback only dismisses the dialog; mode and
                        // fields stay as they are.
                        if (TextUtils.isEmpty(token)) {
                            ToastUtils2.show(this, if(TextUtils.isEmpty(msg)) "注册失败" else msg, Toast.LENGTH_SHORT)
                        }
                    }
                }
            }
        }
    }

    /**
     * 改变按钮状态
     *
     * @param state 1为登录，2为注册
     * @param flag 是否清空输入框
     */
    private fun setBtnClick(state: Int, flag: Boolean) {
        // This returns early when the mode is unchanged. mode starts at 0, so the first call
        // from init always applies the layout.
        if (mode == state) {
            return
        }
        // The forget-password link is shown only in login mode.
        viewBinding.tvForgetPassword.visibility =if(state == 1)View.VISIBLE else View.GONE
        // Tab clicks pass true and clear all four fields, while the switch after registration
        // passes false to keep the credentials for login.
        if (flag) {
            viewBinding. etUsername.setText("")
            viewBinding.etPassword.setText("")
            viewBinding.etConfirmPassword.setText("")
            viewBinding.etCode.setText("")
        }
        // mode is set before the layout code below, which reads the new value.
        mode = state
        viewBinding.tabBackground.setBackgroundResource(if (mode == 1) R.mipmap.zcbg2 else R.mipmap.zcbg1)
        if (mode == 2) {
            viewBinding. tvSubmit.text = "注册"
            // Code row visibility follows the config flag, read again each time register mode is
            // applied.
            if (CacheUtils.getConfigBoolean(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.keyName,false)) {
                viewBinding.codeRow.visibility =  View.VISIBLE
                viewBinding. codeLine.visibility= View.VISIBLE
                viewBinding. tvSendCode.visibility= View.VISIBLE
            } else {
                viewBinding. codeRow.visibility= View.GONE
                viewBinding. codeLine.visibility= View.GONE
                viewBinding.tvSendCode.visibility = View.GONE
            }
            viewBinding. etConfirmPassword.visibility= View.VISIBLE
            viewBinding. confirmPasswordRow.visibility= View.VISIBLE
        } else {
            viewBinding.tvSendCode.visibility =  View.GONE
            viewBinding. tvSubmit.text = "登录"
            viewBinding.codeRow.visibility = View.GONE
            viewBinding.codeLine.visibility = View.GONE
            viewBinding.etConfirmPassword.visibility = View.GONE
            viewBinding.confirmPasswordRow.visibility = View.GONE
        }
    }

    /**
     * Set in init to one of two string resources, chosen by the SMS flag.
     */
    var emptyUsernameMessage=""
    val emptyPasswordMessage = "密码不能为空"
    /**
     * Shows a short toast; onAutoLogin uses it for failure messages.
     */
    open  fun showToast(message: String) {
        ToastUtils2.show(this, message, Toast.LENGTH_SHORT)
    }


    //注册成功后自动登陆
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegistered(event: EventRegister) {
        //注册成功
        if (event.name != null) {
            // A null name skips the whole handler silently, while an empty one shows the
            // empty-username message.
            if (TextUtils.isEmpty(event.name ) ) {
                ToastUtils2.show(this, emptyUsernameMessage, Toast.LENGTH_SHORT)
                return
            }
            if (TextUtils.isEmpty(event.password) ) {
                ToastUtils2.show(this, emptyPasswordMessage, Toast.LENGTH_SHORT)
                return
            }
            //开始登陆
            circleDialog = CircleDialogConfig.CircleDialogBuilder()
                .setWidth(0.5f)
                .setCancelable( false )
                .setCanceledOnTouchOutside(false)
                .setProgressText(if (mode == 1) "正在登录..." else  "正在注册...")
                .setProgressStyle(1)
                .show(supportFragmentManager)
            // The fields are read again inside loginOrRegister rather than taken from the event,
            // so the event values are only checked for emptiness here.
            this.loginOrRegister()
        }
    }

    //监听自动登录的反馈消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoLogin(event: AutoLoginEvent?) {
        // The dialog is dismissed before the event is inspected, so even a null event clears the
        // progress dialog.
        if(circleDialog!=null){
            circleDialog?.dismiss()
        }
        if (null != event) {
            // Failure keeps the screen open for another attempt; success closes it.
            if (!event.isSuccess) {
                showToast(event.msg+"")
            }else{
                this.finish()
            }
        }
    }

    /**
     * Cancelling before super.onDestroy stops pending onTick and onFinish calls from touching
     * views of a destroyed screen.
     */
    override fun onDestroy() {
        //页面销毁时取消倒计时
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login_daohang19
    }

    /**
     * Returns true for this screen, which has EventBus subscriber methods.
     */
    override fun isUserEvent(): Boolean {
        return true
    }

}
