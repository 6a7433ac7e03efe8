/*
 * Lists the history rows stored through DatabaseSingle and lets the user open a row or clear all
 * of them. onRefreshData is the single reload path: it queries getHistoryList, then switches
 * between the list and the empty placeholder. It runs on every resume, after a clear, and whenever
 * a RefreshHistoryEventBus event arrives. Clearing asks for confirmation first, then sets each
 * shown item's history flag to false, writes those items back, and deletes every creation record.
 */
package com.cynemex.ai16.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.databinding.ActivityHistoryRecordBinding
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.entity.RefreshHistoryEventBus
import com.cynemex.ai16.ui.adapter.HistoryRecordAdapter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryRecordActivity : BaseActivity<ActivityHistoryRecordBinding>() {
    /**
     * Null until init runs. The clear callback dereferences it with !!, which relies on init
     * having set it before the button can be tapped.
     */
    var historyAdapter: HistoryRecordAdapter? = null //历史数据adapter
    /**
     * Replaced by a fresh list from the database on each refresh, not modified in place.
     */
    var list: MutableList<CreationListInfo> = ArrayList()

    override fun initContentView(bundle: Bundle?): Int {
        return R.layout.activity_history_record
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    override fun init() {
        getCustomTitle("历史记录")
        //清空历史数据
        viewBinding.tvCommitNet.setOnClickListener {
            val dialog = PublicDialog.newInstance(8)
            dialog.setCallback {
                lifecycleScope.launch {
                    // The listed rows are kept in the database; only their history flag changes,
                    // and update then writes them all back.
                    historyAdapter!!.items.forEach {
                        it.history = false
                    }
                    val dao = DatabaseSingle.getInstance().db.creationListInfoDao()
                    dao.update(historyAdapter!!.items)

                    val creationRecordInfoDao =
                        DatabaseSingle.getInstance().db.creationRecordInfoDao()
                    // Empties the whole creation record table, not only the records tied to the
                    // listed items.
                    creationRecordInfoDao.deleteAll()
                    // Reloads from the database; the three lines after it then set the empty state
                    // directly.
                    onRefreshData(RefreshHistoryEventBus())
                    viewBinding.tvCommitNet.visibility = View.GONE
                    viewBinding.recyclerView.visibility = View.GONE
                    viewBinding.notDateLin.visibility = View.VISIBLE
                }
            }
            dialog.show(supportFragmentManager, "PublicDialog8")
        }



        // Starts empty; onRefreshData fills it after querying the database.
        historyAdapter = HistoryRecordAdapter(this, mutableListOf())
        // The clicked row's item is passed straight to HistoryDetailsActivity.
        historyAdapter?.setOnItemClickListener {
            /** 跳入详情*/
            HistoryDetailsActivity.startActivity(this, it)
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = historyAdapter
        //播放广告
        adControl.showAd(viewBinding.adLinearLayout, this)
    }

    /**
     * EventBus delivers on the main thread, and the query runs inside lifecycleScope, so the view
     * updates happen in this activity's lifecycle scope.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: RefreshHistoryEventBus) {
        lifecycleScope.launch {
            val dao = DatabaseSingle.getInstance().db.creationListInfoDao()
            list = dao.getHistoryList().toMutableList()
            Log.e("url", "${list.size}=list.size")
            // An empty result hides the list and the clear button and shows notDateLin. setItems
            // is not called in that case, so the adapter keeps its previous items behind the
            // hidden list.
            if (list.size > 0) {
                historyAdapter?.setItems(list)
                viewBinding.notDateLin.visibility = View.GONE
                viewBinding.recyclerView.visibility = View.VISIBLE
                viewBinding.tvCommitNet.visibility = View.VISIBLE
            } else {
                viewBinding.notDateLin.visibility = View.VISIBLE
                viewBinding.recyclerView.visibility = View.GONE
                viewBinding.tvCommitNet.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume shows changes made while another screen, such as the details
        // page, was open.
        onRefreshData(RefreshHistoryEventBus())
    }


}
