/*
 * Drives the login screen's register, log-in, SMS-code and password-reset flows through
 * Robolectric. Each flow is checked against the test server's accounts and the app's cached login.
 * T4Base keeps a controller for every activity started through open, so comeBack can pause and
 * resume it and closeOpened can tear them all down after each test. Server replies arrive
 * asynchronously, so each test clicks and then waits on a server or toast condition. withSms
 * switches the server and the cached config to SMS mode before its block.
 */
package com.cynemex.ai16.ui

import android.app.Activity
import android.view.View
import com.cynemex.ai16.AppTest
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.InterfaceManager.LoginNet
import com.cynemex.ai16.net.NetManager
import com.naningjianyan.xinrui.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Helpers of AccountTest, MineTest and VipTest. */
abstract class T4Base : AppTest() {
    /**
     * Holds controllers in opening order; closeOpened walks it backwards, so the most recently
     * opened activity is torn down first.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Like start, but the activity is destroyed after the test (leaves EventBus, stops reacting). */
    fun <A : Activity> open(cls: Class<A>): A = Robolectric.buildActivity(cls).also { opened += it }.setup().get()

    /** The user comes back to [activity] (e.g. from PayActivity). */
    fun comeBack(activity: Activity) {
        // Matches by identity; for an activity not started through open, first throws
        // NoSuchElementException.
        opened.first { it.get() === activity }.pause().resume()
    }

    /**
     * runCatching keeps one throwing teardown from stopping the remaining controllers from being
     * destroyed.
     */
    @After
    fun closeOpened() = opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** Clicks [view] and returns the toast it gave, or null. */
    fun toastOf(view: View): String? {
        // Clearing the shadow's toasts first keeps a toast from an earlier step from being
        // returned, so null means this click showed none.
        ShadowToast.reset()
        click(view)
        return lastToast()
    }
}

class AccountTest : T4Base() {
    /**
     * Sets every field on each call, so text from a previous attempt never carries over; confirm
     * defaults to the password, code to empty.
     */
    private fun LoginActivity.fill(name: String, pwd: String = PWD, confirm: String = pwd, code: String = "") =
        viewBinding.run {
            etUsername.setText(name); etPassword.setText(pwd); etConfirmPassword.setText(confirm); etCode.setText(code)
        }

    @Test
    fun registerThenLogIn() {
        val name = newName()
        val login = open(LoginActivity::class.java)
        val b = login.viewBinding
        click(b.tvRegister)
        login.fill(name)
        click(b.ivAgree)
        click(b.tvSubmit)
        waitUntil("account") { server.hasAccount(name) }

        click(b.tvLogin)
        login.fill(name, "wrong1")
        click(b.tvSubmit)
        waitUntil("refusal") { lastToast() == "用户名或密码错误" }
        assertFalse(login.isFinishing || CacheUtils.isLogin())

        login.fill(name)
        click(b.tvSubmit)
        waitUntil("login") { login.isFinishing }
        assertTrue(CacheUtils.isLogin())
        assertEquals(name, CacheUtils.getUserPassword().userName)
    }

    private fun <T> withSms(block: () -> T): T {
        // The app reads the flag from its cached config, so changing the server alone is not
        // enough; loadConfigs fetches it, and the wait confirms the cache holds it before block
        // runs.
        server.config["need_sms_verification_code"] = "true"
        try {
            LoginNet.loadConfigs()
            waitUntil("config") { CacheUtils.getConfigBoolean("need_sms_verification_code", false) }
            return block()
        } finally {
            server.config["need_sms_verification_code"] = "false"
        }
    }

    @Test
    fun registerWithSmsCodeLogsIn() = withSms {
        // With a non-negative nanoTime the suffix lies in 10,000,000..99,999,999, giving 11
        // digits; a remainder of 0 gives 13910000000.
        val phone = "139" + (10_000_000 + System.nanoTime() % 90_000_000)
        val login = open(LoginActivity::class.java)
        val b = login.viewBinding
        assertEquals("手机号", b.tvUsernameLabel.text.toString())
        click(b.tvRegister)
        assertEquals(View.VISIBLE, b.codeRow.visibility)
        b.etUsername.setText(phone)
        click(b.tvSendCode)
        waitUntil("code sent") { lastToast() == "验证码已发送" }
        val code = server.smsCode(phone)
        login.fill(phone, code = code + "0")
        click(b.ivAgree)
        click(b.tvSubmit)
        waitUntil("wrong code") { lastToast() == "验证码错误" }
        assertFalse(server.hasAccount(phone))

        login.fill(phone, code = code)
        click(b.tvSubmit)
        waitUntil("registered and logged in") { login.isFinishing }
        assertTrue(server.hasAccount(phone) && CacheUtils.isLogin())
    }

