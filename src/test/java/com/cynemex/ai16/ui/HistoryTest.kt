/*
 * Walks the creation history. Two texts generated from one template show up as one row in
 * HistoryRecordActivity. Its details screen expands, collapses and deletes single records, then
 * clears them all, and the list screen clears everything. WritingFlow supplies the template, form
 * and tools-tab helpers and db. records reads a list's records straight from the database, so each
 * screen action is checked against storage. Every destructive step goes through confirm, which
 * checks the dialog's question before tapping yes.
 */
package com.cynemex.ai16.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cynemex.ai16.dialog.PublicDialog
import com.naningjianyan.xinrui.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HistoryTest : WritingFlow() {
    /** Confirms the PublicDialog shown under [tag], after checking its question. */
    private fun confirm(a: FragmentActivity, tag: String, question: String) {
        // The cast throws if no dialog is shown under tag.
        val dialog = a.supportFragmentManager.findFragmentByTag(tag) as PublicDialog
        assertEquals(question, dialog.requireView().findViewById<TextView>(R.id.tvContext).text.toString())
        click(dialog.requireView().findViewById(R.id.tvClickYes))
    }

    private fun records(listId: Int) = runBlocking { db.creationRecordInfoDao().getInfoInTypeAll(listId) }

    @Test
    fun listOpenExpandDeleteOneDeleteAllClearAll() {
        val info = seedTemplates()[0]
        loggedIn()
        paidOrder()
        val earlier = records(info.id).size // the database outlives a test
        val form = openTemplate(0)
        generate(form, "年假", "家中有事")
        generate(form, "病假", "发烧")
        val (main, tools) = toolsTab()
        click(tools.viewBinding.btnHistory)
        // Built from the started intent with its controller kept, so the list can be paused and
        // resumed later.
        val listCtl = Robolectric.buildActivity(HistoryRecordActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val list = listCtl.get()
        var row: View? = null
        waitUntil("history listed") {
            // indexOfFirst gives -1 while the template is not listed, and no holder exists at -1,
            // so the wait runs until the row is listed and laid out.
            row = list.viewBinding.recyclerView.findViewHolderForAdapterPosition(list.historyAdapter!!.items.indexOfFirst { it.id == info.id })?.itemView; row != null }
        assertEquals("写申请", row!!.findViewById<TextView>(R.id.title).text.toString())
        // The row shows the prompt of the newest generation, the second one.
        assertEquals("请帮我生成一个申请，申请类型为病假，申请事由为发烧，字数为300", row!!.findViewById<TextView>(R.id.tvContext).text.toString())
        click(row!!.findViewById(R.id.rootSearchHistory))

        val details = launch<HistoryDetailsActivity>(shadowOf(list).nextStartedActivity)
        // Counting from earlier keeps the check right when records from earlier runs remain.
        waitUntil("records shown") { details.adapter.data.size == earlier + 2 }
        val first = details.viewBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val label = first.findViewById<TextView>(R.id.tvText)
        val content = first.findViewById<TextView>(R.id.tvContent)
        assertEquals(details.adapter.data[0].result, content.text.toString())
        // Collapsed content shows at most 3 lines; each tap on linClickSlide toggles between that
        // and no limit.
        assertEquals("展开" to 3, label.text.toString() to content.maxLines)
        click(first.findViewById(R.id.linClickSlide))
        assertEquals("收起" to Int.MAX_VALUE, label.text.toString() to content.maxLines)
        click(first.findViewById(R.id.linClickSlide))
        assertEquals("展开" to 3, label.text.toString() to content.maxLines)

        // Times of all records but the first; after the delete, storage must hold exactly these,
        // in this order.
        val kept = details.adapter.data.drop(1).map { it.time }
        click(first.findViewById(R.id.deleteLin))
        confirm(details, "PublicDialog10", "是否删除该记录？")
        waitUntil("one deleted") { details.adapter.data.size == kept.size }
        assertEquals(kept, records(info.id).map { it.time })
        assertFalse(details.isFinishing)

        click(details.viewBinding.tvCommitNet)
        confirm(details, "PublicDialog11", "是否清空所有记录")
        waitUntil("all deleted") { details.isFinishing }
        assertTrue(records(info.id).isEmpty())
        // Clearing all records also drops the template from the history list.
        assertFalse(runBlocking { db.creationListInfoDao().getHistoryList() }.any { it.id == info.id })

        // The form is still open, so generating again brings the template back once the list
        // resumes.
        generate(form, "事假", "搬家")
        listCtl.pause().resume()
        waitUntil("listed again") { list.historyAdapter!!.items.any { it.id == info.id } }
        click(list.viewBinding.tvCommitNet)
        confirm(list, "PublicDialog8", "是否清空所有历史记录？")
        waitUntil("history cleared") { list.viewBinding.notDateLin.visibility == View.VISIBLE }
        // Clearing all history shows the empty view and hides the clear button.
        assertEquals(View.GONE, list.viewBinding.tvCommitNet.visibility)
        assertTrue(records(info.id).isEmpty())
        assertTrue(runBlocking { db.creationListInfoDao().getHistoryList() }.isEmpty())
    }
}
