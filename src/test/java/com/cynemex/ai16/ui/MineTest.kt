/*
 * Checks the fourth-tab page of MainActivity as the login state changes: which of six rows show
 * when logged out, logged in and paid. It also covers the dialogs that log out and delete the
 * account. openMine waits until MineNewFragment has a view and stores it in mine; the dialog
 * lookups on mine.childFragmentManager depend on that. Logging in and paying happen while the
 * screen is open, so the tests wait for the rows to change instead of asserting at once.
 */
package com.cynemex.ai16.ui

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import com.cynemex.ai16.databinding.ActivityMineMainBinding
import com.cynemex.ai16.net.CacheUtils
import com.naningjianyan.xinrui.R
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MineTest : T4Base() {
    /**
     * Set by openMine; each test must call openMine before using main or mine.
     */
    private lateinit var main: MainActivity
    private lateinit var mine: MineNewFragment

    /** Opens MainActivity on its fourth tab. */
    private fun openMine(): ActivityMineMainBinding {
        main = open(MainActivity::class.java)
        click(main.viewBinding.llTab4)
        waitUntil("mine tab") {
            main.supportFragmentManager.fragments.filterIsInstance<MineNewFragment>().firstOrNull()
                ?.takeIf { it.view != null }?.also { mine = it } != null
        }
        return mine.viewBinding
    }

    /**
     * Finds the dialog fragment by tag in the given manager and taps one of its buttons. The
     * default is PublicDialog's tvClickYes, while DialogCancel is confirmed through tvTipYes.
     */
    private fun confirm(fm: FragmentManager, tag: String, id: Int = R.id.tvClickYes) =
        click((fm.findFragmentByTag(tag) as DialogFragment).requireView().findViewById(id))

    /**
     * Visibility of the six rows in the fixed order l, m, h, k, n, i, so a whole screen state fits
     * in one assertion.
     */
    private fun rows(v: ActivityMineMainBinding) = listOf(v.l, v.m, v.h, v.k, v.n, v.i).map { it.visibility }

    @Test
    fun loggedOutThenLoggedInThenVip() {
        val v = openMine()
        // Logged out, only l and k show, and tapping k asks to log in through a PublicDialog in
        // the activity's manager.
        assertEquals(listOf(VISIBLE, GONE, GONE, VISIBLE, GONE, GONE), rows(v))
        click(v.k)
        confirm(main.supportFragmentManager, "PublicDialog")
        assertEquals(LoginActivity::class.java, nextStarted(main))

        val name = loggedIn()
        waitUntil("logged-in rows") { v.m.visibility == VISIBLE }
        assertEquals(name, v.m.text.toString())
        // Logged in without a purchase, m shows the user name, and tapping k opens PayActivity
        // instead of the login prompt.
        assertEquals(listOf(GONE, VISIBLE, GONE, VISIBLE, GONE, VISIBLE), rows(v))
        click(v.k)
        assertEquals(PayActivity::class.java, nextStarted(main))

        paidOrder()
        comeBack(main)
        // After a paid order and returning to the activity, h and n appear and k disappears.
        assertEquals(listOf(GONE, VISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE), rows(v))
    }

    @Test
    fun logOutThenDeleteAccount() {
        val name = loggedIn()
        val v = openMine()
        assertEquals(VISIBLE, v.i.visibility)
        // Here the PublicDialog lives in the fragment's own manager, unlike the login prompt that
        // belongs to the activity.
        click(v.j)
        confirm(mine.childFragmentManager, "PublicDialog")
        assertFalse(CacheUtils.isLogin())
        // Logging out restores the logged-out rows on the same view.
        assertEquals(listOf(VISIBLE, GONE, GONE, VISIBLE, GONE, GONE), rows(v))

        loggedIn(name)
        waitUntil("logged in again") { v.i.visibility == VISIBLE }
        click(v.a)
        confirm(mine.childFragmentManager, "DialogCancel", R.id.tvTipYes)
        // A delete request with an empty reason is refused with this toast, so the dialog is
        // opened again and given a reason.
        assertEquals("请输入内容", lastToast())
        click(v.a)
        (mine.childFragmentManager.findFragmentByTag("DialogCancel") as DialogFragment).requireView()
            .findViewById<EditText>(R.id.etTip).setText("不再使用")
        confirm(mine.childFragmentManager, "DialogCancel", R.id.tvTipYes)
        confirm(mine.childFragmentManager, "PublicDialog")
        waitUntil("deleted") { lastToast() == "注销成功" }
        // The account must be gone from the test server and the local login cleared, after which
        // the logged-out row l shows again.
        assertFalse(server.hasAccount(name) || CacheUtils.isLogin())
        assertEquals(VISIBLE, v.l.visibility)
    }
}
