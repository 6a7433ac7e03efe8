/*
 * Tests CreationActivity's template form. WritingFlow seeds templates, opens them through the
 * tools tab or by intent, picks options and runs a full generation. WritingTest checks required
 * fields, number bounds, option grids, custom text and the exact prompt built from the form. The
 * tall screen qualifier lets every form row be laid out, so rows are found by adapter position.
 * Most checks stop at the login dialog through prompt and read sendData, so they need no login.
 * Only fillGenerateSaveCopyExport goes through login, payment, the result screen, the saved
 * record, copy and export.
 */
package com.cynemex.ai16.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynemex.ai16.AppTest
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.dialog.DialogTipAi3
import com.cynemex.ai16.dialog.PublicDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.naningjianyan.xinrui.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import util.StreamUtil

/** Helpers of WritingTest and HistoryTest: templates, the tools tab, the creation form. */
@Config(qualifiers = "h1200dp") // a screen tall enough for every form row
abstract class WritingFlow : AppTest() {
    /**
     * A getter, so each use reads the current database singleton.
     */
    val db get() = DatabaseSingle.getInstance().db

    /** Seeds the templates by SplashActivity's own lines (the table outlives a test, so only when empty). */
    fun seedTemplates(): List<CreationListInfo> = runBlocking {
        val dao = db.creationListInfoDao()
        // Parses the same asset file with StreamUtil and Gson, then returns every row in database
        // order.
        if (dao.getCount() == 0) dao.inserts(Gson().fromJson(StreamUtil.readStream(app.assets.open("creationList.json")).toString(),
            object : TypeToken<List<CreationListInfo>>() {}.type))
        dao.getAll()
    }

    /** MainActivity with its tools tab shown. */
    fun toolsTab(): Pair<MainActivity, ToolsFragment> {
        val main = start<MainActivity>()
        val tools = main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single()
        // The tap is inside the wait so it is repeated until the tools fragment is resumed.
        waitUntil("tools tab") { click(main.viewBinding.llTab3); tools.isResumed }
        return main to tools
    }

    /** Taps template [index] in the tools tab's "all" list; returns the started CreationActivity. */
    fun openTemplate(index: Int): CreationActivity {
        val (main, tools) = toolsTab()
        // InnerTabFragment1 is the list of all templates, and index counts within it.
        val all = tools.childFragmentManager.fragments.filterIsInstance<InnerTabFragment1>().single()
        var item: View? = null
        waitUntil("template list") { item = all.viewBinding.recyclerView.findViewHolderForAdapterPosition(index)?.itemView; item != null }
        click(item!!)
        // The started intent is launched as CreationActivity and returned only after its form rows
        // exist.
        return laidOut(launch(shadowOf(main).nextStartedActivity))
    }

    /**
     * The form is ready once the view holder for the last content item exists. For example, with
     * three items it waits for position 2.
     */
    fun laidOut(a: CreationActivity) = a.also { waitUntil("form") { a.viewBinding.e.findViewHolderForAdapterPosition(a.info.content.size - 1) != null } }

