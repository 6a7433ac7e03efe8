/*
 * Drives MainActivity through one session: it saves one creation, switches the four bottom tabs,
 * opens the left drawer and follows its only row into ChatAiActivity, then answers the exit dialog
 * twice. On each tab it checks that only the current tab shows its selected icon and the highlight
 * colour. The steps share one activity and its binding, so their order matters. The tab loop ends
 * on page 0, and the chat fragment's finishButton on that page opens the drawer.
 */
package com.cynemex.ai16.ui

import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.cynemex.ai16.AppTest
import com.cynemex.ai16.dialog.DialogExit
import com.cynemex.ai16.entity.ModelInfo
import com.cynemex.ai16.entity.MyCreateChatBean
import com.cynemex.ai16.util.AppUtils
import com.naningjianyan.xinrui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.LinkedList

class MainScreenTest : AppTest() {
    @Test
    fun tabsSwitchPagesDrawerListsChatsAndBackAsksBeforeLeaving() {
        // The list is saved before MainActivity starts, so the drawer's adapter holds exactly this
        // one entry. Its essentialinformation comes back below as the greeting in the started
        // intent.
        AppUtils.saveCreationList(LinkedList(listOf(MyCreateChatBean().apply {
            name = "读书会"; essentialinformation = "一起聊书"; modelType = "commonChat读书会_一起聊书"
        })))
        val main = start<MainActivity>()
        val b = main.viewBinding
        val tabs = listOf(b.llTab1 to b.ivTab1, b.llTab2 to b.ivTab2, b.llTab3 to b.ivTab3, b.llTab4 to b.ivTab4)
        val texts = listOf(b.tvTab1, b.tvTab2, b.tvTab3, b.tvTab4)
        val selected = listOf(R.mipmap.maintab_1_s, R.mipmap.maintab_2_s, R.mipmap.maintab_3_s, R.mipmap.maintab_4_s)
        // Page 0 is visited last so the loop ends on the chat page, whose fragment is used right
        // after the loop.
        for (page in listOf(1, 2, 3, 0)) {
            // taps closer than 100 ms apart are dropped by the app, so tap until the page changes
            waitUntil("page $page") { click(tabs[page].first); b.viewPager.currentItem == page }
            tabs.forEachIndexed { i, (_, icon) ->
                val res = shadowOf(icon.drawable).createdFromResId
                // Both sides are booleans: tab i must show its selected resource exactly when i is
                // the current page. For example, on page 2 only ivTab3 carries maintab_3_s.
                assertEquals("icon of tab $i on page $page", i == page, res == selected[i])
                // The current tab's text is #00AFE5 and every other tab's text is #80000000.
                assertEquals(if (i == page) Color.parseColor("#00AFE5") else Color.parseColor("#80000000"), texts[i].currentTextColor)
            }
        }

        click(main.chatFragment!!.viewBinding.finishButton)
        // Robolectric makes no draw pass, so the test advances the clock and runs the drawer's computeScroll
        waitUntil("drawer open") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); b.drawerLayout.computeScroll()
            b.drawerLayout.isDrawerOpen(Gravity.LEFT)
        }
        assertEquals(View.VISIBLE, b.rvChat.visibility)
        // This runs only after the drawer is open, because the row's view holder is looked up by
        // adapter position.
        val row = b.rvChat.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("读书会", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(1, b.rvChat.adapter!!.itemCount)
        click(row.findViewById(R.id.rootSearchHistory))
        // Tapping the row starts ChatAiActivity with a ModelInfo whose greeting is the entry's
        // essentialinformation.
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(ChatAiActivity::class.java.name, chat.component!!.className)
        assertEquals("一起聊书", chat.getParcelableExtra<ModelInfo>("EXTRA_DATA")!!.greeting)

        // The first pass taps No and the activity must stay. The second pass taps Yes and
        // isFinishing must become true. Checking isFinishing before each tap shows that the back
        // press alone only opens the dialog.
        for (leave in listOf(false, true)) {
            main.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            val exit = main.supportFragmentManager.findFragmentByTag("MainDIAlog") as DialogExit
            assertFalse(main.isFinishing)
            click(exit.requireView().findViewById(if (leave) R.id.tvTipYes else R.id.tvTipNo))
            assertEquals(leave, main.isFinishing)
        }
    }
}
