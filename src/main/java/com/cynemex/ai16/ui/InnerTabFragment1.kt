/*
 * Shows the rows returned by the creation-list DAO's getAll in a two-column grid, reloading them
 * from the database on every resume. A tap on a cell opens CreationActivity with that row. A tap
 * on the collect icon flips the row's collect flag, stamps the time, redraws that cell and writes
 * the row back. The inner adapter binds each row's image, title, collect icon and introduction.
 */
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

class InnerTabFragment1 : BaseFragment<FragmentInnerTabBinding>()  {

    /**
     * Built when the fragment is constructed, before any view exists; initData attaches it to the
     * RecyclerView.
     */
    private val templateAdapter = RecyclerAdapterInner(R.layout.adapter_inner_tab)

    var templates = mutableListOf<CreationListInfo>()


    /**
     * 伴生对象
     */
    companion object {
        fun newFragments(): InnerTabFragment1 = InnerTabFragment1()
    }

    override fun initContentView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ) =     R.layout.fragment_inner_tab


     private fun  loads(){

         lifecycleScope.launch {
             try {
                 val db = DatabaseSingle.getInstance().db
                 // Replaces templates with a fresh list on each load rather than appending, so
                 // repeated resumes never duplicate rows.
                 templates = db.creationListInfoDao().getAll().toMutableList()
                 // If any step above throws, the empty catch leaves the grid showing whatever it
                 // held before.
                 templateAdapter.setList(templates)
             }catch (e:Exception){
             }
         }

     }

    override fun initData() {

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
                val item = adapter.data[position] as CreationListInfo
                // The flag and time are changed on the in-memory item first, so the icon redraws
                // before the database update runs.
                item.isCollect =!item.isCollect
                item.collectTime = System.currentTimeMillis()
                adapter.notifyItemChanged(position)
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
        // Reloading here re-reads rows that may have changed while another screen was in front.
        loads()
    }

    /**
     *
     * 内部类
     */
    inner class RecyclerAdapterInner(layoutResId: Int) :
        BaseQuickAdapter<CreationListInfo, BaseViewHolder>(layoutResId) {

        private fun getImageResourceId(name: String): Int {
            // getIdentifier returns 0 when no drawable has this name.
            return resources.getIdentifier(name, "drawable", context.packageName)
        }

        override fun convert(holder: BaseViewHolder, item: CreationListInfo) {
            holder.setBackgroundResource(R.id.imgSrc, getImageResourceId(item.image))
            holder.setText(R.id.tvTitle, item.title)
            // The collect icon is hidden when the row is not collected and shown when it is.
            holder.setGone(R.id.ivCollect,!item.isCollect)
            holder.setText(R.id.tvContext, item.introduction)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
