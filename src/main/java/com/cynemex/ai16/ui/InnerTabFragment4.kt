/*
 * Lists four stored creation entries, positions 11 to 14 of the DAO's getAll result, as a
 * two-column grid of two rows. On each resume a lifecycle coroutine reloads the full table into
 * templates and passes that slice to the adapter, which binds image, title, introduction and the
 * collect icon per entry. Tapping a card opens CreationActivity with the entry; tapping ivCollect
 * flips isCollect, records collectTime, rebinds that cell and persists the entry via the DAO
 * update.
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

class InnerTabFragment4 : BaseFragment<FragmentInnerTabBinding>(){
    private val templateAdapter = RecyclerAdapterInner(R.layout.adapter_inner_tab)
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initData() {
        viewBinding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
        viewBinding.recyclerView.adapter = templateAdapter
        templateAdapter.setOnItemClickListener { adapter, view, position ->
            CreationActivity.startActivity(requireContext(), adapter.data[position] as CreationListInfo)
        }
        // Registering ivCollect is what makes the child-click listener below receive taps on it.
        templateAdapter.addChildClickViewIds(R.id.ivCollect)
        templateAdapter.setOnItemChildClickListener { adapter, view, position ->
            lifecycleScope.launch {
                val item = adapter.data[position] as CreationListInfo
                item.isCollect = !item.isCollect
                item.collectTime = System.currentTimeMillis()
                // The toggled entry is the instance in adapter.data, so this rebind shows the new
                // state at once, then update stores it.
                adapter.notifyItemChanged(position)
                DatabaseSingle.getInstance().db.creationListInfoDao().update(item)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        loads()

    }

    /**
     * Replaced wholesale by each successful load; holds every row, not only the four shown.
     */
    var templates = mutableListOf<CreationListInfo>()

    private fun loads() {
        lifecycleScope.launch {
            try{
                templates = DatabaseSingle.getInstance().db.creationListInfoDao().getAll().toMutableList()
            }catch (_: Exception){
                return@launch
            }

            try{
                val list = mutableListOf<CreationListInfo>()
                // A table with 14 or fewer rows makes one of these gets throw; the catch then
                // skips setList and the grid keeps its old list, possibly empty.
                list.add(templates.get(11))
                list.add(templates.get(12))
                list.add(templates.get(13))
                list.add(templates.get(14))
                templateAdapter.setList(list)
            }catch (_: Exception){

            }


        }


    }
    companion object {
        fun newFragments(): InnerTabFragment4 {
            return InnerTabFragment4()
        }
    }

    inner class RecyclerAdapterInner(layoutResId: Int) : BaseQuickAdapter<CreationListInfo, BaseViewHolder>(layoutResId) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: CreationListInfo) {
            holder.setBackgroundResource(R.id.imgSrc,getImageResourceId(item.image))
            holder.setText(R.id.tvTitle,item.title)
            // The icon is hidden while isCollect is false, so only collected entries show it.
            holder.setGone(R.id.ivCollect,!item.isCollect)
            holder.setText(R.id.tvContext,item.introduction)
        }

        private fun getImageResourceId(name: String): Int {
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
