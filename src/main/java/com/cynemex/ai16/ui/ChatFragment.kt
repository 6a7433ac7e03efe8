/*
 * Runs a single AI chat screen. The adapter holds the visible conversation; user messages and
 * finished replies are written to the chat database through its DAO, and replies from AiInterface
 * arrive in pieces that build up the last row. A send passes through sendNet, then the login,
 * use-count and payment checks, then sendData with an optional text audit, then initSend. initSend
 * appends the user row and a waiting placeholder, and requestData then builds the context and
 * starts the call on the network executor. isResponse blocks new sends while a reply runs,
 * clearIndex and continuousPosition limit which rows go out as context, and historyCount, page and
 * lastHistoryChatInfoId drive loading of older rows.
 */
package com.cynemex.ai16.ui

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.naningjianyan.xinrui.R
import density.DensityUtil
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.ChatInfo
import com.cynemex.ai16.databinding.FragmentChatAiBinding
import com.cynemex.ai16.dialog.DialogTipAi2
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.entity.ModelInfo
import com.cynemex.ai16.ext.ensureLogin
import com.cynemex.ai16.ext.ensureUsePay
import com.cynemex.ai16.ext.getAiUseCount
import com.cynemex.ai16.net.AppExecutors
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.ai.AiInterface
import com.cynemex.ai16.net.constants.SysConfigEnum
import com.cynemex.ai16.util.AppUtils
import kotlinx.coroutines.launch
import utils.DateFormatUtil
import utils.KeyboardUtils
import utils.StatusBarUtil
import toast.ToastUtils2
import okhttp3.Call

class ChatFragment : BaseFragment<FragmentChatAiBinding>() {

    /**
     * The running network call, assigned on the network thread when requestResponse2 returns, so
     * that dele and onDestroy can cancel it.
     */
    var mCall: Call? = null
    /**
     * Number of stored rows for the model type. It is read when the screen starts and set back to
     * 0 by dele, and it gates pull-to-refresh and the history labels and sets where paging starts.
     */
    private var historyCount = 0
    /**
     * Set by initSend and cleared by the listener's onComplete; while true, sendData and the menu
     * button refuse to act.
     */
    internal var isResponse = false
    private lateinit var linearLayoutManager: LinearLayoutManager
    internal lateinit var mInfo: ModelInfo
    var onDestroyFlag = false
    /**
     * Flipped between 0 and 1 by the finish button and passed to MainActivity.open each time.
     */
    var open = 0
    var popupWindow: PopupWindow? = null
    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_chat_ai
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Its data list is the whole visible conversation, the source for building request context,
     * and the index space that clearIndex points into.
     */
    internal val adapter = RecyclerAdapter(R.layout.fragment_chat_ai22)
    /**
     * Next history page to load, starting at 1. It only advances when a page returns rows, and
     * convert reads it to choose which history label to show.
     */
    private var page = 1
    /**
     * Passed to the paging query; it stays Int.MAX_VALUE unless setIsRefreshAndWelcome finds a
     * stored row, whose id then replaces it.
     */
    private var lastHistoryChatInfoId = Int.MAX_VALUE
    /**
     * Set to the list size when the user clears context, shifted when older rows are prepended so
     * it keeps pointing at the same row, and -1 when no clear point exists.
     */
    private var clearIndex = -1
    /**
     * Replaces the list with a single greeting row: role 0, time 0 and isIgnore true. isIgnore
     * keeps it out of the request context, and convert draws it as the prompt panel instead of a
     * normal reply.
     */
    private fun addFirstWelcome() {
        val list = arrayListOf<ChatInfo>()
        list.add(ChatInfo(mInfo.modelType, 0, 0, "", mInfo.greeting, true, 0))
        adapter.setNewData(list)
    }

    private fun cancelLoading() {
        viewBinding.swipeRefresh.isRefreshing = false
    }

    /**
     * Wipes the conversation. The DAO delete runs in a coroutine, so the toast shows before the
     * rows are gone. Paging, the list and both context markers then return to their starting
     * state, and any running call is cancelled.
     */
    private fun dele() {
        ToastUtils2.show(requireActivity(), "删除成功")
        lifecycleScope.launch {
            DatabaseSingle.getInstance().getDb().chatInfoDao().delete(mInfo.modelType)
        }
        historyCount = 0
        page = 1
        adapter.data.clear()
        // Nothing is stored any more, so there is no older page to pull.
        viewBinding.swipeRefresh.isEnabled = false
        addFirstWelcome()
        mCall?.cancel()
        clearIndex = -1
        continuousPosition = -1
    }

