/*
 * Shows the AI-generated result for one creation prompt. init reads the prompt text and a
 * CreationListInfo from the intent, optionally runs a text audit, and then calls requestNet, whose
 * callbacks append streamed chunks into tvResult. When a status other than 0 or 1 arrives, the
 * final text is shown with the export and copy bar, saved as a CreationRecordInfo, and the list
 * entry is marked as history. saveState and isClosing are shared between the network callbacks,
 * the dialogs and onBackPressed, so they decide whether leaving needs confirmation and whether
 * late errors are shown. onDestroy posts a refresh event only when the save has finished.
 */
package com.cynemex.ai16.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.IntentUtils
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.database.entity.CreationRecordInfo
import com.cynemex.ai16.databinding.ActivityCreationResultBinding
import com.cynemex.ai16.dialog.DialogTipAi2
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.entity.EventRefresh
import com.cynemex.ai16.entity.IDialogCallBack2
import com.cynemex.ai16.entity.RefreshHistoryEventBus
import com.cynemex.ai16.ext.ensureWriteAndReadPermission
import com.cynemex.ai16.ext.toast
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.ai.AiInterface
import com.cynemex.ai16.net.constants.SysConfigEnum
import com.cynemex.ai16.net.util.SharePreferenceUtils
import com.cynemex.ai16.util.AppUtils
import com.cynemex.ai16.util.DateUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils2
import java.io.File
import java.util.Date

/**
 * 生成结果
 */
class CreationResultActivity : BaseActivity<ActivityCreationResultBinding>() {