    /** The text of the toast shown last (ToastUtils shows its own view). */
    fun toastShown(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: lastToast()

    /**
     * Throws if the row at pos has not been laid out; the helpers below read inside it.
     */
    fun CreationActivity.row(pos: Int): View = viewBinding.e.findViewHolderForAdapterPosition(pos)!!.itemView
    fun CreationActivity.edit(pos: Int): EditText = row(pos).findViewById(R.id.edittext)
    fun CreationActivity.text(pos: Int, id: Int) = row(pos).findViewById<TextView>(id).text.toString()

    /** Taps option [opt] of the option grid in row [pos]. */
    fun pick(a: CreationActivity, pos: Int, opt: Int) {
        var option: View? = null
        // The option grid inside a row fills in later than the row, so the option's view holder is
        // polled.
        waitUntil("option") { option = a.row(pos).findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(opt)?.itemView; option != null }
        click(option!!)
        // Waits until the grid has redrawn after the tap, so color and visibility checks see the
        // new selection.
        waitUntil("grid redrawn") { !a.row(pos).findViewById<RecyclerView>(R.id.recyclerView).isLayoutRequested }
    }

    /** Fills 写申请 (option 自定义 with [custom], reason, length) and generates as a logged-in paying user; returns the result screen. */
    fun generate(a: CreationActivity, custom: String, reason: String): CreationResultActivity {
        // Option 3 of the first row is 自定义, which shows the custom field filled next.
        pick(a, 0, 3)
        a.edit(0).setText(custom)
        a.edit(1).setText(reason)
        a.edit(2).setText("300")
        click(a.viewBinding.g)
        var next: Intent? = null
        waitUntil("result screen") { next = shadowOf(a).nextStartedActivity; next != null }
        val result = launch<CreationResultActivity>(next!!)
        // The result counts as saved when the bottom bar shows and saveState is 1.
        waitUntil("result saved") { result.viewBinding.bottomLayout.visibility == View.VISIBLE && result.saveState == 1 }
        return result
    }
}

class WritingTest : WritingFlow() {
    /**
     * Opens the form by intent without MainActivity, so a changed copy of a template can be passed
     * in.
     */
    private fun form(index: Int, info: CreationListInfo = seedTemplates()[index]) =
        laidOut(launch(Intent(app, CreationActivity::class.java).putExtra("EXTRA_DATA", info)))
    /**
     * Taps generate on a complete form. Not being logged in, it stops at the login PublicDialog,
     * which is dismissed, and the prompt built into sendData is returned.
     */
    private fun prompt(a: CreationActivity): String {
        click(a.viewBinding.g)
        // The dialog proves the form passed every check; a refused form shows a toast instead.
        assertNotNull("a complete form reaches the login check", a.supportFragmentManager.findFragmentByTag("PublicDialog"))
        a.supportFragmentManager.fragments.filterIsInstance<PublicDialog>().forEach { it.dismiss() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return a.sendData
    }

    @Test
    fun fillGenerateSaveCopyExport() {
        val info = seedTemplates()[0]
        val name = loggedIn()
        paidOrder()
        val a = openTemplate(0)
        assertEquals("写申请", a.viewBinding.k.text.toString())
        pick(a, 0, 3)
        assertEquals(View.VISIBLE, a.row(0).findViewById<View>(R.id.linEditCustom).visibility)
        a.edit(0).setText("年假")
        click(a.viewBinding.g)
        // The custom text is set, but the reason and word count are still empty.
        assertEquals("请把必填项填写完整！", toastShown())
        a.edit(1).setText("家中有事")
        a.edit(2).setText("1500")
        click(a.viewBinding.g)
        // 1500 is over the 1000 limit, so it is refused even with every field filled.
        assertEquals("要求字数不能大于1000！", toastShown())
        a.edit(2).setText("300")
        // A reason the audit refuses shows DialogTipAi3 and starts no result screen.
        a.edit(1).setText("想去赌博")
        click(a.viewBinding.g)
        var tip: DialogTipAi3? = null
        waitUntil("audit refused") { tip = a.supportFragmentManager.findFragmentByTag("DialogTipAi3") as DialogTipAi3?
            tip?.view?.findViewById<TextView>(R.id.tvTipYes)?.visibility == View.VISIBLE }
        assertNull(shadowOf(a).nextStartedActivity)
        click(tip!!.requireView().findViewById(R.id.tvTipYes))

        val result = generate(a, "年假", "家中有事")
        // The prompt joins the template title and each item's name and value. The custom text
        // replaces the word 自定义.
        val sent = "请帮我生成一个申请，申请类型为年假，申请事由为家中有事，字数为300"
        assertEquals(sent, result.viewBinding.tvSendContent.text.toString())
        // Exactly one saved record of this template carries this prompt.
        val record = runBlocking { db.creationRecordInfoDao().getInfoInTypeAll(info.id) }.single { it.sendData == sent }
        assertTrue(record.result.contains(sent.take(30)))
        assertEquals(record.result, result.viewBinding.tvResult.text.toString())
        // One generation counts as one use on the server, and the history list keeps this prompt
        // as the template's latest message.
        assertEquals(1, server.aiUses(name))
        val listed = runBlocking { db.creationListInfoDao().getHistoryList() }.single { it.id == info.id }
        assertEquals(sent, listed.messageContent)

        click(result.viewBinding.btnCopy)
        val clip = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the whole result on the clipboard, and export shares it through a chooser as
        // ACTION_SEND text.
        assertEquals(record.result, clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toastShown())
        click(result.viewBinding.btnExport)
        val share = shadowOf(result).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(record.result, share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(View.GONE, result.viewBinding.loadingView.visibility)
    }

    @Test
    fun requiredItemsAndTheWordCountLimit() {
        // 工作总结: the option grid never blocks, the required text and 字数 do.
        val summary = form(2)
        // With nothing filled, the option grid already has a default, so only the text fields are
        // missing.
        click(summary.viewBinding.g)
        assertEquals("请把必填项填写完整！", toastShown())
        summary.edit(1).setText("完成项目")
        click(summary.viewBinding.g)
        assertEquals("请把必填项填写完整！", toastShown())
        // A refused form never reaches the login dialog.
        assertNull(summary.supportFragmentManager.findFragmentByTag("PublicDialog"))
        summary.edit(2).setText("800")
        // 周总结 is the grid's default choice, so it appears without a pick.
        assertEquals("请帮我生成一个工作总结，总结周期为周总结，工作内容为完成项目，字数为800", prompt(summary))

        // 写申请 lets 2000 through its hint, so the 1000 limit decides: 1001 refused, 1000 passes.
        val apply = form(0)
        // The word count row has a hint allowing 2000, so the fixed 1000 limit decides. 1001 is
        // refused and 1000 passes.
        apply.edit(1).setText("调岗")
        apply.edit(2).setText("1001")
        click(apply.viewBinding.g)
        assertEquals("要求字数不能大于1000！", toastShown())
        assertNull(apply.supportFragmentManager.findFragmentByTag("PublicDialog"))
        apply.edit(2).setText("1000")
        assertEquals("请帮我生成一个申请，申请类型为请假，申请事由为调岗，字数为1000", prompt(apply))

        // A 字数 hint without a bound: a number too long for an Int is refused like any over 1000.
        val free = form(0, seedTemplates()[0].apply { content.last().inputPrompt = "请输入字数" })
        // The hint is changed to one without a bound. 11 digits do not fit an Int and are still
        // refused as over 1000.
        free.edit(1).setText("调岗")
        free.edit(2).setText("12345678901")
        click(free.viewBinding.g)
        assertEquals("要求字数不能大于1000！", toastShown())

        // 读后感: an optional text left empty is left out of the prompt.
        val book = form(6)
        book.edit(0).setText("围城")
        book.edit(2).setText("500")
        // 读后感's optional text at position 1 stays empty, and its item is left out of the prompt.
        assertEquals("请帮我生成一个读后感，书名为围城，字数为500", prompt(book))
    }

    @Test
    fun numberFieldsFollowTheirHintsAndCaps() {
        // The bound read from each of the four hint forms replaces a larger number.
        for ((index, typed, kept) in listOf(Triple(5, "2000", "1500"), Triple(2, "1200", "1000"),
                Triple(12, "150", "140"), Triple(1, "301", "300"))) {
            // Each triple is a template index, the typed number and the number kept. For example,
            // template 5 with 2000 typed keeps its bound 1500. The kept value is also what
            // sendRecordData stores under 3字数.
            val a = form(index)
            val pos = a.viewBinding.e.adapter!!.itemCount - 1
            a.edit(pos).setText(typed)
            assertEquals(seedTemplates()[index].title, kept, a.edit(pos).text.toString())
            assertEquals(kept, a.sendRecordData["3字数"])
            assertEquals(InputType.TYPE_CLASS_NUMBER, a.edit(pos).inputType)
        }
        val weibo = form(12)
        // A leading zero is dropped, and a lone 0 clears the field and its recorded value.
        weibo.edit(1).setText("05")
        assertEquals("5", weibo.edit(1).text.toString())
        weibo.edit(1).setText("0")
        assertEquals("", weibo.edit(1).text.toString())
        assertEquals("", weibo.sendRecordData["3字数"])
        // Only the class bits are compared, since the text row may carry extra flags.
        assertEquals(InputType.TYPE_CLASS_TEXT, weibo.edit(0).inputType and InputType.TYPE_MASK_CLASS)

        // A counted field stops at maxType3 and counts; an uncounted one only stops.
        val minutes = form(3)
        // Meeting minutes' first field stops at 20 characters and shows the count against its
        // maximum.
        minutes.edit(0).setText("会".repeat(25))
        assertEquals(20, minutes.edit(0).text.length)
        assertEquals("20/20", minutes.text(0, R.id.tvNumType3))
        val poem = form(7)
        poem.edit(1).setText("春".repeat(20))
        // The poem's field stops at 15 characters but shows no counter.
        assertEquals(15, poem.edit(1).text.length)
        // PPT页数: a number of at most two digits, with the unit 页 beside it.
        val ppt = form(4)
        // PPT页数 shows the unit 页 in the counter's place and accepts numbers only.
        assertEquals("页", ppt.text(1, R.id.tvNumType3))
        assertEquals(View.VISIBLE, ppt.row(1).findViewById<View>(R.id.tvNumType3).visibility)
        assertEquals(InputType.TYPE_CLASS_NUMBER, ppt.edit(1).inputType)
        ppt.edit(1).setText("123")
        assertEquals("12", ppt.edit(1).text.toString())
    }

    @Test
    fun promptTakesOptionsCustomTextAndCountedText() {
        val notice = form(1)
        // The counter starts at 0/200 and stops at 200/200; the recorded value is cut to 200
        // characters as well.
        assertEquals("0/200", notice.text(1, R.id.tvNum))
        notice.edit(1).setText("会".repeat(250))
        assertEquals("200/200", notice.text(1, R.id.tvNum))
        assertEquals("会".repeat(200), notice.sendRecordData["2通知内容"])
        // llClear empties both the field and its recorded value, so the form is incomplete again.
        click(notice.row(1).findViewById(R.id.llClear))
        assertEquals("", notice.sendRecordData["2通知内容"])
        click(notice.viewBinding.g)
        assertEquals("请把必填项填写完整！", toastShown())
        notice.edit(1).setText("周五开会")
        pick(notice, 0, 2)
        val grid = notice.row(0).findViewById<RecyclerView>(R.id.recyclerView)
        // Only the picked option, index 2, is coloured #00AFE5; the others stay black.
        assertEquals(listOf("#000000", "#000000", "#00AFE5", "#000000").map(Color::parseColor),
            (0..3).map { grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvName).currentTextColor })
        assertEquals(View.GONE, notice.row(0).findViewById<View>(R.id.linEditCustom).visibility)
        assertEquals("请帮我生成一个通知，通知类型为活动通知，通知内容为周五开会", prompt(notice))

        // The custom field shows only with 自定义 chosen, keeps 20 characters, and its text replaces 自定义.
        pick(notice, 0, 3)
        assertEquals(View.VISIBLE, notice.row(0).findViewById<View>(R.id.linEditCustom).visibility)
        // With 自定义 picked and its field still empty, the prompt keeps the word 自定义.
        assertEquals("请帮我生成一个通知，通知类型为自定义，通知内容为周五开会", prompt(notice))
        notice.edit(0).setText("停".repeat(25))
        assertEquals("20/20", notice.text(0, R.id.tvNum))
        // The 25 typed characters are cut to 20, and those 20 go into the prompt in place of 自定义.
        assertEquals("请帮我生成一个通知，通知类型为${"停".repeat(20)}，通知内容为周五开会", prompt(notice))
        // Picking another option hides the custom field, and the option's own name is used again.
        pick(notice, 0, 1)
        assertEquals(View.GONE, notice.row(0).findViewById<View>(R.id.linEditCustom).visibility)
        assertEquals("请帮我生成一个通知，通知类型为放假通知，通知内容为周五开会", prompt(notice))

        // Other titles go into the opening sentence as they are; items keep their order.
        val minutes = form(3)
        minutes.edit(0).setText("预算")
        minutes.edit(1).setText("削减开支")
        // The meeting template's style option keeps its default 简洁, placed after the two texts in
        // item order.
        assertEquals("请帮我生成一个会议纪要，会议主题为预算，会议要点为削减开支，纪要风格为简洁", prompt(minutes))

        // A row view reused for another item, as in a scrolled list, shows and records that item only.
        val apply = form(0)
        apply.edit(1).setText("调岗")
        val reused = apply.viewBinding.e.findViewHolderForAdapterPosition(1)!!
        // Binding position 2 into the holder shown for position 1 imitates a recycled row. The
        // reused field must show the word count item's empty value, and typing must record under
        // 3字数 without touching 3申请事由.
        apply.viewBinding.e.adapter!!.bindViewHolder(reused, 2)
        val edit = reused.itemView.findViewById<EditText>(R.id.edittext)
        assertEquals("", edit.text.toString())
        edit.setText("300")
        assertEquals("调岗" to "300", apply.sendRecordData["3申请事由"] to apply.sendRecordData["3字数"])
    }
}
