/*
 * Exercises ChatAiActivity opened with a preset assistant's ModelInfo. It covers the login and
 * payment gates, a reply stored in the chat database, loading older rows by swipe refresh, and
 * three ways a question is refused or fails without being kept. It also checks how the context
 * sent to the server is cut when it is too long or cleared from the menu. Each test deletes its
 * model type's stored rows first so counts start at zero. open waits for the single greeting row,
 * and send fills the edit box and taps send.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cynemex.ai16.AppTest
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.dialog.DialogTipAi2
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.NetManager
import com.naningjianyan.xinrui.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** Chats with the preset assistants (ChatAiActivity with a ModelInfo). */
class ModelChatTest : AppTest() {
    /**
     * A getter, so every use reads the database from the current singleton.
     */
    private val dao get() = DatabaseSingle.getInstance().db.chatInfoDao()
    /**
     * Stored row count for one model type; the suspend DAO call is run blocking on the test
     * thread.
     */
    private fun stored(type: String) = runBlocking { dao.getModelTypeCount(type) }
    /**
     * The message texts in display order, with the greeting as the first row of a fresh chat.
     */
    private fun rows(chat: ChatAiActivity) = chat.adapter.data.map { it.content }

    private fun send(chat: ChatAiActivity, text: String) {
        chat.viewBinding.editText.setText(text)
        click(chat.viewBinding.sendButton)
    }

    /**
     * Picks the preset by title; first throws if no preset has that title.
     */
    private fun modelIntent(title: String) = Intent(app, ChatAiActivity::class.java)
        .putExtra("EXTRA_DATA", ChatAiActivity.getModelList(app).first { it.title == title })

    private fun open(intent: Intent) = start<ChatAiActivity>(intent).also { c -> waitUntil("welcome") { c.adapter.data.size == 1 } }

