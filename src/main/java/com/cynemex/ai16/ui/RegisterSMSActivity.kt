/*
 * Registers a new account by phone number: it reads input from the binding views, requests an SMS
 * code through HttpManager.sendCode, then validates the fields and the agreement flag before
 * calling HttpManager.regisSms. After a successful send, a countdown timer locks the send-code
 * view for sixty seconds, and onDestroy cancels that timer. Two toggle listeners share
 * mFlagIsCheck, and registration is refused while it is false. When registration returns a
 * non-empty token, an EventRegister is posted on the default EventBus and the activity finishes.
 */
package com.cynemex.ai16.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import appinfo.AppInfoUtils
import com.mylhyl.circledialog.BaseCircleDialog
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.databinding.ActivityRegisterSmsBinding
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.ext.toast
import com.cynemex.ai16.net.HttpManager
import com.cynemex.ai16.net.event.EventRegister
import dialog.CircleDialogConfig
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils2
import java.util.regex.Pattern

/**
 * 手机号注册
 */
class RegisterSMSActivity : BaseActivity<ActivityRegisterSmsBinding>() {
    /**
     * Assigned in init from tvClickYes; later calls use !!, so init must run before any use.
     */
    var btnText: TextView? = null
    val emptyUsernameMessage = "用户名不能为空"
    val emptyPasswordMessage = "密码不能为空"
    var circleDialog: BaseCircleDialog? = null
    /**
     * Registration is blocked while this is false; tapping h or f flips it.
     */
    var mFlagIsCheck : Boolean = false
    override fun getImmersionTag(): Int {
        return 2
    }

