/*
 * Checks the feedback and report screens reached from the "mine" tab. Blank input is refused, the
 * feedback field is capped and a report needs a login. Accepted submissions must reach the
 * server's feedback list with the expected fields. openFromMine starts MainActivity, switches to
 * its fourth tab and returns the intent the chosen row started.
 */
package com.cynemex.ai16.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cynemex.ai16.AppTest
import com.cynemex.ai16.databinding.ActivityMineMainBinding
import com.naningjianyan.xinrui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Base of T5's tests: reaches the screens the "mine" tab opens. */
abstract class T5Base : AppTest() {
    /** Opens MainActivity's "mine" tab, taps the row [row] picks and returns the intent it started. */
    fun openFromMine(row: (ActivityMineMainBinding) -> View): Intent {
        val main = start<MainActivity>()
        click(main.viewBinding.llTab4)
        // single throws unless exactly one MineNewFragment is attached.
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineNewFragment>().single()
        click(row(mine.viewBinding))
        return shadowOf(main).nextStartedActivity
    }
}

class FeedbackTest : T5Base() {
    private fun submit(a: Activity) = click(a.findViewById<TextView>(R.id.tvCommitNet))

    @Test
    fun feedbackRefusesBlankThenReachesServer() {
        val feek = launch<FeekCommitActivity>(openFromMine { it.g })
        submit(feek)
        assertEquals("请输入您要反馈的内容", lastToast())
        // Whitespace-only content counts as blank.
        feek.viewBinding.etContent.setText("   ")
        submit(feek)
        assertEquals("请输入您要反馈的内容", lastToast())
        assertFalse(feek.isFinishing)
        feek.viewBinding.etContent.setText("x".repeat(250))
        // The 250 characters are cut to 200, and the counter reads 200/200.
        assertEquals(200, feek.viewBinding.etContent.text.length)
        assertEquals("200/200", feek.viewBinding.tvCount.text.toString())
        submit(feek)
        waitUntil("feedback sent") { feek.isFinishing }
        assertEquals("提交成功", lastToast())
        // Feedback is accepted without a login and sent with an empty userName and contact.
        assertTrue(server.feedback.contains(mapOf("type" to "意见反馈", "contact" to "", "content" to "x".repeat(200), "userName" to "")))
    }

    @Test
    fun reportChecksContactRemarkLoginThenReachesServer() {
        val report = launch<ReportActivity>(openFromMine { it.f })
        val b = report.viewBinding
        b.etRemark.setText("有违规内容")
        submit(report)
        // Contact is checked before the remark.
        assertEquals("请输入您的联系方式", lastToast())
        b.nameInput.setText("13800000000")
        b.etRemark.setText("  ")
        submit(report)
        assertEquals("请输入举报内容", lastToast())
        b.etRemark.setText("有违规内容 ")
        submit(report)
        assertEquals("请登录", lastToast())
        assertEquals(LoginActivity::class.java, nextStarted(report))
        // Without a login, the report starts LoginActivity and stays open.
        assertFalse(report.isFinishing)

        val name = loggedIn()
        submit(report)
        waitUntil("report sent") { report.isFinishing }
        assertEquals("举报成功", lastToast())
        // The remark's trailing space is trimmed before sending.
        assertTrue(server.feedback.contains(mapOf("type" to "ai5举报投诉", "contact" to "13800000000",
            "content" to "有违规内容", "userName" to name)))
    }
}