    /**
     * Removes the user message whose request failed. The list normally ends with that user row
     * followed by the waiting placeholder, so the row before last is role 1 and is chosen;
     * otherwise the last row is taken. Its time is passed to the DAO delete and the row leaves the
     * list. With fewer than two rows the lookup throws and the catch leaves everything as it was.
     */
    internal suspend fun deleteErrorInfoDatabase() {
        try {
            var index = adapter.data.size - 1
            if (adapter.data[adapter.data.size - 2].role == 1) {
                index = adapter.data.size - 2
            }
            val error = adapter.data[index]
            DatabaseSingle.getInstance().getDb().chatInfoDao().delete(error.time)
            adapter.data.removeAt(index)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * The rows from the clear point on. clearIndex is the list size at the moment the user
     * cleared context. Index 0 or -1 means no clear point, so the whole list is used.
     */
    private fun rowsSinceClear(): List<ChatInfo> =
        if (clearIndex > 0 && adapter.data.size > clearIndex) adapter.data.subList(clearIndex, adapter.data.size) else adapter.data

    /**
     * Builds the context sent with a request. It starts at clearIndex when a clear point exists,
     * then keeps only role 0 and role 1 rows that are not ignored and have id 0. Rows already past
     * continuousPosition are dropped.
     */
    private fun filterContinuousList(): ArrayList<ChatInfo> {
        val rows = ArrayList<ChatInfo>()
        rows.addAll(rowsSinceClear())
        val messages = ArrayList<ChatInfo>()
        rows.forEach {
            // Rows created in this session get id 0 from recordAndShow, and rows with any other id
            // stay out of the context. The waiting placeholder (role 2) and the ignored welcome
            // row are dropped here too.
            if (!it.isIgnore && (it.role == 0 || it.role == 1) && it.id == 0) {
                messages.add(it)
            }
        }
        val recent = ArrayList<ChatInfo>()
        // The index counts within the filtered messages, not the adapter list. For example, with 6
        // messages and continuousPosition 3, only indexes 4 and 5 are kept.
        messages.forEachIndexed { i, it ->
            if (i > continuousPosition) {
                recent.add(it)
            }
        }
        val result = ArrayList<ChatInfo>()
        // The cap is twice the configured count, one user and one model row per turn. For example,
        // with a count of 5 the cap is 10. If 11 rows remain, only the newest row is sent, and
        // continuousPosition moves to messages.size - 2 so later requests count from there.
        if (recent.size > CacheUtils.getConfigInt(SysConfigEnum.AITOOL_CONTINUOUS_CHAT_COUNT) * 2) {
            result.add(recent[recent.size - 1])
            continuousPosition = messages.size - 2
        } else {
            result.addAll(recent)
        }
        return result
    }

    /**
     * Loads the next older page and prepends it. startIndex counts back from the stored total.
     * With 25 stored rows, page 1 gives start 15 and 10 rows, page 2 gives start 5, and page 3
     * gives start -5, so pageCount shrinks to 10 - 5 = 5.
     */
    internal suspend fun getHistoryData() {
        val startIndex = historyCount - page * 10

        val pageCount = if (startIndex < 0) 10 - (0 - startIndex) else 10
        val list =
            DatabaseSingle.getInstance().getDb().chatInfoDao().getInfoInModelTypePage(
                mInfo.modelType, lastHistoryChatInfoId, pageCount, startIndex
            )
        if (list.isNotEmpty()) {
            // The older rows go above everything already shown, including the welcome row. A clear
            // point at 0 or -1 is not moved.
            adapter.data.addAll(0, list)
            if (clearIndex > 0) clearIndex += list.size
            adapter.notifyDataSetChanged()
            page++
        }
        cancelLoading()
        // Pull-to-refresh turns off once a page comes back short or the start reaches 0 or below;
        // in the example above, page 3 turns it off.
        if (list.size < 10 || startIndex <= 0) {
            viewBinding.swipeRefresh.isEnabled = false
        }
    }

    /**
     * The order matters. The user row is added and stored first so that the placeholder ends up
     * last and requestData's filter sees the new message. isResponse is set before the request
     * starts.
     */
    private fun initSend() {
        recordAndShow(
            mInfo.modelType,
            1, System.currentTimeMillis(),
            viewBinding.editText.text.toString(), true
        )
        viewBinding.editText.setText("")
        adapter.showWaiting()
        isResponse = true
        requestData()
    }

    private fun initView() {
        linearLayoutManager = LinearLayoutManager(
            requireActivity()
        )
        viewBinding.recyclerView.layoutManager = linearLayoutManager
        viewBinding.recyclerView.adapter = adapter
        // Pulling down loads one older page from the database.
        viewBinding.swipeRefresh.setOnRefreshListener {
            lifecycleScope.launch {
                getHistoryData()
            }
        }
        viewBinding.sendButton.setOnClickListener {
            sendNet()
        }
    }

    /**
     * Appends one row, refreshes the list and scrolls to it. It stores the row only when isInsert
     * is true; streamed replies pass false and are stored when the stream ends.
     */
    internal fun recordAndShow(
        modelType: String,
        role: Int,
        time: Long,
        content: String,
        isInsert: Boolean
    ) {
        var showTime = ""
        // Only user rows get a time label, and only when more than 300,000 ms (five minutes) have
        // passed since the last row. The welcome row has time 0, so the first user message after
        // it always gets a label; a message at 10:06 after a row at 10:00 shows "10:06".
        if (role == 1 && adapter.data.size > 0 && time - adapter.data[adapter.data.size - 1].time > 300_000) {
            showTime = DateFormatUtil.format(time, "HH:mm")
        }
        val chatInfo = ChatInfo(modelType, role, time, showTime, content, false, 0)
        adapter.data.add(chatInfo)
        adapter.notifyDataSetChanged()
        recyclerScrollToBottom()
        if (isInsert) {
            lifecycleScope.launch {
                setDatabase(chatInfo)
            }
        }
    }

    /**
     * Scrolls so the last row sits at the bottom of the list.
     */
    internal fun recyclerScrollToBottom() {
        try {
            val layoutManager: LinearLayoutManager = linearLayoutManager
            var offset = 0
            if (layoutManager.childCount > 0) {
                val lastChildView: View =
                    layoutManager.findViewByPosition(adapter.data.size - 1)!!
                val lastChildHeight: Int = lastChildView.height
                val listHeight: Int = viewBinding.recyclerView.height
                // The offset puts the last row's top at list height minus its height. For example,
                // a 1200 px list and a 300 px row give an offset of 900.
                offset = listHeight - lastChildHeight
            }
            (layoutManager).scrollToPositionWithOffset(
                adapter.data.size - 1, offset
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // When the last row has no laid-out view, the !! throws and the list scrolls down 5000
            // px instead.
            viewBinding.recyclerView.smoothScrollBy(0, 5000)
        }
    }

    internal fun requestData() {
        // The context is built here on the main thread, which is the only one that changes the list.
        val requestList = filterContinuousList()
        // The call runs on the network executor. mCall is stored as soon as requestResponse2
        // returns, so dele and onDestroy can cancel it.
        AppExecutors.runNetworkIO {
            try {
                mCall = AiInterface.requestResponse2(
                    requireActivity(),
                    requestList,
                    mInfo.system,
                    object : AiInterface.Listener4 {

                        override fun onComplete() {
                            // Clearing this is what lets the next send through.
                            isResponse = false
                        }

                        override fun onError(code: Int, msg: String?) {
                            // After destroy, or when the message is "Canceled", the method returns
                            // with no toast and no row removal.
                            if (onDestroyFlag || "Canceled" == msg) {
                                return
                            }
                            // Removes the failed user message from the list and the database; the
                            // toast below depends on the message text.
                            lifecycleScope.launch {
                                deleteErrorInfoDatabase()
                            }
                            if (msg == "336104") {//  Param Content Contains Illegal Wording
                                ToastUtils2.show(
                                    requireActivity(),
                                    "提示词有不当词汇，请修改后重试"
                                )
                            } else if (msg.toString().contains("connection")) {
                                ToastUtils2.show(
                                    requireActivity(),
                                    "网络中断，请检查网络后稍后重试!"
                                )
                            } else {
                                ToastUtils2.show(
                                    requireActivity(),
                                    "数据错误，请重试：${msg}"
                                )
                            }
                            // Runs after the toast, whichever branch chose it, so the placeholder
                            // leaves in every error path that gets this far.
                            adapter.hideWaiting()
                        }

                        // Type 0 starts the reply row with the first text and removes the
                        // placeholder, type 1 appends text to the last row, and any other type
                        // scrolls and stores the last row as the finished reply.
                        override fun onSucceed(type: Int, data: String) {
                            if (type == 0) {
                                try {
                                    if (!onDestroyFlag) {
                                        recordAndShow(
                                            mInfo.modelType,
                                            0, System.currentTimeMillis(), data, false
                                        )
                                    }
                                    adapter.hideWaiting()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (type == 1) {
                                // Assumes the last row is the reply started by type 0.
                                val info = adapter.data[adapter.data.size - 1]
                                info.content += data
                                adapter.notifyDataSetChanged()
                                recyclerScrollToBottom()
                            } else {
                                recyclerScrollToBottom()
                                val info = adapter.data[adapter.data.size - 1]
                                lifecycleScope.launch {
                                    setDatabase(info)
                                }
                            }

                        }

                        // When the context is too long, continuousPosition is set to the filtered
                        // count (from the clear point, as filterContinuousList counts) minus 2. The
                        // next filter then keeps only the newest row, and the request is sent again
                        // with that single message.
                        override fun onToLongError() {
                            if (!onDestroyFlag) {
                                val list1 = ArrayList<ChatInfo>()
                                rowsSinceClear().forEach {
                                    if (!it.isIgnore && (it.role == 0 || it.role == 1) && it.id == 0) {
                                        list1.add(it)
                                    }
                                }
                                continuousPosition = list1.size - 2
                                requestData()
                            }
                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Index into the filtered message list used by filterContinuousList; messages at or below it
     * are not sent. -1 sends all of them, and both clearing context and dele reset it to -1.
     */
    internal var continuousPosition = -1

    /**
     * Rejects empty input and sends while a reply is running. When text audit is enabled in the
     * cached config, the send waits for the audit result.
     */
    internal fun sendData() {
        if (TextUtils.isEmpty(viewBinding.editText.text.toString())) {
            ToastUtils2.show(requireActivity(), "请输入文字")
            return
        }
        if (isResponse) {
            ToastUtils2.show(requireActivity(), "正在回答中，请回答完毕后再发送")
            return
        }
        if (CacheUtils.getConfigBoolean(SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName, false)) {
            AiInterface.contextAudit(viewBinding.editText.text.toString()) {
                requireActivity().runOnUiThread {
                    // The audit result is handled on the UI thread. -1 shows a tip dialog and does
                    // not send; 1 and -2 send; any other value does nothing. initSend reads the
                    // edit text at that moment, not when the audit started.
                    if (it == -1) {
                        val dialog = DialogTipAi2.newInstance()
                        dialog.setCallback {}
                        dialog.show(
                            childFragmentManager,
                            "DialogTipAiFirst222"
                        )
                    } else if (it == 1) {
                        initSend()
                    } else if (it == -2) {
                        initSend()
                    }
                }
            }
        } else {
            initSend()
        }
    }

    /**
     * Entry point for the send button and the quick prompts. It checks for input and a network
     * connection before the account checks.
     */
    private fun sendNet() {
        KeyboardUtils.hideKeyboard(viewBinding.editText)
        if (TextUtils.isEmpty(viewBinding.editText.text.toString())) {
            ToastUtils2.show(requireActivity(), "请输入内容")
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show(requireActivity(), "请检查网络链接")
            return
        }
        // Each check calls the next one through its passed callback, so sendData runs only when
        // all three pass.
        ensureLogin(requireActivity(), logined = {
            requireActivity().getAiUseCount(passed = {
                requireActivity().ensureUsePay(passed = {
                    KeyboardUtils.hideKeyboard(viewBinding.editText)
                    sendData()
                })
            })
        })
    }


    /**
     * Inserts one row; callers launch it from lifecycleScope.
     */
    internal suspend fun setDatabase(chatInfo: ChatInfo) {
        DatabaseSingle.getInstance().getDb().chatInfoDao().insert(chatInfo)
    }

    /**
     * Reads the stored count and the last stored row for the model type, then shows the welcome
     * row. The parameter hides the field of the same name.
     */
    private suspend fun setIsRefreshAndWelcome(mInfo: ModelInfo) {
        val daoRoom = DatabaseSingle.getInstance().getDb()
            .chatInfoDao()
        historyCount = daoRoom.getModelTypeCount(mInfo.modelType)
        viewBinding.swipeRefresh.isEnabled = historyCount > 0
        val lastHistoryChatInfo = daoRoom.getModelTypeLast(mInfo.modelType)
        // With no stored row, lastHistoryChatInfoId keeps Int.MAX_VALUE.
        if (lastHistoryChatInfo != null && lastHistoryChatInfo.isNotEmpty()) {
            lastHistoryChatInfoId = lastHistoryChatInfo.first().id
        }
        addFirstWelcome()
    }

    /**
     * Sets up the menu, the finish button and the window, then assigns mInfo before initView and
     * the database load, since both use it.
     */
    override fun initData() {
        viewBinding.rightButton.setOnClickListener {
            // Clearing or deleting while a reply streams in is blocked.
            if (isResponse) {
                ToastUtils2.show(
                    requireActivity(),
                    "正在回答中，请回答完毕后再操作"
                )
                return@setOnClickListener
            }
            KeyboardUtils.hideKeyboard(viewBinding.editText)
            val mMenuView =
                layoutInflater.inflate(R.layout.pop_layout_chat, null)

            mMenuView.findViewById<View>(R.id.linEdit).setOnClickListener {
                popupWindow!!.dismiss()
                // Only the welcome row is shown and nothing is stored, so there is nothing to
                // clear.
                if (adapter.data.size == 1 && historyCount == 0) {
                    ToastUtils2.show(requireActivity(), "暂无任何记录")
                    return@setOnClickListener
                }
                val publicDialog = PublicDialog.newInstance(14)
                publicDialog.setCallback {
                    // Marks a clear point: later requests only use rows added from here on, while
                    // the older rows stay on screen and in the database.
                    clearIndex = adapter.data.size
                    continuousPosition = -1
                    ToastUtils2.show(requireActivity(), "已删除成功")

                }
                publicDialog.show(childFragmentManager, "pubdia9")
            }
            mMenuView.findViewById<View>(R.id.linEdit2).setOnClickListener {
                popupWindow!!.dismiss()
                if (adapter.data.size == 1 && historyCount == 0) {
                    ToastUtils2.show(requireActivity(), "暂无任何记录")
                    return@setOnClickListener
                }
                val publicDialog = PublicDialog.newInstance(10)
                publicDialog.setCallback {
                    // This option deletes the stored rows for the model type and resets the
                    // screen.
                    dele()
                }
                publicDialog.show(childFragmentManager, "pubdia9")
            }
            // The focusable, outside-touchable popup is shown below the right button, shifted 120
            // dp left and 8 dp up.
            popupWindow = PopupWindow(mMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow!!.isFocusable = true // 让popwindow获取焦点
            popupWindow!!.isOutsideTouchable = true
            //设置弹窗位置
            popupWindow!!.showAsDropDown(
                viewBinding.rightButton,
                -DensityUtil.dpToPx(requireActivity(), 120f),
                -DensityUtil.dpToPx(requireActivity(), 8f)
            )
        }
        viewBinding.finishButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(viewBinding.editText)
            // The fragment must be hosted by MainActivity; the cast throws otherwise.
            val mainActivity = activity as MainActivity
            open = if (open == 1) 0 else 1
            mainActivity.open(open)
        }

        // Resizes the layout for the keyboard and keeps the keyboard hidden when the screen opens.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        StatusBarUtil.setStatusBar(requireActivity())
        // mInfo is lateinit, so this must come before anything that reads it.
        mInfo = ModelInfo(getString(R.string.aidh), "common", "", "", 0, "",0,"")

        initView()
        lifecycleScope.launch {
            setIsRefreshAndWelcome(mInfo)
        }
    }

    companion object {
        @JvmStatic
        fun newFragments(): ChatFragment {
            return ChatFragment()
        }
    }

    /**
     * Any message posted to this main-thread handler focuses the edit text and opens the keyboard;
     * if the view is gone, the exception is swallowed.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                viewBinding.editText.setFocusable(true)
                viewBinding.editText.setFocusableInTouchMode(true)
                viewBinding.editText.requestFocus()
                KeyboardUtils.showKeyboard(viewBinding.editText)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The flag is set first so that listener callbacks arriving later skip their UI work; the
     * running call is then cancelled.
     */
    override fun onDestroy() {
        onDestroyFlag = true
        super.onDestroy()
        mCall?.cancel()
    }

    /**
     * Inner class, so binding reads the fragment's page, historyCount and viewBinding directly,
     * and the waiting helpers change the fragment's list.
     */
    inner class RecyclerAdapter(@LayoutRes layoutResId: Int) :
        BaseQuickAdapter<ChatInfo, BaseViewHolder>(layoutResId) {

        /**
         * Removes the waiting placeholder (role 2). If the last row is not the placeholder, the
         * row before it is removed when it is the placeholder, because a reply may already have
         * been appended after it.
         */
        fun hideWaiting() {
            var index = adapter.data.size - 1
            if (adapter.data[index].role == 2) {
                index = adapter.data.size - 1
            } else {
                index = adapter.data.size - 2
            }
            if (adapter.data.size != 0 && adapter.data.size > index && index != -1 && adapter.data[index].role == 2) {
                adapter.data.removeAt(index)
            }
            adapter.notifyDataSetChanged()
            viewBinding.recyclerView.scrollToPosition(adapter.data.size - 1)
        }

        /**
         * Appends an unsaved role 2 row that convert draws as the waiting indicator.
         */
        fun showWaiting() {
            val waitingAi = ChatInfo("", 2, 0, "", "", false, 0)

            adapter.data.add(waitingAi)
            adapter.notifyDataSetChanged()
            viewBinding.recyclerView.scrollToPosition(adapter.data.size - 1)
        }

        /**
         * One value shared by every bound row, reapplied at the end of convert so the chosen tab
         * survives rebinding.
         */
        var selectedTab = 0
        /**
         * Shows one of three prompt panels and gives only the selected tab its highlighted
         * background, text colour, icon and indicator; any value other than 0 or 1 selects the
         * third tab.
         */
        private fun selectTab(num: Int, holder: BaseViewHolder) {
            selectedTab = num
            when (num) {
                0 -> {
                    holder.getView<View>(R.id.linClickText1).visibility = View.VISIBLE
                    holder.getView<View>(R.id.linClickText2).visibility = View.GONE
                    holder.getView<View>(R.id.linClickText3).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.tvXxzs)
                        .setBackgroundResource(R.drawable.shapebg_transwhite_radio12)
                    holder.getView<LinearLayout>(R.id.tvwxxz)
                        .setBackgroundResource(R.drawable.shapebg_00baf4trans_radio12)
                    holder.getView<LinearLayout>(R.id.tvbkzs)
                        .setBackgroundResource(R.drawable.shapebg_00baf4trans_radio12)
                    holder.getView<TextView>(R.id.tv1).setTextColor(Color.parseColor("#00AFE5"))
                    holder.getView<TextView>(R.id.tv2).setTextColor(Color.parseColor("#ffffff"))
                    holder.getView<TextView>(R.id.tv3).setTextColor(Color.parseColor("#ffffff"))
                    holder.getView<ImageView>(R.id.imgtxt1).setImageResource(R.mipmap.chat_item1_s)
                    holder.getView<ImageView>(R.id.imgtxt2).setImageResource(R.mipmap.zcicons2)
                    holder.getView<ImageView>(R.id.imgtxt3).setImageResource(R.mipmap.zcicons2)
                    holder.getView<ImageView>(R.id.img1).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.img2).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.img3).visibility = View.INVISIBLE
                }

                1 -> {
                    holder.getView<View>(R.id.linClickText1).visibility = View.GONE
                    holder.getView<View>(R.id.linClickText2).visibility = View.VISIBLE
                    holder.getView<View>(R.id.linClickText3).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.tvXxzs)
                        .setBackgroundResource(R.drawable.shapebg_00baf4trans_radio12)
                    holder.getView<LinearLayout>(R.id.tvwxxz)
                        .setBackgroundResource(R.drawable.shapebg_transwhite_radio12)
                    holder.getView<LinearLayout>(R.id.tvbkzs)
                        .setBackgroundResource(R.drawable.shapebg_00baf4trans_radio12)
                    holder.getView<TextView>(R.id.tv1).setTextColor(Color.parseColor("#ffffff"))
                    holder.getView<TextView>(R.id.tv2).setTextColor(Color.parseColor("#00AFE5"))
                    holder.getView<TextView>(R.id.tv3).setTextColor(Color.parseColor("#ffffff"))
                    holder.getView<ImageView>(R.id.imgtxt1).setImageResource(R.mipmap.zcicons2)
                    holder.getView<ImageView>(R.id.imgtxt2).setImageResource(R.mipmap.chat_item1_s)
                    holder.getView<ImageView>(R.id.imgtxt3).setImageResource(R.mipmap.zcicons2)
                    holder.getView<ImageView>(R.id.img1).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.img2).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.img3).visibility = View.INVISIBLE
                }

                else -> {
                    holder.getView<View>(R.id.linClickText1).visibility = View.GONE
                    holder.getView<View>(R.id.linClickText2).visibility = View.GONE
                    holder.getView<View>(R.id.linClickText3).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.tvXxzs)
                        .setBackgroundResource(R.drawable.shapebg_00baf4trans_radio12)
                    holder.getView<LinearLayout>(R.id.tvwxxz)
                        .setBackgroundResource(R.drawable.shapebg_00baf4trans_radio12)
                    holder.getView<LinearLayout>(R.id.tvbkzs)
                        .setBackgroundResource(R.drawable.shapebg_transwhite_radio12)
                    holder.getView<TextView>(R.id.tv1).setTextColor(Color.parseColor("#ffffff"))
                    holder.getView<TextView>(R.id.tv2).setTextColor(Color.parseColor("#ffffff"))
                    holder.getView<TextView>(R.id.tv3).setTextColor(Color.parseColor("#00AFE5"))
                    holder.getView<ImageView>(R.id.imgtxt1).setImageResource(R.mipmap.zcicons2)
                    holder.getView<ImageView>(R.id.imgtxt2).setImageResource(R.mipmap.zcicons2)
                    holder.getView<ImageView>(R.id.imgtxt3).setImageResource(R.mipmap.chat_item1_s)
                    holder.getView<ImageView>(R.id.img1).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.img2).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.img3).visibility = View.VISIBLE
                }
            }
        }

        /**
         * One layout serves every role; visibility switches pick the user bubble (1), the reply
         * (0) or the waiting view (2).
         */
        override fun convert(holder: BaseViewHolder, item: ChatInfo) {
            holder.setGone(R.id.tvTime, TextUtils.isEmpty(item.showTime))
            if (!TextUtils.isEmpty(item.showTime)) {
                holder.setText(R.id.tvTime, item.showTime)
            }
            if (item.role == 0) {
                holder.setText(R.id.tvAiContent, item.content)
            }
            holder.getView<View>(R.id.meLayout).visibility =
                if (item.role == 1) View.VISIBLE else View.GONE
            if (item.role == 1) {
                holder.setText(R.id.tvMeContent, item.content)
            }
            holder.getView<View>(R.id.aiWaitingLayout).visibility =
                if (item.role == 2) View.VISIBLE else View.GONE
            // The finished-answer area is shown only for real replies, not for the welcome row.
            holder.getView<View>(R.id.answerCompleteLayout).visibility =
                if (item.role == 0 && !item.isIgnore) View.VISIBLE else View.GONE
            // While no history page has loaded, the welcome row offers a tappable link to load
            // older rows.
            if (page == 1) {
                holder.getView<View>(R.id.historyLayoutClick2).visibility =
                    if (historyCount > 0 && item.isIgnore) View.VISIBLE else View.GONE
                holder.getView<View>(R.id.historyLayout).visibility = View.GONE
                if (historyCount > 0 && item.isIgnore) {
                    // A tap loads one page and hides the link. The page counter then moves past 1,
                    // so later binds show the plain label instead.
                    holder.getView<View>(R.id.historyLayoutClick2).setOnClickListener {
                        KeyboardUtils.hideKeyboard(viewBinding.editText)
                        lifecycleScope.launch {
                            getHistoryData()
                        }
                        holder.getView<View>(R.id.historyLayoutClick2).visibility = View.GONE
                    }
                }
            } else {
                // After history has loaded, the welcome row shows a plain label marking where the
                // older rows end.
                holder.getView<View>(R.id.historyLayout).visibility =
                    if (historyCount > 0 && item.isIgnore) View.VISIBLE else View.GONE
                holder.getView<View>(R.id.historyLayoutClick2).visibility = View.GONE
            }
            if (historyCount > 0 && item.isIgnore) {
                holder.setText(
                    R.id.tvHistoryContent,
                    if (page == 1) getString(R.string.xlkkwmdhy) else "以上是历史消息"
                )
            }
            // The welcome row replaces the reply bubble with the tab panel and quick prompts.
            if (item.role == 0 && item.isIgnore) {
                holder.getView<View>(R.id.aiLayout).visibility = View.GONE
                holder.getView<View>(R.id.linShowAIFirst).visibility = View.VISIBLE
                holder.getView<View>(R.id.tvXxzs).setOnClickListener {
                    selectTab(0, holder)
                    KeyboardUtils.hideKeyboard(viewBinding.editText)
                }
                holder.getView<View>(R.id.tvwxxz).setOnClickListener {
                    selectTab(1, holder)
                    KeyboardUtils.hideKeyboard(viewBinding.editText)
                }
                holder.getView<View>(R.id.tvbkzs).setOnClickListener {
                    selectTab(2, holder)
                    KeyboardUtils.hideKeyboard(viewBinding.editText)
                }
                // Each quick prompt writes a string resource into the edit text and goes through
                // sendNet, so the same network, account and busy checks apply.
                holder.getView<View>(R.id.tvClick1).setOnClickListener {
                    viewBinding.editText.setText(getString(R.string.tvClick1))
                    sendNet()
                }
                holder.getView<View>(R.id.tvClick2).setOnClickListener {
                    viewBinding.editText.setText(getString(R.string.tvClick2))
                    sendNet()
                }
                holder.getView<View>(R.id.tvClick2_1).setOnClickListener {
                    viewBinding.editText.setText(getString(R.string.tvClick2_1))
                    sendNet()
                }
                holder.getView<View>(R.id.tvClick3).setOnClickListener {
                    viewBinding.editText.setText(getString(R.string.tvClick3))
                    sendNet()
                }
                holder.getView<View>(R.id.tvClick4).setOnClickListener {
                    viewBinding.editText.setText(getString(R.string.tvClick4))
                    sendNet()
                }
                holder.getView<View>(R.id.tvClick4_1).setOnClickListener {
                    viewBinding.editText.setText(getString(R.string.tvClick4_1))
                    sendNet()
                }
                holder.getView<View>(R.id.tvClick5).setOnClickListener {
                    viewBinding.editText.setText(getString(R.string.tvClick5))
                    sendNet()
                }
                holder.getView<View>(R.id.tvClick6).setOnClickListener {
                    viewBinding.editText.setText(getString(R.string.tvClick6))
                    sendNet()
                }
                holder.getView<View>(R.id.tvClick6_1).setOnClickListener {
                    viewBinding.editText.setText(getString(R.string.tvClick6_1))
                    sendNet()
                }
                // Restores the shared tab choice on the rebound row.
                selectTab(selectedTab, holder)
            } else {
                holder.getView<View>(R.id.linShowAIFirst).visibility = View.GONE
                holder.getView<View>(R.id.aiLayout).visibility =
                    if (item.role == 0) View.VISIBLE else View.GONE
            }
            // Copies the row's current content, so a streaming reply copies whatever text has
            // arrived so far.
            holder.getView<View>(R.id.imgCopyVisibleAi).setOnClickListener {
                AppUtils.copyToClipboard(requireActivity(), item.content)
                KeyboardUtils.hideKeyboard(viewBinding.editText)
            }
        }
    }

}
