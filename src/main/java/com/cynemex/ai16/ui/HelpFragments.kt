/*
 * Shows a horizontal strip of recent chats and a set of fixed assistant tiles, and each one opens
 * ChatAiActivity with a ModelInfo. initData wires the adapter and all click handlers once.
 * onResume reloads the recent chats from AppUtils.getChatList, so the strip reflects chats made on
 * other screens. Each tile looks up its ModelInfo by name in ChatAiActivity.getModelList and shows
 * a toast when no match is found. The create button checks the cached user name to choose between
 * the login screen and the chat-creation screen.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.MyApplication
import com.cynemex.ai16.databinding.FragmentHelpBinding
import com.cynemex.ai16.entity.AiChatBean
import com.cynemex.ai16.entity.ModelInfo
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.util.AppUtils
import java.util.LinkedList
import toast.ToastUtils2

class HelpFragments : BaseFragment<FragmentHelpBinding>() {
    /**
     * Built when the fragment is constructed, but attached to topRecycler only in initAdapter, so
     * setList before initData has no visible effect.
     */
    private val adapter3 = RecyclerAdapter3(R.layout.adapter_more_fun4)

    /**  最近对话*/
    var mListAiChatBean: LinkedList<AiChatBean>? = null

    /**  聊天列表*/
    var mListChat: List<ModelInfo>? = null

    inner class RecyclerAdapter3(layout: Int) :
        BaseQuickAdapter<AiChatBean, BaseViewHolder>(layout) {

        /**
         * Each card shows the chat's name in algtvmrdh and its essentialinformation in tvTitle3.
         */
        override fun convert(holder: BaseViewHolder, item: AiChatBean) {
            holder.setText(R.id.algtvmrdh, item.name)
            holder.setText(R.id.tvTitle3, item.essentialinformation)
        }
    }

    private fun initAdapter() {
        // Horizontal and not reversed, so the first element of the chat list appears at the left.
        viewBinding.topRecycler.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        viewBinding.topRecycler.adapter = adapter3
        // Tapping a recent chat builds a new ModelInfo from that entry and opens it. The literal
        // arguments are passed as written. Position indexes adapter3.data, which loadRecentChats replaces
        // with setList on each resume.
        adapter3.setOnItemClickListener { _, _, position ->

            val modelInfo = ModelInfo(
                adapter3.data[position].name,
                adapter3.data[position].modelType,
                adapter3.data[position].essentialinformation,
                adapter3.data[position].content,
                1,
                "dh",
                0,
                ""
            )
            ChatAiActivity.startActivity(
                requireActivity(),
                modelInfo
            )
        }
    }

    /**
     * The strip and its label are shown or hidden together; a null or empty list hides both. Any
     * exception is only printed, which leaves both views as they were before the call.
     */
    private fun loadRecentChats() {
        try {
            mListAiChatBean = AppUtils.getChatList()
            if (mListAiChatBean != null && mListAiChatBean!!.isNotEmpty()) {
                // setList replaces the adapter data, so click positions refer to this newest list.
                adapter3.setList(mListAiChatBean)
                viewBinding.topRecycler.visibility = View.VISIBLE
                viewBinding.visibleText.visibility = View.VISIBLE
            } else {
                viewBinding.topRecycler.visibility = View.GONE
                viewBinding.visibleText.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the model list again on every tap and looks up the given name in it. A null result
     * shows a toast instead of opening a chat, and a failure while starting the activity is only
     * printed.
     */
    private fun openAssistant(name: String) {
        val modelInfo = MyApplication.findModelInfo(
            ChatAiActivity.getModelList(requireActivity()),
            name
        )
        if (modelInfo != null) {
            try {
                ChatAiActivity.startActivity(requireActivity(), modelInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ToastUtils2.show(requireActivity(), "数据不正确，请重试~")
        }

    }

    /**
     * Runs the one-time setup; the recent-chat data itself is loaded in onResume.
     */
    override fun initData() {
        super.initData()
        initAdapter()
        // 创建记录
        viewBinding.createLayout.setOnClickListener {
            // TextUtils.isEmpty is true for both null and an empty string, so a missing user name
            // sends the user to LoginActivity instead of CreateChatActivity.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            } else {
                startActivity(Intent(requireActivity(), CreateChatActivity::class.java))
            }

        }
        // Loaded once per initData call and not refreshed on resume.
        mListChat = ChatAiActivity.getModelList(requireActivity())

        // Each tile passes a fixed name, which must equal a model's name in the list for
        // openAssistant to find it.
        viewBinding.lszjLayout.setOnClickListener {   // 历史专家
            openAssistant("历史专家")
        }
        viewBinding.shjyLayout.setOnClickListener {   // 生活经验
            openAssistant("生活经验")
        }
        viewBinding.xzqgLayout.setOnClickListener {   // 星座情感
            openAssistant("星座情感")
        }
        viewBinding.ysjhLayout.setOnClickListener {   // 饮食计划
            openAssistant("饮食计划")
        }
        viewBinding.gqsLayout.setOnClickListener {   // 高情商表达
            openAssistant("高情商表达")
        }
        viewBinding.yysLayout.setOnClickListener {   // 营养师
            openAssistant("营养师")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not in initData, lets the strip pick up chats added after returning from
        // ChatAiActivity.
        loadRecentChats()
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_help
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Lets Java callers write HelpFragments.newFragments() without going through Companion.
         */
        @JvmStatic
        fun newFragments(): HelpFragments {
            return HelpFragments()
        }
    }
}