    /**
     * Runs for 60000 ms in 1000 ms steps; with 42000 ms left, onTick shows "42 S". It starts only
     * after a send succeeds.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(
        60000,
        1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
            val seconds = millisUntilFinished / 1000
            viewBinding.k.text = "$seconds S"
            viewBinding.k
                .setBackgroundResource(R.drawable.sms_button_selector)
            // Keeps k unclickable for the whole countdown, so no new code can be requested until
            // onFinish restores it.
            viewBinding.k.isClickable = false
        }

        override fun onFinish() {
            viewBinding.k.text = "获取验证码"
            viewBinding.k
                .setBackgroundResource(R.drawable.sms_button_selector1)
            viewBinding.k.isClickable = true
        }
    }

    override fun onDestroy() {
        // Stops pending ticks before the activity is torn down.
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_register_sms
    }

    /**
     * find() matches anywhere in the text, so a single listed symbol is enough; "abc#12" returns
     * true.
     */
    private fun hasSpecialCharacter(password: String): Boolean {
        val matcher =
            Pattern.compile("[`~!@#\u0024%^&*()+=|{}\':;\',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(password)
        return matcher.find()
    }

    override fun init() {
        btnText = findViewById<TextView>(R.id.tvClickYes)
        btnText!!.text = "注册"
        viewBinding.j.text =
            """
                您好
                欢迎使用${AppInfoUtils.getAppName(this)}
                """.trimIndent()

        findViewById<View>(R.id.imgReturn).setOnClickListener { finish() }
        viewBinding.b.setOnClickListener { finish() }

        // h and f run identical code, so tapping either one flips the same flag and swaps the
        // image on f.
        viewBinding.h.setOnClickListener {
            mFlagIsCheck = !mFlagIsCheck
            viewBinding.f.setImageResource(if (mFlagIsCheck)R.mipmap.check_c else R.mipmap.check_n)
        }

        viewBinding.f.setOnClickListener {
            mFlagIsCheck = !mFlagIsCheck
            viewBinding.f.setImageResource(if (mFlagIsCheck)R.mipmap.check_c else R.mipmap.check_n)
        }

        viewBinding.g.setOnClickListener {
            // Opens HttpPrivacy3Activity with 1 here and with 2 in the listener for i below.
            HttpPrivacy3Activity.startIntent(this, 1)
        }

        viewBinding.i.setOnClickListener {
            HttpPrivacy3Activity.startIntent(this, 2)
        }

        //发送验证码
        viewBinding.k.setOnClickListener{
            val phone:String =viewBinding.c.text.toString()
            // An empty value or any length other than 11 stops here, before the progress dialog is
            // shown.
            if (TextUtils.isEmpty(phone) || phone.length != 11) {
                toast(this,"请输入正确的手机号码")
                return@setOnClickListener
            }
            circleDialog = CircleDialogConfig.CircleDialogBuilder()
                .setWidth(0.5f)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setProgressText("正在发送验证码...")
                .setProgressStyle(1)
                .show(supportFragmentManager)
            // The callback gets one string. If it equals "---", the countdown starts and a
            // confirmation is shown; any other value is shown as the message. The dialog is
            // dismissed first in both cases.
            HttpManager.sendCode(viewBinding.c.text.toString(),{
                circleDialog?.dismiss()
                if("---" == it){
                    countDownTimer.start()
                    toast(this,"验证码已发送")
                }else{
                    toast(this,it)
                }
            },this)
        }

        //注册
        btnText!!.setOnClickListener(View.OnClickListener {
            // Checks run in a fixed order and stop at the first failure, so each tap shows at most
            // one toast: phone empty, phone length, code empty, password length, confirmation
            // empty, symbols, mismatch, then agreement.
            if (TextUtils.isEmpty(viewBinding.c.text.toString())) {
                ToastUtils2.show(this, emptyUsernameMessage, Toast.LENGTH_SHORT)
                return@OnClickListener
            }
            if (viewBinding.c.text.toString().length != 11) {
                ToastUtils2.show(this, getString(R.string.qsrzqdsjhm), Toast.LENGTH_SHORT)
                return@OnClickListener
            }

            if (TextUtils.isEmpty(viewBinding.a.text.toString())) {
                ToastUtils2.show(this, "请输入验证码", Toast.LENGTH_SHORT)
                return@OnClickListener
            }

            // Length bounds are inclusive; 5 or 17 characters fail, while 6 and 16 pass.
            if (viewBinding.d.text.toString().length < 6 || viewBinding.d.text.toString().length > 16) {
                ToastUtils2.show(this, "请输入6-16位的密码")
                return@OnClickListener
            }

            if (TextUtils.isEmpty(viewBinding.e.text.toString())) {
                ToastUtils2.show(this, emptyPasswordMessage, Toast.LENGTH_SHORT)
                return@OnClickListener
            }
            if (hasSpecialCharacter(viewBinding.d.text.toString())) {
                ToastUtils2.show(this, "密码只能输入字母和数字")
                return@OnClickListener
            }

            if (viewBinding.d.text.toString() != viewBinding.e.text.toString()) {
                ToastUtils2.showRes(this, R.string.two_input_inconformity, Toast.LENGTH_SHORT)
                return@OnClickListener
            }
            // Without agreement, PublicDialog type 3 is shown and no request is sent.
            if(!mFlagIsCheck){
                val dialog = PublicDialog.newInstance(3)
                dialog.setCallback{
                }
                dialog.show(supportFragmentManager, "PublicDialog")
                return@OnClickListener
            }
            // Unlike the send-code dialog, this one cannot be cancelled, so it stays open until
            // the callback dismisses it.
            circleDialog = CircleDialogConfig.CircleDialogBuilder()
                .setWidth(0.5f)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setProgressText("正在注册...")
                .setProgressStyle(1)
                .show(supportFragmentManager)
            // Sends the phone from c, the password from d and the code from a. The result is
            // handled inside runOnUiThread, so the view and dialog calls happen on the main
            // thread.
            HttpManager.regisSms(viewBinding.c.text.toString(), viewBinding.d.text.toString(), viewBinding.a.text.toString()) { token, message ->
                runOnUiThread {
                    circleDialog?.dismiss()
                    if (TextUtils.isEmpty(token)) {
                        // An empty token means failure; the returned message is shown, or a
                        // default text if the message is also empty.
                        ToastUtils2.show(this,if (TextUtils.isEmpty(message)) "注册失败" else message, Toast.LENGTH_SHORT)
                    }else{
                        // Token and message are posted on the default bus before the success toast
                        // and finish.
                        EventBus.getDefault().post(EventRegister(token, message))
                        ToastUtils2.show(this,"注册成功", Toast.LENGTH_SHORT)
                        finish()
                    }
                }
            }
        })
    }

    interface IReCallBack {
        fun callBack(token: String?, message: String?)
    }

    /**
     * Shows the given text as a short toast through ToastUtils2.
     */
    fun showToast(message: String) {
        ToastUtils2.show(this, message, Toast.LENGTH_SHORT)
    }
}
