/*
 * Runs a chat screen that sends typed text to an AI service and shows the replies in a
 * RecyclerView list. It starts in one of two modes. With a ModelInfo, messages are saved to the
 * chat database and older ones can be paged in by pull-to-refresh. With a plain text, that text is
 * sent at once and nothing is saved. A send goes sendData, initSend, requestData: the user row and
 * a waiting row are appended on the main thread, then the request runs on a network executor. The
 * adapter list is the shared state, and clearIndex, continuousPosition, historyCount and page all
 * index into it or describe it, so every insert or clear must keep them in step.
 */
package com.cynemex.ai16.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.naningjianyan.xinrui.R
import density.DensityUtil
import com.cynemex.ai16.MyApplication
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.ChatHistoryOld
import com.cynemex.ai16.database.entity.ChatInfo
import com.cynemex.ai16.databinding.ActivityChatAiBinding
import com.cynemex.ai16.dialog.DialogTipAi2
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.entity.IDialogCallBack2
import com.cynemex.ai16.entity.ModelInfo
import com.cynemex.ai16.entity.RefreshEventbus
import com.cynemex.ai16.ext.ensureLogin
import com.cynemex.ai16.net.AppExecutors
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.ai.AiInterface
import com.cynemex.ai16.net.constants.SysConfigEnum
import com.cynemex.ai16.util.AppUtils
import utils.DateFormatUtil
import tools.ModelInfoUtil
import utils.StatusBarUtil
import util.StreamUtil
import toast.ToastUtils2
import kotlinx.coroutines.launch
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class ChatAiActivity : BaseActivity<ActivityChatAiBinding>() {
    /**
     * Made visible whenever a row is added or history is loaded, and hidden again by dele; every
     * access uses a null-safe call.
     */
    var imgviewRight: ImageView? = null
    /**
     * Assigned only when a ModelInfo extra is present; in text mode it stays unset, so the paths
     * that read it first check that mStrSendInit is empty.
     */
    internal lateinit var info: ModelInfo
    private lateinit var linearLayoutManager: LinearLayoutManager
    var mCall: Call? = null
    var onDestroyFlag = false
    /**
     * A non-empty value means text mode: the model type becomes "definal", no system prompt is
     * sent and rows are not written to the database.
     */
    internal var mStrSendInit = ""
    internal val adapter = RecyclerAdapter(R.layout.item_chat_ai)

    // 清除上下文时的列表位置，-1 表示未清除
    private var clearIndex = -1
    /**
     * Number of rows stored for this model type, read once at start and reset to 0 by dele; it
     * enables pull-to-refresh, the history banner and the "nothing to clear" checks.
     */
    private var historyCount = 0
    /**
     * One-based number of the next history page; it goes up only after a page returns rows, so
     * page 1 means nothing older has been loaded yet.
     */
    private var page = 1
    /**
     * Id of the newest stored row, passed to every page query; it stays Int.MAX_VALUE when no row
     * is stored.
     */
    private var lastHistoryChatInfoId = Int.MAX_VALUE

    /**
     * Index into the filtered message list built by filterContinuousList; messages at or below it
     * are left out of the next request's context, and -1 keeps all of them.
     */
    internal var continuousPosition = -1

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_chat_ai
    }

    /**
     * Returns true to the base class hook.
     */
    override fun isUserEvent(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: RefreshEventbus) {
        // Tags 1000 and 1001 copy name, model type, greeting and system prompt from two different
        // application-level beans; any other tag is ignored.
        when (event.tag) {
            1000 -> {
                info.title = MyApplication.getContext().aiChatBean.name
                info.modelType = MyApplication.getContext().aiChatBean.modelType
                info.greeting = MyApplication.getContext().aiChatBean.essentialinformation
                info.system = MyApplication.getContext().aiChatBean.content
                getCustomTitle(info.title)
                // Only the welcome row is created with isIgnore true, so this loop swaps the shown
                // greeting without touching real messages.
                for (temp in adapter.data) {
                    if (temp.isIgnore) {
                        temp.content = MyApplication.getContext().aiChatBean.essentialinformation
                    }
                }
                adapter.notifyDataSetChanged()
            }
            1001 -> {
                info.title = MyApplication.getContext().myCreateChatBean.name
                info.modelType = MyApplication.getContext().myCreateChatBean.modelType
                info.greeting = MyApplication.getContext().myCreateChatBean.essentialinformation
                info.system = MyApplication.getContext().myCreateChatBean.content
                getCustomTitle(info.title)
                for (temp in adapter.data) {
                    if (temp.isIgnore) {
                        temp.content =
                            MyApplication.getContext().myCreateChatBean.essentialinformation
                    }
                }
                adapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }

    override fun init() {
        isResponse = false
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        StatusBarUtil.setStatusBar(this)

        // 没有模型信息时，为直接传入文本的聊天
        val data = intent.getParcelableExtra<ModelInfo>("EXTRA_DATA")
        // Without a ModelInfo the string extra must be present; the non-null assertion throws if
        // the activity was started with neither extra.
        if (data == null) {
            mStrSendInit = intent.getStringExtra("EXTRA_DATA_CHAT_STR")!!
            getCustomTitle(getString(R.string.aiznzj))
        } else {
            info = data
            // The right-hand menu depends on which list the model belongs to: a category title
            // gets a popup, a chat assistant gets a clear/edit/delete menu, and a created model
            // gets a second menu. A model in none of them gets no menu.
            if (data.title != getString(R.string.aiznzj)
                && MyApplication.getContext().getCategories()
                    .contains(info.title)
            ) {

                var imgRight = findViewById<ImageView>(R.id.imgClickRight)
                setChatRightEditModel {

                    // While a reply is streaming the menu is refused, so history cannot be cleared
                    // under an active request.
                    if (isResponse) {
                        ToastUtils2.show(this, "正在回答中，请回答完毕后再操作")
                        return@setChatRightEditModel
                    }

                    val popView = layoutInflater.inflate(R.layout.pop_layout_chat, null)
                    popView.findViewById<View>(R.id.linEdit).setOnClickListener {
                        popupWindow!!.dismiss()
                        clearContext()
                    }
                    popView.findViewById<View>(R.id.linEdit2).setOnClickListener {
                        popupWindow!!.dismiss()
                        // One row with no stored history means the list holds only the welcome
                        // row, so there is nothing to delete.
                        if (adapter.data.size == 1 && historyCount == 0) {
                            ToastUtils2.show(this, "暂无任何记录")
                            return@setOnClickListener
                        }
                        val clearDialog = PublicDialog.newInstance(10)
                        clearDialog.setCallback {
                            dele()
                        }
                        clearDialog.show(supportFragmentManager, "pubdia9")
                    }

                    //层叠显示
                    popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    //设置焦点
                    popupWindow!!.isFocusable = true
                    //点非窗口处可取消
                    popupWindow!!.isOutsideTouchable = true
                    //显示
                    popupWindow!!.showAsDropDown(imgRight, -(DensityUtil.dpToPx(this,
                        100f)), -(DensityUtil.dpToPx(this, 8f)))
                }
            } else if (MyApplication.getContext().findChat(info.modelType) != null) { //聊天
                // Types 1 and 3 clear history and open the editor; every other type removes the
                // chat from the application list and closes the screen.
                setChatRightEditAssistant { type ->
                    when (type) {
                        1 -> {
                            if (adapter.data.size == 1 && historyCount == 0) {
                                ToastUtils2.show(this, "暂无任何记录")
                                return@setChatRightEditAssistant
                            }
                            val clearDialog = PublicDialog.newInstance(156)
                            clearDialog.setCallback {
                                dele()
                            }
                            clearDialog.show(supportFragmentManager, "pubdia9")
                        }
                        3 -> {
                            CreateChatActivity.startIntent(this, info.modelType)
                        }
                        else -> {
                            val deldialog = PublicDialog.newInstance(9)
                            deldialog.setCallback {
                                MyApplication.getContext().removeChat(info.modelType)
                                ToastUtils2.show(this, "删除成功")
                                finish()
                            }
                            deldialog.show(supportFragmentManager, "pubdia9")
                        }
                    }
                }
            } else if (MyApplication.getContext()
                    .findCreation(info.modelType) != null
            ) { // 创建
                // 2 clears history, 3 opens the editor, 4 removes the creation and closes, and any
                // other value starts the clear-context dialog.
                setChatRightEdit {
                    when (it) {
                        2 -> {
                            if (adapter.data.size == 1 && historyCount == 0) {
                                ToastUtils2.show(this, "暂无任何记录")
                                return@setChatRightEdit
                            }
                            val clearDialog = PublicDialog.newInstance(5)
                            clearDialog.setCallback {
                                dele()
                            }
                            clearDialog.show(supportFragmentManager, "pubdia9")
                        }
                        3 -> {
                            CreateMainChatActivity.startIntent(this,info.modelType)
                        }
                        4 -> {
                            val delcreatedialog = PublicDialog.newInstance(91)
                            delcreatedialog.setCallback {
                                MyApplication.getContext().removeCreation(info.modelType)
                                ToastUtils2.show(this, "删除成功")
                                finish()
                            }
                            delcreatedialog.show(supportFragmentManager, "pubdia9")
                        }
                        else -> {
                            // Unlike dele, this keeps stored rows and only moves the context
                            // start.
                            clearContext()
                        }
                    }
                }
            }
            getCustomTitle(info.title)
        }

        findViewById<ImageView>(R.id.imgClickFinish).setOnClickListener {
            onBackPressed()
        }
        initView()

        // In model mode the welcome row is added after the database count so pull-to-refresh is
        // enabled correctly. In text mode the initial string is put into the input and sent
        // straight away with paging disabled.
        if (TextUtils.isEmpty(mStrSendInit)) {
            lifecycleScope.launch {
                setIsRefreshAndWelcome(info)
            }
        } else {
            addFirstWelcome()
            viewBinding.swipeRefresh.isEnabled = false
            viewBinding.editText.setText(mStrSendInit)
            sendData()
        }
    }

    /**
     * Runs in lifecycleScope because the DAO calls are suspend functions; the list is replaced by
     * the welcome row only after the count and newest id are known.
     */
    private suspend fun setIsRefreshAndWelcome(info: ModelInfo) {
        if (TextUtils.isEmpty(mStrSendInit).not()) {
            viewBinding.swipeRefresh.isEnabled = false
            addFirstWelcome()
            return
        }

        historyCount = DatabaseSingle.getInstance().db.chatInfoDao()
            .getModelTypeCount(info.modelType).toInt()
        // With 0 stored rows the refresh gesture is disabled, since getHistoryData would have
        // nothing to load.
        viewBinding.swipeRefresh.isEnabled = historyCount > 0
        val list =
            DatabaseSingle.getInstance().db.chatInfoDao()
                .getModelTypeLast(info.modelType)
        if (list.isNullOrEmpty().not()) {
            lastHistoryChatInfoId = list!![0].id
        }

        addFirstWelcome()
    }

    /**
     * Replaces the whole adapter list with one row built as role 0, time 0, isIgnore true, which
     * filterContinuousList skips and the banner logic in convert relies on.
     */
    private fun addFirstWelcome() {
        val list = ArrayList<ChatInfo>()
        val modelType: String
        val content: String
        if (TextUtils.isEmpty(mStrSendInit).not()) {
            modelType = "definal"
            content = this.getString(R.string.wsndaidhzj_text2)
        } else {
            modelType = info.modelType
            content = info.greeting
        }
        list.add(
            ChatInfo(
                modelType, 0,
                0, "", content,
                true, 0
            )
        )
        // setNewData discards all previous rows, so callers must reset clearIndex and
        // continuousPosition themselves when that matters, as dele does.
        adapter.setNewData(list)
    }

    /**
     * The request carries the filtered context list and, in model mode only, the model's system
     * text; mCall is kept so dele and onDestroy can cancel it.
     */
    internal fun requestData() {
        // The context is built here on the main thread, which is the only one that changes the list.
        val list = filterContinuousList()
        AppExecutors.runNetworkIO {
            try {
                var system = ""
                if (TextUtils.isEmpty(mStrSendInit)) {
                    system = info.system
                }
                mCall = AiInterface.requestResponse2(
                    this,
                    list,
                    system, RequestDataListener(this)
                )
            } catch (e: Exception) {
                // Errors from building the request are only printed, so isResponse and the waiting
                // row are not reset here.
                e.printStackTrace()
            }
        }
    }

    internal suspend fun setDatabase(chatInfo: ChatInfo) {
        DatabaseSingle.getInstance().db.chatInfoDao().insert(chatInfo)
    }

    /**
     * Checks run in order (network, empty input, a reply in progress) and each one stops the send
     * with a toast.
     */
    internal fun sendData() {
        // 发送前判断网络
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.show(this, "请检查网络链接")
            return
        }
        if (TextUtils.isEmpty(viewBinding.editText.text.toString())) {
            ToastUtils2.show(this, "请输入文字")
            return
        }
        if (isResponse) {
            ToastUtils2.show(this, "正在回答中，请回答完毕后再发送")
            return
        }
        // When text moderation is enabled in the cached config, the text is checked first; results
        // 1 and -2 continue the send, -1 shows a tip dialog and sends nothing, and any other
        // result does nothing.
        if (CacheUtils.getConfigBoolean(
                SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName,
                false
            )
        ) {
            AiInterface.contextAudit(viewBinding.editText.text.toString(), {
                // The audit callback switches to the UI thread before touching views or the
                // adapter.
                runOnUiThread {
                    when (it) {
                        1 -> {
                            initSend()
                        }

                        -1 -> {
                            val dialog = DialogTipAi2.newInstance()
                            dialog.setCallback {
                            }
                            dialog.show(supportFragmentManager, "DialogTipAiFirst222")
                        }

                        -2 -> {
                            initSend()
                        }
                    }
                }
            })
        } else {
            initSend()
        }
    }

    /**
     * Order matters: the input text is read by saveOtherSQL and recordAndShow before it is
     * cleared, and the waiting row is appended after the user row so it ends up last.
     */
    private fun initSend() {
        val modelType: String
        if (TextUtils.isEmpty(mStrSendInit)) {
            modelType = info.modelType
        } else {
            modelType = "definal"
        }
        saveOtherSQL(viewBinding.editText.text.toString())
        recordAndShow(
            modelType,
            1, System.currentTimeMillis(), viewBinding.editText.text.toString(), true
        )
        viewBinding.editText.setText("")
        adapter.showWaiting()
        // Set before the request starts so sendData, the menu and the back button all see a reply
        // as pending.
        isResponse = true
        requestData()
    }

    /**
     * Keeps one summary row per model type in the old-history table: it is inserted on the first
     * message and afterwards updated with the latest text and time. Failures are swallowed.
     */
    private fun saveOtherSQL(content: String) {
        try {
            // Text mode and models without a title are never written to this table.
            if (TextUtils.isEmpty(mStrSendInit)) {
                val title = MyApplication.getContext().getModelTitle(info.modelType)
                // 有标题的模型才记录到历史对话表
                if (TextUtils.isEmpty(title).not()) {
                    lifecycleScope.launch {
                        val chatHistoryOldDao =
                            DatabaseSingle.getInstance().db.chatHistoryOldDao()
                        val count = chatHistoryOldDao.getModelTypeCount(info.modelType)
                        if (count <= 0) {
                            val history = ChatHistoryOld(
                                info.modelType,
                                System.currentTimeMillis(),
                                title, content,
                                MyApplication.getContext().getModelIcon(info.modelType)
                            )
                            DatabaseSingle.getInstance().db.chatHistoryOldDao().insert(history)
                        } else {
                            // The single existing row for this model type is updated in place
                            // rather than adding a new one.
                            val history = chatHistoryOldDao.getInfoInModelTypeSingle(info.modelType)
                            history.context = content
                            history.time = System.currentTimeMillis()
                            chatHistoryOldDao.update(history)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun initView() {
        linearLayoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.layoutManager = linearLayoutManager
        viewBinding.recyclerView.adapter = adapter
        // Each pull loads one older page through getHistoryData inside lifecycleScope.
        viewBinding.swipeRefresh.setOnRefreshListener {
            lifecycleScope.launch {
                getHistoryData()
            }
        }
        viewBinding.sendButton.setOnClickListener {

            if (TextUtils.isEmpty(viewBinding.editText.text.toString())) {
                ToastUtils2.show(this, "请输入内容")
                return@setOnClickListener
            }

            // Empty input is rejected here before the login and usage check wraps the send.
            ensureLogin(checkUseCount(this))
        }
    }

    /**
     * Deletes every stored row for this model type, then resets the screen to the welcome row
     * alone; the in-flight call is cancelled and both context markers are cleared, so the next
     * request starts fresh.
     */
    private fun dele() {
        ToastUtils2.show(this, "删除成功")
        lifecycleScope.launch {
            DatabaseSingle.getInstance().db.chatInfoDao().delete(info.modelType)
        }
        // Resetting page to 1 and historyCount to 0 also hides the history banner in convert.
        historyCount = 0
        page = 1
        adapter.data.clear()
        viewBinding.swipeRefresh.isEnabled = false
        addFirstWelcome()
        imgviewRight?.visibility = View.GONE
        mCall?.cancel()
        clearIndex = -1
        continuousPosition = -1
    }

    /**
     * Stored rows stay untouched; confirming only moves the point from which context is sent.
     */
    private fun clearContext() {
        if (adapter.data.size == 1 && historyCount == 0) {
            ToastUtils2.show(this, "暂无任何记录")
            return
        }
        val clearDialog = PublicDialog.newInstance(14)
        clearDialog.setCallback {
            // Rows before this index are excluded from later requests; for example with 5 rows
            // shown, clearIndex becomes 5, and after two new rows only positions 5 and 6 are used.
            clearIndex = adapter.data.size
            // Reset because continuousPosition indexes the filtered list, whose contents change
            // once the clear point moves.
            continuousPosition = -1
            ToastUtils2.show(this, "已删除成功")
        }
        clearDialog.show(supportFragmentManager, "pubdia9")
    }

    /**
     * Inner class so it can read historyCount and page and call chatCopys on the activity.
     */
    inner class RecyclerAdapter(layoutResId: Int) :
        BaseQuickAdapter<ChatInfo, BaseViewHolder>(layoutResId) {

        /**
         * Role 0 rows show the AI bubble, role 1 the user bubble and role 2 the waiting indicator;
         * every layout is set either visible or gone, because recycled holders keep the previous
         * row's state.
         */
        override fun convert(
            holder: BaseViewHolder,
            item: ChatInfo
        ) {
            holder.setGone(R.id.tvTime, TextUtils.isEmpty(item.showTime))
            if (!TextUtils.isEmpty(item.showTime)) {
                holder.setText(R.id.tvTime, item.showTime)
            }
            holder.getView<View>(R.id.aiLayout)
                .visibility = if (item.role == 0) View.VISIBLE else View.GONE
            if (item.role == 0) {
                holder.setText(R.id.tvAiContent, item.content)
            }
            holder.getView<View>(R.id.meLayout)
                .visibility = if (item.role == 1) View.VISIBLE else View.GONE
            if (item.role == 1) {
                holder.setText(R.id.tvMeContent, item.content)
            }
            holder.getView<View>(R.id.aiWaitingLayout)
                .visibility = if (item.role == 2) View.VISIBLE else View.GONE

            // The answer toolbar appears only on real AI replies, not on the welcome row.
            holder.getView<View>(R.id.answerCompleteLayout)
                .visibility =
                if (item.role == 0 && item.isIgnore == false) View.VISIBLE else View.GONE

            // The banner sits on the welcome row and shows only while stored history exists; its
            // text changes once at least one older page has been loaded.
            holder.getView<View>(R.id.historyLayout)
                .visibility =
                if (historyCount > 0 && item.isIgnore)
                    View.VISIBLE else View.GONE
            if (historyCount > 0 && item.isIgnore) {
                holder.setText(
                    R.id.tvHistoryContent,
                    if (page == 1) getString(R.string.xlkkwmdhy) else "以上是历史消息"
                )
            }


            holder.getView<View>(R.id.imgCopyVisibleAi).setOnClickListener {
                chatCopys(item.content)

            }
        }

        // 在列表末尾添加等待回答的条目
        fun showWaiting() {
            // Built with role 2 and isIgnore false; filterContinuousList drops it because of its
            // role.
            val chatInfo = ChatInfo(
                "", 2,
                0, "", "", false, 0
            )
            adapter.data.add(chatInfo)
            adapter.notifyDataSetChanged()
            viewBinding.recyclerView.scrollToPosition(adapter.data.size - 1)
        }

        // 移除等待回答的条目
        fun hideWaiting() {
            // The waiting row is expected to be last. If another row was appended after it, the
            // waiting row may be second last. With one row the index becomes -1, and a row that is
            // not the waiting row is never removed.
            val index = if (adapter.data[adapter.data.size - 1].role == 2) {
                // With the waiting row last, the index is the final position; otherwise the row
                // before it is checked, and it is removed only if its role is 2.
                adapter.data.size - 1
            } else {
                adapter.data.size - 2
            }

            if (adapter.data.size != 0 && adapter.data.size > index && index != -1 && adapter.data[index].role == 2) {
                adapter.data.removeAt(index)
            }
            adapter.notifyDataSetChanged()
            viewBinding.recyclerView.scrollToPosition(adapter.data.size - 1)
        }
    }

    /**
     * Appends one row, refreshes and scrolls to the end, then, in model mode and when isInsert is
     * true, saves the same object in lifecycleScope.
     */
    internal fun recordAndShow(
        modelType: String, role: Int,
        timeStamp: Long, text: String, isInsert: Boolean
    ) {
        // 发送的消息距离上一条记录超过5分钟，就显示时间
        var showTime = if (role == 1 && adapter.data.size > 0) {
            // Compares with the last row's time; the welcome and waiting rows have time 0, so the
            // first message after them always gets a time label.
            if ((timeStamp - adapter.data[adapter.data.size - 1].time)
                > 5 * 60 * 1000L
            ) {
                DateFormatUtil.format(timeStamp, "HH:mm")
            } else ""
        } else {
            ""
        }
        val chatInfo = ChatInfo(
            modelType, role,
            timeStamp, showTime, text, false, 0
        )
        adapter.data.add(chatInfo)
        adapter.notifyDataSetChanged()
        imgviewRight?.visibility = View.VISIBLE
        viewBinding.recyclerView.scrollToPosition(adapter.data.size - 1)

        // 直接传入文本的聊天不保存到数据库
        if (TextUtils.isEmpty(mStrSendInit) && isInsert) {
            // Saving runs after the row is already shown, so a failed insert leaves the row on
            // screen but not in the database.
            lifecycleScope.launch {
                setDatabase(chatInfo)
            }
        }

    }

    /**
     * Scrolls so the last item's bottom lines up with the list's bottom edge: the offset is the
     * list height minus that item's height.
     */
    internal fun recyclerScrollToBottom() {
        try {
            var offset = 0
            if (linearLayoutManager.childCount > 0) {
                // If the last item has not been laid out, findViewByPosition returns null and the
                // assertion throws, which leads to the fallback below.
                val view = linearLayoutManager.findViewByPosition(adapter.data.size - 1)!!
                offset = viewBinding.recyclerView.height - view.height
            }
            linearLayoutManager.scrollToPositionWithOffset(adapter.data.size - 1, offset)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback scrolls a fixed 5000 pixels down.
            viewBinding.recyclerView.smoothScrollBy(0, 5000)
        }
    }

    // 删除未得到回答的那条提问
    internal suspend fun deleteErrorInfoDatabase() {
        // Expects the unanswered question to sit last or just before the waiting row; it is
        // removed from both the database (matched by time) and the list. With fewer than two rows
        // the index is out of range, and the error is swallowed.
        try {
            val index = if (adapter.data[adapter.data.size - 2].role == 1) {
                adapter.data.size - 2
            } else {
                adapter.data.size - 1
            }
            val chatInfo = adapter.data[index]
            DatabaseSingle.getInstance().db.chatInfoDao().delete(chatInfo.time)
            adapter.data.removeAt(index)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    // 分页加载历史聊天记录，每页10条
    internal suspend fun getHistoryData() {
        // Offset counts from the oldest stored row. With historyCount 25: page 1 gives offset 15
        // and size 10, page 2 gives 5 and 10, page 3 gives -5 and size 5.
        val offset = historyCount - (page * 10)
        var pageSizes = 10
        if (offset < 0) {
            pageSizes = (10) - (0 - offset)
        }
        val data = DatabaseSingle.getInstance().db.chatInfoDao()
            .getInfoInModelTypePage(
                info.modelType, lastHistoryChatInfoId,
                pageSizes, offset
            )
        // Older rows are put at the front, so every index held past this point moves by data.size.
        if (data.isNotEmpty()) {
            adapter.data.addAll(0, data)
            // A clear point at 0 or -1 means none is set, so only a positive clearIndex is
            // shifted.
            if (clearIndex > 0) clearIndex += data.size
            adapter.notifyDataSetChanged()
            page++
            imgviewRight?.visibility = View.VISIBLE
        }
        cancelLoading()
        // A short page or a non-positive offset means the oldest stored rows are on screen, so
        // further pulls are disabled.
        if (data.size < 10 || offset <= 0) {
            viewBinding.swipeRefresh.isEnabled = false
        }
    }


    /**
     * While a reply is pending, leaving needs confirmation. On confirm the unanswered question is
     * dropped, except for the default assistant title, and the screen closes.
     */
    override fun onBackPressed() {
        if (isResponse) {
            val dialog = PublicDialog.newInstance(6)
            dialog.setCallback2(object : IDialogCallBack2 {
                override fun ok(txt: String) {
                    try {
                        // In text mode info is unset; reading it throws, and the catch still lets
                        // finish run.
                        if (info.title != getString(R.string.aiznzj)) {
                            lifecycleScope.launch {
                                deleteErrorInfoDatabase()
                            }
                        }
                    } catch (e: Exception) {
                    }
                    finish()
                }

                override fun cancel() {
                }
            })
            dialog.show(supportFragmentManager, "PublicDialog6")
        } else {
            super.onBackPressed()
        }
    }

    fun chatCopys(text: String) {
        AppUtils.copyToClipboard(this, text)
    }

    override fun onDestroy() {
        onDestroyFlag = true
        super.onDestroy()
        // Cancelling after super.onDestroy stops the network call from continuing once the screen
        // is gone.
        mCall?.cancel()
    }

    private fun cancelLoading() {
        viewBinding.swipeRefresh.isRefreshing = false
    }

    // 清除过上下文时，只取清除位置之后的数据
    internal fun rowsSinceClear(): List<ChatInfo> =
        if (clearIndex > 0 && adapter.data.size > clearIndex) adapter.data.subList(clearIndex, adapter.data.size) else adapter.data

    // 取出需要发送给接口的连续对话内容
    private fun filterContinuousList(): ArrayList<ChatInfo> {
        // Copies the rows since the clear point so the later filtering does not work on the live
        // adapter list.
        val rows = ArrayList<ChatInfo>()
        rows.addAll(rowsSinceClear())

        // Keeps only real AI and user messages with id 0; the welcome row and the waiting row are
        // dropped by their isIgnore flag and role.
        val messages = ArrayList<ChatInfo>()
        rows.forEach {
            if (it.isIgnore == false && (it.role == 0 || it.role == 1) &&
                it.id == 0
            ) {
                messages.add(it)
            }
        }

        // Messages at or below continuousPosition were cut off by an earlier overflow and are
        // skipped.
        val recent = ArrayList<ChatInfo>()
        messages.forEachIndexed { index, chatInfo ->
            if (index > continuousPosition) {
                recent.add(chatInfo)
            }
        }
        val result = ArrayList<ChatInfo>()
        // The config value counts exchanges, and each exchange is one user row plus one AI row,
        // hence the doubling; with a value of 3 the limit is 6 messages.
        val maxMessages = CacheUtils.getConfigInt(SysConfigEnum.AITOOL_CONTINUOUS_CHAT_COUNT) * 2
        if (recent.size > maxMessages) {
            // 超过连续对话条数时只发送最后一条
            result.add(recent[recent.size - 1])
            // Marks all but the last message as consumed, so the next request starts from that
            // message plus whatever follows it.
            continuousPosition = messages.size - 2
        } else {
            result.addAll(recent)
        }
        return result
    }


    companion object {
        /**
         * This overload starts model mode, where messages are saved to the database.
         */
        @JvmStatic
        fun startActivity(context: Context, data: ModelInfo) {
            val intent = Intent(context, ChatAiActivity::class.java)
            intent.putExtra("EXTRA_DATA", data)
            context.startActivity(intent)
        }

        /**
         * This overload starts text mode: the string is sent at once and nothing is saved.
         */
        @JvmStatic
        fun startActivity(context: Context, chatStr: String) {
            val intent = Intent(context, ChatAiActivity::class.java)
            intent.putExtra("EXTRA_DATA_CHAT_STR", chatStr)
            context.startActivity(intent)
        }

        /**
         * Builds the model list from the bundled asset file and marks collected entries through
         * the shared collect list.
         */
        @JvmStatic
        fun getModelList(context: Context):  List<ModelInfo> {
            try{
                val list = ArrayList<ModelInfo>()
                val json = JSONArray(StreamUtil.readStream(
                    context.assets.open("model.json")
                ).toString())
                val collectList = AppUtils.getCollectList()
                for (i in 0 until json.length()) {
                    val item = json.optJSONObject(i)
                    // title is read with getString and throws if missing, which makes the whole
                    // method return an empty list; the other fields use optString and fall back to
                    // an empty string.
                    val info = ModelInfo(item.getString("title"),
                        item.optString("modelType"), item.optString("greeting"),
                        item.optString("system"), 0,
                        item.optString("img"), 0,
                        item.optString("greeting2"))
                    ModelInfoUtil.applyCollect(info, collectList)
                    list.add(info)
                }
                return list
            }catch (e:Exception){
                // Any read or parse error gives an empty list, never a partial one.
                return ArrayList()
            }

        }
    }
}
