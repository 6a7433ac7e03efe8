package com.cynemex.ai16.ui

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

@Suppress("DEPRECATION")
class InnerTabFragment2 : BaseFragment<FragmentInnerTabBinding>() {

    /**
     * One adapter per fragment instance, reattached in initData to each recreated view.
     */
    private val templateAdapter = RecyclerAdapterInner(R.layout.adapter_inner_tab)

    var templates = mutableListOf<CreationListInfo>()


    /**
     * 伴生对象
     */
    companion object {
        fun newFragments(): InnerTabFragment2 = InnerTabFragment2()
    }

    override fun initContentView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ) =     R.layout.fragment_inner_tab

    private fun  loads(){

        lifecycleScope.launch {
            try {
                // 耗时操作
                val db = DatabaseSingle.getInstance().db
                // Every row is loaded even though only the first five are shown.
                templates = db.creationListInfoDao().getAll().toMutableList()
                // 将 0-4 索引的数据放到 listshort 中
                val listshort = mutableListOf<CreationListInfo>()
                // A table with fewer than five rows shows the rows it has.
                listshort.addAll(templates.take(5))
                // A new list is passed here, so later changes to templates do not reach
                // the adapter.
                templateAdapter.setList(listshort)
            }catch (e:Exception){
            }
        }
    }



    override fun initData() {
        // Same two-column grid as the full list.
        viewBinding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
        viewBinding.recyclerView.adapter = templateAdapter

        // 设置条目点击
        templateAdapter.setOnItemClickListener { adapter, _, position ->
            CreationActivity.startActivity(requireContext(), adapter.data[position] as CreationListInfo)
        }
        // 添加子布局点击事件ID
        templateAdapter.addChildClickViewIds(R.id.ivCollect)
        // 设置子布局点击事件
        templateAdapter.setOnItemChildClickListener { adapter, _, position ->
            lifecycleScope.launch {
                // Position indexes the five-item list held by the adapter, not
                // templates.
                val item = adapter.data[position] as CreationListInfo
                item.isCollect =!item.isCollect
                // Updated on every toggle, in both directions.
                item.collectTime = System.currentTimeMillis()
                adapter.notifyItemChanged(position)
                // The adapter was notified first, so the icon flips at once while the write runs
                // in the coroutine.
                DatabaseSingle.getInstance().db.creationListInfoDao().update(item)
            }
        }


    }

    /**
     * Called when the fragment is visible to the user and actively running.
     * This is generally tied to [Activity.onResume] of the containing Activity's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        // Reloading here picks up collect changes made elsewhere before the user sees the grid.
        loads()
    }

    /**
     *
     * 内部类
     */
    inner class RecyclerAdapterInner(layoutResId: Int) :
        BaseQuickAdapter<CreationListInfo, BaseViewHolder>(layoutResId) {

        private fun getImageResourceId(name: String): Int {
            // A name with no matching drawable yields 0.
            return resources.getIdentifier(name, "drawable", context.packageName)
        }

        override fun convert(holder: BaseViewHolder, item: CreationListInfo) {
            holder.setBackgroundResource(R.id.imgSrc, getImageResourceId(item.image))
            holder.setText(R.id.tvTitle, item.title)
            holder.setGone(R.id.ivCollect,!item.isCollect)
            holder.setText(R.id.tvContext, item.introduction)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




}
