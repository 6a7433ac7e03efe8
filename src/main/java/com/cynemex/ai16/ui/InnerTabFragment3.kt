/*
 * Shows six stored creation entries in a two-column grid, lets the user open one, and toggles its
 * collected flag. Each onResume reads the whole table through the DAO in a lifecycle coroutine and
 * hands positions 5 to 10 to the adapter. A card tap starts CreationActivity with that entry,
 * while a tap on ivCollect flips isCollect, stamps collectTime, redraws the cell and writes the
 * entry back through the same DAO.
 */
package com.cynemex.ai16.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.databinding.FragmentInnerTabBinding
import kotlinx.coroutines.launch

class InnerTabFragment3 : BaseFragment<FragmentInnerTabBinding>(){
    private val templateAdapter = RecyclerAdapterInner(R.layout.adapter_inner_tab)
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initData() {
        viewBinding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
        viewBinding.recyclerView.adapter = templateAdapter
        templateAdapter.setOnItemClickListener { adapter, view, position ->
            CreationActivity.startActivity(requireContext(), adapter.data[position] as CreationListInfo)
        }
        // Child clicks are reported only for view ids registered here, so the collect icon must be
        // added before its listener can fire.
        templateAdapter.addChildClickViewIds(R.id.ivCollect)
        templateAdapter.setOnItemChildClickListener { adapter, view, position ->
            lifecycleScope.launch {
                val item = adapter.data[position] as CreationListInfo
                // The entry is the same object held in adapter.data, so flipping it here and
                // calling notifyItemChanged redraws the cell before the database update is issued.
                item.isCollect = !item.isCollect
                item.collectTime = System.currentTimeMillis()
                adapter.notifyItemChanged(position)
                DatabaseSingle.getInstance().db.creationListInfoDao().update(item)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        loads()

    }

    var templates = mutableListOf<CreationListInfo>()

    private fun loads() {
        lifecycleScope.launch {
            try{
                templates = DatabaseSingle.getInstance().db.creationListInfoDao().getAll().toMutableList()
            }catch (_: Exception){
                // If reading the table throws, the adapter keeps whatever list it showed before.
                return@launch
            }

            try{
                val list = mutableListOf<CreationListInfo>()
                // Takes positions 5 to 10 of getAll's order, six cards in three rows; with fewer
                // than 11 rows a get throws, the catch swallows it and setList is skipped.
                list.add(templates.get(5))
                list.add(templates.get(6))
                list.add(templates.get(7))
                list.add(templates.get(8))
                list.add(templates.get(9))
                list.add(templates.get(10))
                templateAdapter.setList(list)
            }catch (_: Exception){

            }


        }


    }
    companion object {
        fun newFragments(): InnerTabFragment3 {
            return InnerTabFragment3()
        }
    }

    inner class RecyclerAdapterInner(layoutResId: Int) : BaseQuickAdapter<CreationListInfo, BaseViewHolder>(layoutResId) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: CreationListInfo) {
            holder.setBackgroundResource(R.id.imgSrc,getImageResourceId(item.image))
            holder.setText(R.id.tvTitle,item.title)
            holder.setGone(R.id.ivCollect,!item.isCollect)
            holder.setText(R.id.tvContext,item.introduction)
        }

        private fun getImageResourceId(name: String): Int {
            // getIdentifier returns 0 when no drawable has this name.
            return resources.getIdentifier(name, "drawable", context.packageName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_inner_tab
    }
}
