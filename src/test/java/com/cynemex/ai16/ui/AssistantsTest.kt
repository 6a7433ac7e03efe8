/*
 * Exercises ChatAiActivity as reached from the help tab: the preset assistants, a user-made
 * assistant from creation to deletion, and how much earlier conversation goes with each question.
 * chat asserts the intent targets the chat, starts it and waits until the greeting row is laid
 * out, which title, greeting and say rely on. say goes through reply, so each call waits for the
 * question and the full streamed answer. Created assistants are read back through
 * AppUtils.getChatList.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cynemex.ai16.AppTest
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.constants.SysConfigEnum
import com.cynemex.ai16.util.AppUtils
import com.naningjianyan.xinrui.R
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AssistantsTest : AppTest() {
    private fun chat(intent: Intent): ChatAiActivity {
        assertEquals(ChatAiActivity::class.java.name, intent.component!!.className)
        val chat = start<ChatAiActivity>(intent)
        // Needs both the single greeting item and its laid-out holder, since greeting reads the
        // row's view and fails on a null holder.
        waitUntil("greeting") { chat.adapter.data.size == 1 && chat.viewBinding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        return chat
    }

    private fun ChatAiActivity.title() = findViewById<TextView>(R.id.tvTitle).text.toString()

    private fun ChatAiActivity.greeting() = viewBinding.recyclerView.findViewHolderForAdapterPosition(0)!!
        .itemView.findViewById<TextView>(R.id.tvAiContent).text.toString()

    private fun ChatAiActivity.say(text: String) = reply({ adapter.data }, { isResponse }) {
        viewBinding.editText.setText(text)
        click(viewBinding.sendButton)
    }

    private fun helpTab(main: MainActivity): HelpFragments {
        // Clicks the tab on every poll until the pager shows page 1; single then throws unless
        // exactly one HelpFragments is attached.
        waitUntil("help tab") { click(main.viewBinding.llTab2); main.viewBinding.viewPager.currentItem == 1 }
        return main.supportFragmentManager.fragments.filterIsInstance<HelpFragments>().single()
    }

    /** Taps the right icon of the chat, then [item] of its menu. */
    private fun ChatAiActivity.menu(item: Int) {
        click(findViewById(R.id.imgClickRight))
        // popupWindow must be non-null, that is, the right icon must have opened the menu.
        click(popupWindow!!.contentView.findViewById(item))
    }

    @Test
    fun eachPresetTitleOpensItsAssistantWithItsGreeting() {
        val models = JSONArray(app.assets.open("model.json").reader().readText())
        // If a title appears twice in model.json, associate keeps its last greeting.
        val greetings = (0 until models.length()).map { models.getJSONObject(it) }.associate { it.getString("title") to it.getString("greeting") }
        val main = start<MainActivity>()
        val b = helpTab(main).viewBinding
        for ((view, title) in listOf(b.lszjLayout to "历史专家", b.shjyLayout to "生活经验", b.xzqgLayout to "星座情感",
            b.ysjhLayout to "饮食计划", b.gqsLayout to "高情商表达", b.yysLayout to "营养师")) {
            click(view)
            val chat = chat(shadowOf(main).nextStartedActivity)
            assertEquals(title, chat.title())
            assertEquals(greetings[title], chat.greeting())
        }
    }

    @Test
    fun userCreatesAssistantChatsWithItEditsAndDeletesIt() {
        loggedIn()
        paidOrder("vip_month")
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainController.get()
        val help = helpTab(main)
        // The recent list stays hidden until an assistant has been created.
        assertEquals(View.GONE, help.viewBinding.topRecycler.visibility)
        click(help.viewBinding.createLayout)
        val create = start<CreateChatActivity>(shadowOf(main).nextStartedActivity)
        // Returns the started intent, or null when the screen refused and stayed open.
        fun next(step1: CreateChatActivity, name: String, about: String): Intent? {
            step1.viewBinding.etName.setText(name)
            step1.viewBinding.etDescription.setText(about)
            click(step1.viewBinding.btnNext)
            return shadowOf(step1).nextStartedActivity
        }
        assertNull(next(create, "", ""))
        assertEquals("请输入应用名称", lastToast())
        assertNull(next(create, "诗人", ""))
        assertEquals("请输入应用描述", lastToast())
        val step2 = start<CreateChatActivity2>(next(create, "诗人", "我会写诗"))
        click(step2.viewBinding.btnSave)
        assertEquals("请输入提示词", lastToast())
        step2.viewBinding.etPrompt.setText("你是一位诗人")
        click(step2.viewBinding.btnSave)
        assertTrue(step2.isFinishing && create.isFinishing)
        // The same name is refused even with a different description.
        assertNull(next(start<CreateChatActivity>(), "诗人", "重名"))
        assertEquals("创建过该名称，请重置填写", lastToast())

        // Pausing and resuming main makes the help tab reload its recent list.
        mainController.pause().resume()
        waitUntil("recent list") { help.viewBinding.topRecycler.findViewHolderForAdapterPosition(0) != null }
        val recent = help.viewBinding.topRecycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("诗人", recent.findViewById<TextView>(R.id.algtvmrdh).text.toString())
        click(recent)
        val chat = chat(shadowOf(main).nextStartedActivity)
        // The chat takes its title from the name and its greeting from the description.
        assertEquals("诗人" to "我会写诗", chat.title() to chat.greeting())
        // The reply quotes the prompt, showing the prompt went with the question.
        assertTrue(chat.say("写一首春天的诗").startsWith("（按设定“你是一位诗人”作答）关于“写一首春天的诗”"))

        chat.menu(R.id.menuEdit)
        val edit = start<CreateChatActivity>(shadowOf(chat).nextStartedActivity)
        assertEquals("诗人", edit.viewBinding.etName.text.toString())
        val edit2 = start<CreateChatActivity2>(next(edit, "诗人", "我会写词"))
        assertEquals("你是一位诗人", edit2.viewBinding.etPrompt.text.toString())
        edit2.viewBinding.etPrompt.setText("你是一位词人")
        click(edit2.viewBinding.btnSave)
        assertTrue(edit.isFinishing && edit2.isFinishing)
        // The open chat shows the new description without being reopened.
        assertEquals("我会写词", chat.greeting())
        val saved = AppUtils.getChatList()!!.single()
        assertEquals(listOf("诗人", "我会写词", "你是一位词人"), listOf(saved.name, saved.essentialinformation, saved.content))

        chat.menu(R.id.menuDelete)
        click((chat.supportFragmentManager.findFragmentByTag("pubdia9") as PublicDialog).requireView().findViewById(R.id.tvClickYes))
        assertEquals("删除成功", lastToast())
        assertTrue(chat.isFinishing && AppUtils.getChatList()!!.isEmpty())
    }

    /** filterContinuousList: up to count*2 rows go as context; past that only the newest, and the window regrows from it. */
    @Test
    fun contextWindowAndOverLongContextSendOnlyTheNewestTurns() {
        loggedIn()
        paidOrder("vip_month")
        val window = CacheUtils.getConfigInt(SysConfigEnum.AITOOL_CONTINUOUS_CHAT_COUNT)
        // With a window of 5, questions 1 to 5 are counted 1 to 5; question 6 is counted first
        // with no previous one; question 7 second, after question 6.
        assertEquals("5", "$window")
        val info = ChatAiActivity.getModelList(app).first { it.title == "历史专家" }
        val chat = chat(Intent(app, ChatAiActivity::class.java).putExtra("EXTRA_DATA", info))
        for (i in 1..window) assertTrue(chat.say("问题$i").contains("第${i}个问题"))
        val cut = chat.say("问题${window + 1}")
        assertTrue(cut, cut.contains("第1个问题") && !cut.contains("上一个问题"))
        val regrown = chat.say("问题${window + 2}")
        assertTrue(regrown, regrown.contains("第2个问题。上一个问题是“问题${window + 1}”"))
        // over the stand-in's 2000 characters: the app resends the newest message alone
        val long = chat.say("长".repeat(1900))
        assertTrue(long, long.contains("共1900个字，是本次对话的第1个问题"))
    }
}