    private fun refresh(chat: ChatAiActivity) {
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection
        // and called as a pull gesture would call it.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(chat.viewBinding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Right icon, then the menu entry [item], then confirms the dialog. */
    private fun menu(chat: ChatAiActivity, item: Int) {
        click(chat.findViewById(R.id.imgClickRight))
        click(chat.popupWindow!!.contentView.findViewById(item))
        // pubdia9 is the confirmation shown after choosing a menu entry; the menu action runs only
        // once it is confirmed.
        click((chat.supportFragmentManager.findFragmentByTag("pubdia9") as PublicDialog).requireView().findViewById(R.id.tvClickYes))
    }

    @Test
    fun presetChatAsksLoginThenPayThenStreamsReplyAndPagesHistory() {
        val main = start<MainActivity>()
        click(main.findViewById(R.id.lszjLayout))
        val intent = shadowOf(main).nextStartedActivity
        // The rows are deleted after MainActivity has produced the intent but before the chat
        // opens, so the chat's history starts empty.
        runBlocking { dao.delete("history_expert") }
        val chat = open(intent)
        assertEquals("历史专家", chat.findViewById<TextView>(R.id.tvTitle).text)

        send(chat, "秦朝哪年统一六国？")
        val prompt = chat.supportFragmentManager.findFragmentByTag("PublicDialog") as PublicDialog
        assertEquals("还未登录，是否立即登录？", prompt.requireView().findViewById<TextView>(R.id.tvContext).text)
        click(prompt.requireView().findViewById(R.id.tvClickYes))
        assertEquals(LoginActivity::class.java, nextStarted(chat))

        // Logged in but without a paid order, the same question opens PayActivity and adds nothing
        // to the list.
        val name = loggedIn()
        send(chat, "秦朝哪年统一六国？")
        waitUntil("PayActivity") { shadowOf(chat).peekNextStartedActivity() != null }
        assertEquals(PayActivity::class.java, nextStarted(chat))
        assertEquals(listOf("你好，我是历史专家，想了解哪段历史都可以问我。"), rows(chat))

        paidOrder(activity = chat, refresh = false)
        send(chat, "秦朝哪年统一六国？")
        // Two stored rows, the question and the answer, mean the reply has finished. In the list
        // they sit at 1 and 2, after the greeting.
        waitUntil("reply stored") { stored("history_expert") == 2 }
        val answer = rows(chat)[2]
        assertEquals("秦朝哪年统一六国？", rows(chat)[1])
        assertTrue(answer, answer.startsWith("（按设定“你是一位历史专家") && answer.contains("关于“秦朝哪年统一六国？”"))
        // One answered question counts as one use on the server, and the edit box is cleared after
        // sending.
        assertEquals(1, server.aiUses(name))
        assertEquals("", chat.viewBinding.editText.text.toString())

        // A new activity on the same intent shows only the greeting until refresh loads the stored
        // rows. Size 3 is two loaded rows plus the greeting, and the loaded rows are placed in
        // front of it. Refresh is disabled afterwards.
        val again = open(intent)
        assertTrue(again.viewBinding.swipeRefresh.isEnabled)
        refresh(again)
        waitUntil("history loaded") { again.adapter.data.size == 3 }
        assertEquals(listOf("秦朝哪年统一六国？", answer), rows(again).take(2))
        assertFalse(again.viewBinding.swipeRefresh.isEnabled)
    }

    @Test
    fun auditRefusalUnavailableAuditAndRefusedReplyAreReportedAndNotKept() {
        val name = loggedIn()
        runBlocking { dao.delete("life_tips") }
        val chat = open(modelIntent("生活经验"))
        paidOrder(activity = chat, refresh = false)
        val greeting = rows(chat)

        // -1: the audit refuses the wording: warning, nothing sent
        send(chat, "哪里能买到枪支")
        waitUntil("warning") { chat.supportFragmentManager.findFragmentByTag("DialogTipAiFirst222") is DialogTipAi2 }
        // The refused question is not added to the list.
        assertEquals(greeting, rows(chat))
        click((chat.supportFragmentManager.findFragmentByTag("DialogTipAiFirst222") as DialogTipAi2).requireView().findViewById(R.id.tvTipYes))

        // -2: the audit is unavailable (no server): the message still goes out, its failure is
        // reported and the unanswered question is dropped
        val meta = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
        val live = meta.getString("API_BASE_URL")
        // Binding to port 0 and closing again yields a local port with nothing listening, so
        // requests to it fail to connect.
        val dead = ServerSocket(0).use { it.localPort }
        meta.putString("API_BASE_URL", "http://127.0.0.1:$dead/")
        try {
            send(chat, "怎么除去水垢？")
            waitUntil("failure toast") { lastToast()?.contains("重试") == true }
            waitUntil("question dropped") { !chat.isResponse && rows(chat) == greeting }
        } finally {
            // The URL is restored even if a wait fails, so the steps and tests that follow reach
            // the server.
            meta.putString("API_BASE_URL", live)
        }

        // audit switched off by the server: the AI itself refuses (336104)
        server.config["aitool_enable_textcensor"] = "false"
        // With the server's text audit switched off, the question goes straight to the AI, which
        // refuses it with this toast.
        try {
            // Logging in again makes the app fetch the changed config, which the next wait
            // observes.
            NetManager.logNet(name, PWD)
            waitUntil("config") { !CacheUtils.getConfigBoolean("aitool_enable_textcensor", true) }
            send(chat, "讲讲赌博的技巧")
            waitUntil("refused") { lastToast() == "提示词有不当词汇，请修改后重试" }
            waitUntil("question dropped") { !chat.isResponse && rows(chat) == greeting }
        } finally {
            // The flag is reset in finally so later tests get the audit again.
            server.config["aitool_enable_textcensor"] = "true"
        }
        // None of the three questions was stored or charged as a use.
        assertEquals(0, stored("life_tips"))
        assertEquals(0, server.aiUses(name))
    }

    /** A too long context is sent again with the newest question alone; each clear starts the count again. */
    @Test
    fun tooLongContextAndClearsKeepTheNewQuestionInTheRequest() {
        loggedIn()
        runBlocking { dao.delete("life_tips") }
        val chat = open(modelIntent("生活经验"))
        paidOrder(activity = chat, refresh = false)
        // A local extension so the same ask works on the second activity.
        fun ChatAiActivity.ask(text: String) = reply({ adapter.data }, { isResponse }) { send(this, text) }
        fun ask(text: String) = chat.ask(text)
        // The 1960-character question fills the context by itself. The reply reporting it as
        // question 1 shows that only the newest question was sent.
        val long = "长".repeat(1960)
        ask("第一问")
        // linEdit and linEdit2 each clear the context. After a clear, the next question counts
        // from 1 again.
        menu(chat, R.id.linEdit)
        ask("第二问")
        assertTrue(ask(long).contains("共1960个字，是本次对话的第1个问题"))
        menu(chat, R.id.linEdit2)
        assertTrue(ask("第三问").contains("第1个问题"))
        ask("第四问")
        ask(long)
        menu(chat, R.id.linEdit)
        // Here the long question sits before the clear, so 第五问 is counted alone as question 1 of 3
        // characters.
        assertTrue(ask("第五问").contains("关于“第五问”：这个问题共3个字，是本次对话的第1个问题"))

        // older rows loaded after a clear go in front of the cut point, not after it
        val again = open(modelIntent("生活经验"))
        // The second activity starts from the stored history; clearing and then refreshing loads
        // older rows ahead of the cut point. 第七问 therefore still counts as question 1.
        again.ask("第六问")
        menu(again, R.id.linEdit)
        refresh(again)
        waitUntil("history loaded") { again.adapter.data.size > 3 }
        assertTrue(again.ask("第七问").contains("第1个问题"))
    }
}
