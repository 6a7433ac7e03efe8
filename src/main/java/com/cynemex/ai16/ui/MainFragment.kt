/*
 * Shows the saved records flagged as history in a list and lets the user clear that flag from all
 * of them at once. onRefreshData loads the history records from the database, hands them to the
 * adapter and switches between the list and the empty-state layout. It runs on every onResume and
 * whenever a RefreshHistoryEventBus event arrives on the main thread. The clear button opens a
 * confirmation dialog; on confirm, every shown item has history set to false and is written back.
 * A RefreshCreationListDataEventBus event is then posted and the empty state is shown.
 */
package com.cynemex.ai16.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.databinding.FragmentMainBinding
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.entity.RefreshCreationListDataEventBus
import com.cynemex.ai16.entity.RefreshHistoryEventBus
import com.cynemex.ai16.ui.adapter.HistoryRecordAdapter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseFragment<FragmentMainBinding>() {

    var historyAdapter: HistoryRecordAdapter? = null

    var list: MutableList<CreationListInfo> = mutableListOf()

    override fun initContentView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_main
    }

    override fun useEventBus(): Boolean {
        return true
    }


    override fun initData() {


        // The adapter starts empty; onRefreshData fills it, so this must run before the first
        // refresh.
        historyAdapter = HistoryRecordAdapter(requireActivity(), mutableListOf())

        historyAdapter!!.setOnItemClickListener {
            // Opens the detail screen for the clicked record.
            HistoryDetailsActivity.startActivity(requireActivity(), it)
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        viewBinding.recyclerView.adapter = historyAdapter

        viewBinding.cancelLayout.setOnClickListener {
            val dialog = PublicDialog.newInstance(5)
            dialog.setCallback {
                lifecycleScope.launch {
                    try {
                        // Works on the adapter's current items, so only the records loaded by the
                        // last refresh are cleared.
                        for (item in historyAdapter!!.items) {
                            item.history = false
                        }
                        DatabaseSingle.instance.db.creationListInfoDao()
                            .update(historyAdapter!!.items)
                    } catch (e: Exception) {

                        // If the database update throws, nothing is posted and the views stay as
                        // they are, although the in-memory items already have history set to
                        // false.
                        return@launch
                    }
                    try {
                        // Lets other subscribers reload their creation list after the history
                        // flags change.
                        EventBus.getDefault().post(RefreshCreationListDataEventBus())
                        viewBinding.notDateLayout.visibility = View.VISIBLE
                        viewBinding.recyclerView.visibility = View.GONE
                        viewBinding.cancelLayout.visibility = View.GONE
                    } catch (e: Exception) {

                    }
                }
            }
            dialog.show(childFragmentManager, "PublicDialog1")
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: RefreshHistoryEventBus) {
        lifecycleScope.launch {
            list = DatabaseSingle.instance.db.creationListInfoDao().getHistoryList().toMutableList()
            // An empty result, for example 0 records, shows the empty-state layout and hides the
            // list and the clear button.
            if (list != null && list!!.size > 0) {
                historyAdapter?.setItems(list)
                viewBinding.notDateLayout.visibility = View.GONE
                viewBinding.recyclerView.visibility = View.VISIBLE
                viewBinding.cancelLayout.visibility = View.VISIBLE
            } else {
                viewBinding.notDateLayout.visibility = View.VISIBLE
                viewBinding.recyclerView.visibility = View.GONE
                viewBinding.cancelLayout.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads directly so the list is fresh each time the fragment resumes, even when no event
        // was posted.
        onRefreshData(RefreshHistoryEventBus())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * 使用此工厂方法创建新实例
         */

        @JvmStatic
        fun newFragments(): MainFragment {
            return MainFragment()
        }
    }
}
