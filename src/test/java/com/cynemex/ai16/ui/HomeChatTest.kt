/*
 * Tests the home chat in MainActivity's ChatFragment, and the history paging it shares with
 * ChatAiActivity, against the rows stored under each model type. reply is the common send-and-wait
 * step: each send must add exactly two rows, question and answer, and the answer is returned once
 * the busy flag clears. homeChat can delete the stored "common" rows, then starts a fresh
 * MainActivity and waits for the greeting. Called with clear = false, it acts as the user's next
 * visit.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cynemex.ai16.AppTest
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.ChatInfo
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.entity.ModelInfo
import com.naningjianyan.xinrui.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A getter, so the DAO is fetched from DatabaseSingle on each access.
 */
val chatDao get() = DatabaseSingle.getInstance().db.chatInfoDao()

/**
 * Runs the DAO's paged query synchronously; the tests compare its rows, in order, with the rows
 * the chat shows.
 */
fun stored(modelType: String) = runBlocking { chatDao.getInfoInModelTypePage(modelType, Int.MAX_VALUE, 100, 0) }

/** Runs [send] and waits until its question and the whole streamed reply are listed; returns the reply. */
fun AppTest.reply(rows: () -> List<ChatInfo>, busy: () -> Boolean, send: () -> Unit): String {
    val n = rows().size
    send()
    // Waits for exactly two new rows and a cleared busy flag; with 1 row before the send, that
    // means 3 after.
    waitUntil("reply") { rows().size == n + 2 && !busy() }
    return rows().last().content
}

class HomeChatTest : AppTest() {
    private fun homeChat(clear: Boolean = true): ChatFragment {
        if (clear) runBlocking { chatDao.delete("common") }
        val f = start<MainActivity>().chatFragment!!
        waitUntil("greeting") { f.adapter.data.size == 1 }
        return f
    }

    private fun ChatFragment.row0() = viewBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView

    private fun ChatFragment.say(send: () -> Unit) = reply({ adapter.data }, { isResponse }, send)

    private fun ChatFragment.type(text: String) {
        viewBinding.editText.setText(text)
        click(viewBinding.sendButton)
    }

    /** Right icon, then the menu entry [item], then confirms the dialog when one opens. */
    private fun ChatFragment.menu(item: Int) {
        click(viewBinding.rightButton)
        // After the entry, a dialog tagged pubdia9 is confirmed if one opened; the nullable cast
        // lets entries without a dialog pass.
        click(popupWindow!!.contentView.findViewById(item))
        (childFragmentManager.findFragmentByTag("pubdia9") as PublicDialog?)?.let { click(it.requireView().findViewById(R.id.tvClickYes)) }
    }

    @Test
    fun payingUserSendsTypedAndQuickPromptsAndSeesThemAsHistoryNextVisit() {
        loggedIn()
        paidOrder("vip_month")
        val f = homeChat()
        click(f.viewBinding.sendButton)
        assertEquals("请输入内容", lastToast())
        // An empty send shows a toast and adds no row.
        assertEquals(1, f.adapter.data.size)

        val quick = app.getString(R.string.tvClick1)
        // the reply streams in 4-character chunks, so the whole text shows only if every chunk was appended
        val first = f.say { click(f.row0().findViewById(R.id.tvClick1)) }
        assertTrue(first, first.startsWith("关于“$quick”") && first.contains("第1个问题"))
        val second = f.say { f.type("长城有多长？") }
        assertTrue(second, second.contains("第2个问题") && second.contains("上一个问题是“$quick”"))
        val shown = f.adapter.data.map { it.role to it.content }
        waitUntil("stored") { stored("common").size == 4 }
        // The greeting is shown but not stored, so the four stored rows match what was shown minus
        // the first.
        assertEquals(shown.drop(1), stored("common").map { it.role to it.content })

        val next = homeChat(clear = false)
        val button = next.row0().findViewById<View>(R.id.historyLayoutClick2)
        assertEquals(View.VISIBLE, button.visibility)
        click(button)
        // 5 rows: the 4 stored ones loaded in front of the greeting, which stays last.
        waitUntil("history") { next.adapter.data.size == 5 }
        assertEquals(shown.drop(1), next.adapter.data.dropLast(1).map { it.role to it.content })
    }