    companion object {
        /**
         * Both extras are required, because init reads them with the same keys and dereferences
         * them with !!, so a launch that skips this helper and omits either extra crashes in init.
         */
        fun startActivity(context: Context, sendData: String, info: CreationListInfo) {
            val intent = Intent(context, CreationResultActivity::class.java)
            intent.putExtra("EXTRA_DATA", sendData)
            intent.putExtra("EXTRA_DATA_CHAT_STR", info)
            context.startActivity(intent)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_creation_result
    }

    /**
     * mData holds only the most recent data received, and export and copy use it; resultData keeps
     * every streamed chunk joined together for display.
     */
    private var mData: String = ""
    private var resultData: String = ""
    var file: File? = null
    lateinit var info: CreationListInfo
    override fun isUserADControl(): Boolean {
        return true
    }

    /**
     * Set to 1 only at the end of the save coroutine, so it stays 0 after the final text appears
     * until the database writes complete, and Back still asks for confirmation during that gap.
     */
    var saveState = 0
    var isClosing: Boolean = false
    fun export() {
        startActivity(
            IntentUtils.getShareTextIntent(
                mData
            )
        )
    }

    var mSendData = ""

    /**
     * With the censor config enabled, requestNet is deferred until the audit answers; otherwise it
     * starts at once.
     */
    private fun initData() {
        if (CacheUtils.getConfigBoolean(
                SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName,
                false
            )
        ) {
            // The audit callback is moved to the UI thread before it touches views or dialogs: -2
            // toasts and closes at once, -1 closes only after the DialogTipAi2 callback fires, and
            // 1 starts the request.
            AiInterface.contextAudit(mSendData) {
                runOnUiThread {
                    when (it) {
                        -2 -> {
                            ToastUtils.showShort("检测敏感词，获取token失败,请稍后重试")
                            isClosing = true
                            // saveState = 3 lets the following onBackPressed close the screen directly
                            // instead of showing the leave dialog.
                            saveState = 3
                            onBackPressed()
                        }

                        -1 -> {
                            val dialog = DialogTipAi2.newInstance()
                            dialog.setCallback {
                                isClosing = true
                                saveState = 3
                                onBackPressed()
                            }
                            dialog.show(supportFragmentManager, "DialogTipAiFirst222")
                        }

                        1 -> {
                            requestNet()
                        }
                    }
                }
            }
        } else {
            requestNet()
        }
        // The prompt is shown right away, before the audit or the request has answered.
        viewBinding.tvSendContent.setText(mSendData)
        // Any exception while building the time label is caught and printed, so the rest of init
        // still runs.
        try {
            // 获取当前日期
            val resultDateStr = DateUtils.formatDate(
                DateUtils.toDate(System.currentTimeMillis()),
                "yyyy-MM-dd"
            )
            val todayDateStr = DateUtils.formatDate(
                DateUtils.toDate(System.currentTimeMillis()),
                "yyyy-MM-dd"
            )
            if (DateUtils.isSameDay(todayDateStr, resultDateStr)) {
                viewBinding.tvTime.setText(
                    AppUtils.formatTimeLabel(
                        System.currentTimeMillis(),
                        DateUtils.formatDate(
                            Date(System.currentTimeMillis()),
                            "HH:mm"
                        )
                    )
                )
            } else {
                val dateStr =
                    DateUtils.formatDate(DateUtils.toDate(System.currentTimeMillis()), "MM-dd HH:mm")
                viewBinding.tvTime.setText(dateStr)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The Listener4 callbacks feed everything below: onSucceed can fire many times as chunks
     * arrive, and onError ends the screen.
     */
    private fun requestNet() {
        AiInterface.requestResponse3(
            this, mSendData, "", object : AiInterface.Listener4 {

                override fun onToLongError() {
                }

                override fun onError(code: Int, data: String) {
                    // isClosing is true once the user has confirmed leaving or the audit has rejected the
                    // text, so a late network error is ignored.
                    if (isClosing) {
                        return
                    }
                    // An error whose text contains "connection" gets the network message; any
                    // other error shows the raw error text after the failure prefix.
                    if (data.contains("connection")) {
                        ToastUtils2.show(
                            this@CreationResultActivity,
                            "网络中断，请检查网络后稍后重试!"
                        )
                    } else {
                        ToastUtils2.show(
                            this@CreationResultActivity,
                            "生成失败：$data"
                        )
                    }
                    saveState = 3
                    // An error skips the leave dialog and closes the screen, because saveState is set
                    // to 3 first.
                    onBackPressed()
                }

                override fun onSucceed(status: Int, data: String) {


                    // Chunks that arrive after finish has started are dropped, so no view or
                    // database work runs on a closing screen.
                    if (isFinishing) {
                        return
                    }
                    when (status) {
                        1 -> {
                            // For example, chunks "Hel" then "lo" leave tvResult showing "Hello"
                            // while mData is "lo".
                            resultData = "$resultData${data}"
                            mData = data
                            viewBinding.tvResult.setText(resultData)
                            viewBinding.scrollView.post { viewBinding.scrollView.fullScroll(View.FOCUS_DOWN) }
                        }

                        0 -> {
                            resultData = "$resultData${data}"
                            mData = data
                            viewBinding.tvResult.setText(resultData)
                            viewBinding.scrollView.post { viewBinding.scrollView.fullScroll(View.FOCUS_DOWN) }
                        }

                        else -> {
                            // Any status other than 0 or 1 is treated as the complete text: it
                            // replaces the accumulated display instead of appending, and reveals
                            // the export and copy bar.
                            mData = data
                            viewBinding.tvResult.setText(mData)
                            viewBinding.bottomLayout.visibility = View.VISIBLE
                            //存到数据库中
                            lifecycleScope.launch {
                                val userRecordInfo = CreationRecordInfo(
                                    info.id, info.title,
                                    mSendData,data,System.currentTimeMillis()
                                )
                                DatabaseSingle.getInstance().db.creationRecordInfoDao()
                                    .insert(userRecordInfo)
                                // The in-memory info is changed first and then written back with
                                // update, so the stored list row gains the history flag, the
                                // prompt and the time.
                                info.history = true
                                info.messageContent = mSendData
                                info.historyTime = System.currentTimeMillis()
                                DatabaseSingle.getInstance().db.creationListInfoDao()
                                    .update(info)
                                EventBus.getDefault().post(RefreshHistoryEventBus())
                                SharePreferenceUtils.put("SHOW_CREATION3", true)
                                saveState = 1
                            }
                        }
                    }
                }

                override fun onComplete() {

                }
            }
        )
    }

    override fun init() {
        getCustomTitle("生成结果")

        findViewById<ImageView>(R.id.imgClickFinish).setOnClickListener {
            onBackPressed()
        }

        // The !! throws if the extra is missing, because nothing here supplies a fallback.
        mSendData = intent.getStringExtra("EXTRA_DATA")!!
        info = intent.getParcelableExtra("EXTRA_DATA_CHAT_STR")!!

        initData()

        viewBinding.btnExport.setOnClickListener {
            // The loading view covers the screen while the permission request is pending, and both
            // the granted and the denied callbacks hide it again.
            viewBinding.loadingView.visibility = View.VISIBLE
            this.ensureWriteAndReadPermission(
                {
                    export()
                    viewBinding.loadingView.visibility = View.GONE
                }, {
                    viewBinding.loadingView.visibility = View.GONE
                }
            )
        }
        viewBinding.btnCopy.setOnClickListener {
            //复制到剪切板
            AppUtils.copyToClipboard(this, mData)
            // Copies mData, the same value that export shares.
            toast("复制成功")
        }
        // 请求广告数据
        adControl.showAd(viewBinding.adContainer, this)
    }

    override fun onBackPressed() {
        // saveState is 0 while generation is still pending, so Back opens a confirm dialog instead of
        // leaving. Each failure path sets it to 3 and the saved result sets it to 1, and either
        // value lets Back close at once.
        if (saveState == 0) {
            //弹窗提示
            val publicDialog = PublicDialog.newInstance(6)
            publicDialog.setCallback2(object : IDialogCallBack2 {
                override fun ok(txt: String) {
                    // The save coroutine can finish while this dialog is open, so saveState is
                    // checked again here instead of relying on the value it had when the dialog
                    // was shown.
                    if (saveState == 1) {
                        EventBus.getDefault().post(EventRefresh(""))
                    }
                    // Setting isClosing before finish makes any later onError return early, so no error
                    // toast or second back press runs after the user has chosen to leave.
                    isClosing = true
                    finish()
                }

                override fun cancel() {
                }
            })
            publicDialog.show(supportFragmentManager, "PublicDialog6")
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Covers the path where Back closes directly through super.onBackPressed: a finished save
     * still posts EventRefresh as the activity is destroyed.
     */
    override fun onDestroy() {
        if (saveState == 1) {
            EventBus.getDefault().post(EventRefresh(""))
        }
        super.onDestroy()
    }
}
