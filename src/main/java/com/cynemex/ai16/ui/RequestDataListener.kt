/*
 * Receives AI request callbacks for ChatAiActivity and applies them to its adapter, database and
 * flags. A type 0 result records one whole reply, type 1 appends streamed text to the last row,
 * and any other type saves that row. Errors clean up through deleteErrorInfo and show a toast,
 * unless the activity is destroyed or the request was canceled. A too-long error recomputes
 * continuousPosition and calls requestData again.
 */
package com.cynemex.ai16.ui

import android.text.TextUtils

import androidx.lifecycle.lifecycleScope

import com.cynemex.ai16.database.entity.ChatInfo
import com.cynemex.ai16.net.ai.AiInterface

import java.util.ArrayList

import kotlinx.coroutines.launch

import toast.ToastUtils2

internal class RequestDataListener(private val activity: ChatAiActivity) : AiInterface.Listener4 {
    override fun onComplete() {
        activity.isResponse = false
    }

    override fun onError(code: Int, msg: String?) {
        if (activity.onDestroyFlag) {
            return
        }
        // A "Canceled" message skips the cleanup, the toast and hideWaiting.
        if (msg != "Canceled") {
            activity.lifecycleScope.launch { deleteErrorInfo(activity) }
            if (msg == "336104") {
                ToastUtils2.show(activity, "提示词有不当词汇，请修改后重试")
            } else if (msg.toString().contains("connection")) {
                ToastUtils2.show(activity, "网络中断，请检查网络后稍后重试!")
            } else {
                ToastUtils2.show(activity, "数据错误，请重试：$msg")
            }
            activity.adapter.hideWaiting()
        }
    }

    override fun onSucceed(type: Int, data: String) {
        if (type == 0) {
            try {
                if (!activity.onDestroyFlag) {
                    // modelType stays "definal" whenever mStrSendInit is non-empty; only an empty
                    // or null value uses info.getModelType().
                    var modelType = "definal"
                    if (TextUtils.isEmpty(activity.mStrSendInit)) {
                        modelType = activity.info.getModelType()
                    }
                    activity.recordAndShow(modelType, 0, System.currentTimeMillis(), data, false)
                }
                // This runs even after destroy; any exception in this branch is only printed.
                activity.adapter.hideWaiting()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (type == 1) {
            // type 1 adds a streamed chunk to the last entry, which must already exist.
            val chatInfo = activity.adapter.data[activity.adapter.data!!.size - 1]
            chatInfo.setContent(chatInfo.getContent() + data)
            activity.adapter.notifyDataSetChanged()
            activity.recyclerScrollToBottom()
        } else {
            // Any other type ends the stream and saves the finished last entry.
            activity.recyclerScrollToBottom()
            val chatInfo = activity.adapter.data[activity.adapter.data!!.size - 1]
            activity.lifecycleScope.launch { saveChatInfo(activity, chatInfo) }
        }
    }

    /**
     * Collects the unsaved, not-ignored entries with role 0 or 1 from the clear point on, as
     * filterContinuousList does, then retries the request.
     */
    override fun onToLongError() {
        if (activity.onDestroyFlag) {
            return
        }
        val list: MutableList<ChatInfo> = ArrayList()
        for (chatInfo in activity.rowsSinceClear()) {
            if (!chatInfo.isIgnore() && (chatInfo.getRole() == 1 || chatInfo.getRole() == 0) && chatInfo.getId() == 0) {
                list.add(chatInfo)
            }
        }
        // For example, three matching rows give continuousPosition 1, and one row gives -1.
        activity.continuousPosition = list.size - 2
        activity.requestData()
    }
}
