/*
 * Shows the collected creation entries in a two-column grid and opens CreationActivity when one is
 * tapped. initData builds the adapter and attaches it to the RecyclerView. Each onResume reloads
 * the list from the database inside lifecycleScope, so the grid reflects changes made while the
 * fragment was hidden. Depending on whether the query returned rows, either the empty-state layout
 * or the grid is shown.
 */
package com.cynemex.ai16.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.naningjianyan.xinrui.R
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.databinding.ActivityCollectBinding
import com.cynemex.ai16.ui.adapter.CollectAdapter

import kotlinx.coroutines.launch

class CollectFragment : BaseFragment<ActivityCollectBinding>() {

    private var collectAdapter: CollectAdapter? = null
    var list: List<CreationListInfo> = ArrayList()


    override fun initData() {
        // The adapter starts empty and loadCollectList fills it later through setItems; if it were
        // still null, the ?. call would skip that update.
        collectAdapter = CollectAdapter(requireActivity(), ArrayList())
        collectAdapter!!.setOnItemClickListener { item ->
            CreationActivity.startActivity(
                requireActivity(),
                item
            )
        }
        viewBinding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
        viewBinding.recyclerView.adapter = collectAdapter
    }

    override fun onResume() {
        super.onResume()
        loadCollectList()
    }


    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.activity_collect
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newFragments(): CollectFragment {
            return CollectFragment()
        }
    }

    private fun loadCollectList(){
        lifecycleScope.launch{
            try {
                // Any exception from the query is swallowed, which leaves the previous list and
                // view visibility unchanged.
                list = DatabaseSingle.getInstance().db.creationListInfoDao()
                    .getCollectList()
                // An empty result shows contentLayout instead of the grid, and the adapter keeps
                // its old items because setItems is not called.
                if (!list.isNullOrEmpty()) {
                    collectAdapter?.setItems(list)
                   viewBinding.contentLayout.setVisibility(View.GONE)
                   viewBinding.recyclerView.setVisibility(View.VISIBLE)
                }else {
                  viewBinding.contentLayout.setVisibility(View.VISIBLE)
                  viewBinding.recyclerView.setVisibility(View.GONE)
                }
            } catch (_: Exception) {
            }
        }
    }
}
