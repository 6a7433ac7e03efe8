/*
 * Tests PayActivity and the feature check CacheUtils.canUse(AI_TOOL). It covers the three products
 * and prices, card selection after the list reloads, and a WeChat payment answer followed by
 * server polling until the order is final. REFUNDED and CLOSED orders end with a toast and no
 * unlock. Unlocking follows the server's order status, not WeChat's event. The last test edits the
 * cached feature directly to show that uses left or an unexpired time each allow use.
 */
package com.cynemex.ai16.ui

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.common.vo.UserFeatureVO
import com.cynemex.ai16.net.constants.FeatureEnum.AI_TOOL
import com.cynemex.ai16.net.event.AutoLoginEvent
import com.cynemex.ai16.net.event.PayEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class VipTest : T4Base() {
    /** PayActivity's order poll got PENDING and sleeps before asking again. */
    private fun pollWaits() = Thread.getAllStackTraces().values.any { st ->
        st.any { it.methodName.startsWith("sleep") } && st.any { it.className.startsWith(PayActivity::class.java.name + "$") }
    }

    /** WeChat's answer "paid" for [orderNo]; the app then asks the server until the order is final. */
    private fun weChatSaysPaid(orderNo: String) {
        // The event reports success for the order. The wait makes sure the app is already polling,
        // so a later change on the server is seen by the next poll.
        EventBus.getDefault().post(PayEvent(true, orderNo, null))
        waitUntil("poll on PENDING") { pollWaits() }
    }

    @Test
    fun productsListedAndOnlyThePaidOrderUnlocks() {
        loggedIn()
        val pay = open(PayActivity::class.java)
        waitUntil("products") { pay.mTvNumber3Alg.text.isNotEmpty() }
        assertEquals(listOf("100次", "1个月", "终身"), listOf(pay.mTv1, pay.mTv2, pay.mTv3).map { it.text.toString() })
        assertEquals(listOf("10", "30", "99"), listOf(pay.mTvNumber1Alg, pay.mTvNumber2Alg, pay.mTvNumber3Alg).map { it.text.toString() })

        // a list loaded again (here after an auto login) selects the first card, and shows it so
        click(pay.mLin2)
        // The second card was selected just before; reloading the list after an auto login must
        // move the selection back to the first card.
        EventBus.getDefault().post(AutoLoginEvent(true, ""))
        waitUntil("first card shown") { pay.mTv1.currentTextColor == Color.WHITE }
        // The selected card's text is white, and an unselected one is #99FFC6A7.
        assertEquals(Color.parseColor("#99FFC6A7"), pay.mTv2.currentTextColor)

        click(pay.mLin2)
        click(pay.viewBinding.payButton)
        assertEquals(View.VISIBLE, pay.relRoots3.visibility)
        click(pay.tvClicksOkHttp)
        // No WeChat is installed in the test, so the app shows this toast; the order has still
        // been created on the server.
        waitUntil("WeChat absent") { lastToast() == "无法打开微信支付，请确认已安装微信" }
        val orderNo = server.lastOrderNo()
        weChatSaysPaid(orderNo)
        shadowOf(Looper.getMainLooper()).idle()
        // While the server still reports the order as pending, no success dialog appears and
        // nothing is unlocked.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(CacheUtils.canUse(AI_TOOL))

        // Only the server marking the order paid ends the poll with the success dialog and unlocks
        // the feature.
        server.markPaid(orderNo)
        waitUntil("success dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("支付成功", shadowOf(dialog).message.toString())
        assertTrue(CacheUtils.canUse(AI_TOOL) && CacheUtils.getLoginData().userFeatures[0].limitExpireTime)
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // Confirming the dialog finishes PayActivity with RESULT_OK.
        assertTrue(pay.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
    }

    @Test
    fun refundedAndClosedOrdersEndWithoutSuccess() {
        loggedIn()
        open(PayActivity::class.java)
        // Each pair is a final status and the toast it must produce. For example, REFUNDED ends
        // with 已退款.
        for ((status, text) in listOf("REFUNDED" to "已退款", "CLOSED" to "交易已关闭")) {
            val orderNo = newOrder()
            weChatSaysPaid(orderNo)
            server.setOrderStatus(orderNo, status)
            waitUntil(status) { lastToast() == text }
        }
        // Neither status shows the success dialog or unlocks the feature.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(CacheUtils.canUse(AI_TOOL))    }

    @Test
    fun canUseNeedsUsesAndTimeLeft() {
        loggedIn()
        assertFalse(CacheUtils.canUse(AI_TOOL))
        paidOrder()
        // Changes the first cached feature, stores the login data back and asks canUse again.
        // Changes carry over from one call to the next.
        fun canUseAfter(change: UserFeatureVO.() -> Unit): Boolean {
            CacheUtils.setLoginData(CacheUtils.getLoginData().apply { userFeatures[0].change() })
            return CacheUtils.canUse(AI_TOOL)
        }
        assertTrue(canUseAfter { amount = 1 })
        assertFalse(canUseAfter { amount = 0 })
        // amount is still 0 from the line before, yet with limitAmount off and limitExpireTime on,
        // an expiry a minute ahead allows use. An expiry 1 ms in the past then denies it.
        assertTrue(canUseAfter { limitAmount = false; limitExpireTime = true; expireTime = System.currentTimeMillis() + 60_000 })
        assertFalse(canUseAfter { expireTime = System.currentTimeMillis() - 1 })
    }
}