    @Test
    fun inputRulesStopSubmitBeforeAnyRequest() {
        val login = open(LoginActivity::class.java)
        val b = login.viewBinding
        click(b.tvRegister)
        click(b.ivAgree)
        fun refusal(name: String, pwd: String = PWD, confirm: String = pwd): String? {
            login.fill(name, pwd, confirm)
            return toastOf(b.tvSubmit)
        }
        assertEquals("用户名不能为空", refusal(""))
        // "ab" has 2 and "abcdefghijkl" 12 characters, just outside 3-11.
        assertEquals("请输入3-11位的用户名", refusal("ab"))
        assertEquals("请输入3-11位的用户名", refusal("abcdefghijkl"))
        // Five and seventeen characters fall just outside 6-16; the next case is 6 long but ends
        // in a full-width exclamation mark.
        assertEquals("请输入6-16位的密码", refusal("abc", "abc12"))
        assertEquals("请输入6-16位的密码", refusal("abc", "a".repeat(17)))
        assertEquals("密码只能输入字母和数字", refusal("abc", "abc12！"))
        // A 3-character confirmation gets the length refusal, not the mismatch one, so its length
        // is checked first.
        assertEquals("请输入6-16位的密码", refusal("abc", PWD, "abc"))
        assertEquals("两次密码输入不一致", refusal("abc", PWD, "abc124"))
        // the agreement unchecked: a notice, no request
        click(b.ivAgree)
        assertNull(refusal("abc"))
        // Instead of a toast, a PublicDialog opens and circleDialog stays null.
        assertNotNull(login.supportFragmentManager.findFragmentByTag("PublicDialog"))
        assertNull(login.circleDialog)

        withSms {
            click(b.ivAgree)
            b.etUsername.setText("1380013800")
            // Ten digits are refused both for sending the code and for submit; with 11 digits only
            // the missing code is refused.
            assertEquals("请输入正确的手机号码", toastOf(b.tvSendCode))
            assertEquals(login.getString(R.string.qsrzqdsjhm), refusal("1380013800"))
            assertEquals("请输入验证码", refusal("13800138000"))
            assertNull(login.circleDialog)
        }
    }

    @Test
    fun resetPasswordByOrderNumber() {
        val name = loggedIn()
        val orderNo = paidOrder()
        // Logging out after the order makes the reset run logged out, so the final isLogin wait
        // can only pass through the new password.
        CacheUtils.exitLogin()

        val login = open(LoginActivity::class.java)
        click(login.viewBinding.tvForgetPassword)
        assertEquals(ResetPassWordActivity::class.java, nextStarted(login))
        val reset = open(ResetPassWordActivity::class.java)
        val r = reset.viewBinding
        click(r.rightText)
        assertEquals(PasswordHelpActivity::class.java, nextStarted(reset))
        val help = open(PasswordHelpActivity::class.java).viewBinding
        click(help.tabAlipay)
        assertEquals(View.VISIBLE, help.layoutAlipay.visibility)
        assertEquals(View.GONE, help.layoutWechat.visibility)

        val submit = reset.findViewById<View>(R.id.tvCommitNet)
        r.passInput.setText("new456")
        r.pass2Input.setText("new456")
        // Both passwords are filled, so the empty order number is the only thing left to refuse.
        assertEquals("请输入商户单号", toastOf(submit))
        r.nameInput.setText(orderNo + "x")
        click(submit)
        waitUntil("unknown order refused") { lastToast() == "未找到该订单" }
        r.nameInput.setText(orderNo)
        click(submit)
        waitUntil("reset") { reset.isFinishing }
        assertEquals("重置成功", lastToast())

        NetManager.logNet(name, "new456")
        waitUntil("login with the new password") { CacheUtils.isLogin() }
    }
}