    @Test
    fun clearContextStartsAFreshContextAndClearRecordsEmptiesTheChat() {
        loggedIn()
        paidOrder("vip_month")
        val f = homeChat()
        // each dialog keeps its own type, even when another is made before it shows
        val clearContext = PublicDialog.newInstance(14)
        PublicDialog.newInstance(10)
        clearContext.show(f.childFragmentManager, "first")
        // Idling the main looper runs the pending show, so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("是否删除上下文关联？", clearContext.requireView().findViewById<TextView>(R.id.tvContext).text)
        clearContext.dismiss()

        f.menu(R.id.linEdit)
        assertEquals("暂无任何记录", lastToast())
        f.say { f.type("第一问") }
        f.menu(R.id.linEdit)
        assertEquals("已删除成功", lastToast())
        // Clearing the context keeps the question and answer on screen, so 3 rows remain.
        assertEquals(3, f.adapter.data.size)
        val fresh = f.say { f.type("第二问") }
        assertTrue(fresh, fresh.contains("第1个问题") && !fresh.contains("第一问"))
        waitUntil("stored") { stored("common").size == 4 }

        // older rows loaded after a clear go in front of the cut point, not after it
        val next = homeChat(clear = false)
        next.say { next.type("第三问") }
        next.menu(R.id.linEdit)
        runBlocking { next.getHistoryData() }
        val afterHistory = next.say { next.type("第四问") }
        assertTrue(afterHistory, afterHistory.contains("第1个问题") && !afterHistory.contains("第三问"))

        f.menu(R.id.linEdit2)
        assertEquals("删除成功", lastToast())
        // The last request is canceled; mCall must be non-null, so a request must have been made
        // from this fragment.
        assertTrue(f.mCall!!.isCanceled())
        // Only one row remains, and it is marked isIgnore.
        assertEquals(listOf(true), f.adapter.data.map { it.isIgnore })
        waitUntil("records deleted") { stored("common").isEmpty() }
    }

    /** A too long context is sent again with the newest question alone; each clear starts the count again. */
    @Test
    fun tooLongContextAndClearsKeepTheNewQuestionInTheRequest() {
        loggedIn()
        paidOrder("vip_month")
        val f = homeChat()
        val long = "长".repeat(1990)
        f.say { f.type("第一问") }
        f.menu(R.id.linEdit)
        f.say { f.type("第二问") }
        // The second question is still in context, yet the reply counts the 1990-character one as
        // the first.
        val alone = f.say { f.type(long) }
        assertTrue(alone, alone.contains("共1990个字，是本次对话的第1个问题"))
        f.menu(R.id.linEdit2)
        assertTrue(f.say { f.type("第三问") }.contains("第1个问题"))
        f.say { f.type("第四问") }
        f.say { f.type(long) }
        f.menu(R.id.linEdit)
        // "第五问" has 3 characters and is counted first, because the context clear came after the
        // long question.
        assertTrue(f.say { f.type("第五问") }.contains("关于“第五问”：这个问题共3个字，是本次对话的第1个问题"))
    }

    /** Paging counts back from the newest stored row, ten a page; rows stored after opening are not history. */
    @Test
    fun historyPagesReturnEachStoredRowExactlyOnce() {
        // Inserts one row per text under type, in argument order; rows(n) gives m1..mn.
        fun store(type: String, vararg texts: String) = runBlocking { texts.forEach { chatDao.insert(ChatInfo(type, 1, 1L, "", it, false, 0)) } }
        fun rows(n: Int) = Array(n) { "m${it + 1}" }
        // Loads at most five more pages, skipping the rest once the refresh control is disabled.
        fun drain(refresh: View, load: suspend () -> Unit) = repeat(5) { if (refresh.isEnabled) runBlocking { load() } }
        for (count in listOf(5, 20, 25)) {
            // A type unique to this run keeps rows from earlier runs out.
            val type = "page" + System.nanoTime()
            store(type, *rows(count))
            val info = ModelInfo("分页", type, "你好", "", 1, "dh", 0, "")
            val chat = start<ChatAiActivity>(Intent(app, ChatAiActivity::class.java).putExtra("EXTRA_DATA", info))
            waitUntil("greeting") { chat.adapter.data.size == 1 }
            // Stored after the chat opened, so it must not appear among the loaded rows.
            store(type, "later")
            drain(chat.viewBinding.swipeRefresh) { chat.getHistoryData() }
            // For 25 rows at ten a page: m16..m25, then m6..m15, then m1..m5; 20 leaves no partial
            // page. Without the greeting, the list must be m1..mcount in order, each exactly once.
            assertEquals("$count rows", rows(count).toList(), chat.adapter.data.dropLast(1).map { it.content })
        }

        runBlocking { chatDao.delete("common") }
        store("common", *rows(25))
        val f = homeChat(clear = false)
        store("common", "later")
        click(f.row0().findViewById(R.id.historyLayoutClick2))
        // The first page is 10 stored rows plus the greeting.
        waitUntil("first page") { f.adapter.data.size == 11 }
        drain(f.viewBinding.swipeRefresh) { f.getHistoryData() }
        assertEquals(rows(25).toList(), f.adapter.data.dropLast(1).map { it.content })
        // The refresh control ends disabled once every page is loaded.
        assertFalse(f.viewBinding.swipeRefresh.isEnabled)
    }
}
