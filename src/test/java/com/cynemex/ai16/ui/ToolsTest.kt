/*
 * Tests ToolsFragment on MainActivity's third tab. Each category tab shows a fixed slice of the 15
 * seeded templates, and collecting one in CreationActivity makes it the only entry of the collect
 * tab. The history button asks for login first and opens the history once logged in. Templates are
 * seeded straight from the asset, and every collect flag is cleared, so the collect tab starts
 * empty whatever earlier tests stored.
 */
package com.cynemex.ai16.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cynemex.ai16.AppTest
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.ui.adapter.CollectAdapter
import com.cynemex.ai16.ui.adapter.VFAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.naningjianyan.xinrui.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The tools tab of MainActivity: template slices, collecting, history. */
class ToolsTest : AppTest() {
    @Test
    fun tabsShowTheirSlicesCollectedItemListsAndHistoryNeedsLogin() {
        val dao = DatabaseSingle.getInstance().db.creationListInfoDao()
        // seeded as SplashActivity does (not started here: it also starts the crash reporter)
        val all = runBlocking {
            // Inserts only into an empty table, since the table outlives a single test.
            if (dao.getCount() == 0) dao.inserts(Gson().fromJson(app.assets.open("creationList.json").reader().readText(),
                object : TypeToken<List<CreationListInfo>>() {}.type))
            // Clearing isCollect on every row and writing them back makes the collect list empty
            // before the screen opens.
            dao.getAll().onEach { it.isCollect = false }.also { dao.update(it) }
        }.map { it.title }
        // The titles keep database order; the slices below index into this list.
        assertEquals(15, all.size)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        click(main.findViewById(R.id.llTab3))
        val tools = main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().single()
        val pager = tools.viewBinding.viewPager
        // The current pager page's fragment view, which changes with every tab click.
        fun page() = (pager.adapter as VFAdapter).fragments[pager.currentItem].requireView()
        // The collect page uses CollectAdapter and its items; all other pages use a
        // BaseQuickAdapter whose data holds CreationListInfo.
        fun shown(): List<String> = when (val a = page().findViewById<RecyclerView>(R.id.recyclerView).adapter) {
            is CollectAdapter -> a.items.map { it.title }
            else -> (a as BaseQuickAdapter<*, *>).data.map { (it as CreationListInfo).title }
        }
        val b = tools.viewBinding
        // For example, tabXz must show titles 5 through 10, six templates, and tabAll all 15.
        for ((tab, range) in listOf(b.tabZc to 0..4, b.tabXz to 5..10, b.tabMt to 11..14, b.tabAll to 0..14)) {
            click(tab)
            waitUntil("slice $range") { shown() == all.slice(range) }
        }
        click(b.tabCollect)
        // With nothing collected, contentLayout is visible; after one item is collected it is
        // gone.
        assertEquals(View.VISIBLE, page().findViewById<View>(R.id.contentLayout).visibility)

        click(b.tabZc)
        val list = page().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("grid laid out") { list.findViewHolderForAdapterPosition(2) != null }
        click(list.findViewHolderForAdapterPosition(2)!!.itemView)
        val creation = start<CreationActivity>(shadowOf(main).nextStartedActivity)
        click(creation.viewBinding.c)
        // Collecting template 2 must leave exactly that title in the collect list.
        waitUntil("collected") { runBlocking { dao.getCollectList() }.map { it.title } == listOf(all[2]) }
        creation.finish()
        // The pause and resume come before the collect tab is read again, and the test relies on
        // them to show the new entry.
        controller.pause().resume()
        click(b.tabCollect)
        waitUntil("collect tab") { shown() == listOf(all[2]) }
        assertEquals(View.GONE, page().findViewById<View>(R.id.contentLayout).visibility)

        // Logged out, the history button starts LoginActivity; after logging in it starts
        // HistoryRecordActivity.
        click(b.btnHistory)
        assertEquals(LoginActivity::class.java, nextStarted(main))
        loggedIn()
        click(b.btnHistory)
        assertEquals(HistoryRecordActivity::class.java, nextStarted(main))
    }
}
