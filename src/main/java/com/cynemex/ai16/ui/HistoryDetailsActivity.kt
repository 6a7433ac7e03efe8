/*
 * Shows the stored records of one creation entry, which arrives as a CreationListInfo extra, and
 * lets the user expand, copy, share or delete each record, or clear them all. The companion's
 * startActivity packs the entry into the intent, init unpacks it into info, wires the list and
 * buttons, then getData loads the records by info.id inside lifecycleScope. Deleting goes through
 * a confirmation dialog; removing the last record, or clearing all, deletes the records for
 * info.id, saves info with history false, posts an EventBus event and finishes. The field data
 * carries the tapped record's text from the child click handler to export and copy.
 */
package com.cynemex.ai16.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.IntentUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.database.entity.CreationRecordInfo
import com.cynemex.ai16.databinding.ActivityHistoryDetailsBinding
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.entity.SecondaryEventbus
import com.cynemex.ai16.ext.ensureWriteAndReadPermission
import com.cynemex.ai16.ext.toast
import com.cynemex.ai16.util.AppUtils
import com.cynemex.ai16.util.DateUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HistoryDetailsActivity : BaseActivity<ActivityHistoryDetailsBinding>() {

    /**
     * Assigned in init from the EXTRA_DATA extra; getData, deleteItem and deleteItemAll all read
     * its id, so none of them may run before init.
     */
    lateinit var info: CreationListInfo

    /**
     * Built when the activity is constructed; being an inner class lets it reach deleteItem and
     * supportFragmentManager from its click handlers.
     */
    val adapter = RecyclerAdapter(R.layout.item_history_details)

    inner class RecyclerAdapter(layoutResId: Int) :
        BaseQuickAdapter<CreationRecordInfo, BaseViewHolder>(layoutResId) {
        // A parse or format failure is only logged, so tvTime then keeps whatever text the reused
        // view last held.
        override fun convert(helper: BaseViewHolder, item: CreationRecordInfo) {
            helper.setText(R.id.tvContentTitle, item.sendData)
            try {
                // Both days are reduced to yyyy-MM-dd strings before comparing, so a record made
                // yesterday at 23:50 fails the same-day test and shows month, day and 23:50.
                val creationTime = DateUtils.formatDate(DateUtils.toDate(item.time), "yyyy-MM-dd")
                val todayDateStr =
                    DateUtils.formatDate(DateUtils.toDate(System.currentTimeMillis()), "yyyy-MM-dd")
                // Records from today show only the time, older ones the date as well
                if (DateUtils.isSameDay(todayDateStr, creationTime)) {
                    // The HH:mm string is passed to AppUtils.formatTimeLabel together with the raw
                    // time, and its return value becomes the label.
                    helper.setText(R.id.tvTime, AppUtils.formatTimeLabel(item.time, DateUtils.formatDate(Date(item.time), "HH:mm")))
                } else {
                    helper.setText(
                        R.id.tvTime, DateUtils.formatDate(
                            DateUtils.toDate(item.time), "MM-dd HH:mm"
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            helper.setText(R.id.tvContent, item.result)
            // A row bound again starts collapsed, whichever record it showed before.
            helper.setText(R.id.tvText, "展开")
            helper.setImageResource(R.id.imgSet, R.mipmap.img_zk)
            helper.getView<TextView>(R.id.tvContent).maxLines = 3

            // Toggles between the collapsed (3 lines) and the expanded content
            helper.getView<LinearLayout>(R.id.linClickSlide).setOnClickListener {
                // The expanded state lives only in the label text, so the literals here and in
                // convert must stay identical or the toggle stops switching.
                if (helper.getView<TextView>(R.id.tvText).text == "展开") {
                    helper.getView<TextView>(R.id.tvText).text = "收起"
                    helper.getView<ImageView>(R.id.imgSet).setImageResource(R.mipmap.img_sq)
                    helper.getView<TextView>(R.id.tvContent).maxLines = Int.MAX_VALUE
                } else {
                    helper.getView<TextView>(R.id.tvText).text = "展开"
                    helper.getView<ImageView>(R.id.imgSet).setImageResource(R.mipmap.img_zk)
                    helper.getView<TextView>(R.id.tvContent).maxLines = 3
                }
            }

            // The confirmation callback captures the record bound at this moment, and the listener
            // is replaced on each bind, so it tracks the row's current record.
            helper.getView<LinearLayout>(R.id.deleteLin).setOnClickListener {
                val publicDialog = PublicDialog.newInstance(102)
                publicDialog.setCallback {
                    deleteItem(item)
                }
                publicDialog.show(supportFragmentManager, "PublicDialog10")
            }
        }
    }

    private fun save(): String {
        val targetDirPath =
            Environment.getExternalStorageDirectory().absolutePath + "/AI_TOOL/text"
        val targetFileStr =
            targetDirPath + File.separator + (info.title) + System.currentTimeMillis()+".txt"

        val targetFile = File(targetFileStr)
        try {
            val targetFileParentFile = targetFile.parentFile
            if (targetFileParentFile != null && !targetFileParentFile.exists() && !targetFileParentFile.mkdirs()) {
                if (targetFileParentFile.exists()) {
                    targetFileParentFile.delete()
                }
            }
            val fos = FileOutputStream(targetFile)
            fos.write(data.toByteArray())
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return targetFile.absolutePath
    }

    /**
     * Text of the most recently tapped record, written by the child click handler and read by
     * export and the copy branch.
     */
    private var data = ""
    fun deleteItem(record: CreationRecordInfo) {
        lifecycleScope.launch {
            // The record table is deleted by the record's time value, while the adapter removes
            // the object itself.
            DatabaseSingle.instance.db.creationRecordInfoDao().delete(record.time)
            adapter.remove(record)
            // Once the last record is gone, the whole history entry is cleared
            if (adapter.data.isEmpty()) {
                // Same cleanup as deleteItemAll, run when the list has just become empty.
                DatabaseSingle.instance.db.creationRecordInfoDao().delete(info.id)
                info.history = false
                DatabaseSingle.instance.db.creationListInfoDao().update(info)
                // Subscribers receive the "rightIcons" tag after the entry's history flag has been
                // saved.
                EventBus.getDefault().post(SecondaryEventbus("rightIcons"))
                viewBinding.recyclerView.visibility = View.GONE
                viewBinding.notRel.visibility = View.VISIBLE
                viewBinding.tvCommitNet.visibility = View.GONE
                finish()
            }
        }
    }

    override fun init() {
        // Throws if the activity is started without the extra; the companion's startActivity
        // always supplies it.
        info = intent.getParcelableExtra("EXTRA_DATA")!!
        getCustomTitle(info.title + "历史记录")
        viewBinding.tvCommitNet.setOnClickListener {
            val publicDialog = PublicDialog.newInstance(11)
            publicDialog.setCallback {
                deleteItemAll()
            }
            publicDialog.show(supportFragmentManager, "PublicDialog11")
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        // The child click listener fires only for view ids registered here, so ivExport and ivCopy
        // must both be listed.
        adapter.addChildClickViewIds(R.id.ivExport, R.id.ivCopy)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data.get(position) as CreationRecordInfo
            // Written before the branch, so both export and copy act on the row just tapped.
            data = item.result
            if (view.id == R.id.ivExport) {
                // The hint stays visible while the permission check is pending and is hidden in
                // both the granted and the denied callback.
                viewBinding.tvVisibleHint.visibility = View.VISIBLE
                ensureWriteAndReadPermission(this, {
                    export()
                    viewBinding.tvVisibleHint.visibility = View.GONE
                }, {
                    viewBinding.tvVisibleHint.visibility = View.GONE
                })
            } else if (view.id == R.id.ivCopy) {
                AppUtils.copyToClipboard(this, data)
                this.toast("复制成功")
            }
        }

        getData()

    }

    private fun deleteItemAll() {
        lifecycleScope.launch {
            // Deletes every record for this entry by its id, then saves the entry with history
            // false so it no longer counts as having history.
            DatabaseSingle.instance.db.creationRecordInfoDao().delete(info.id)
            info.history = false
            DatabaseSingle.instance.db.creationListInfoDao().update(info)
            EventBus.getDefault().post(SecondaryEventbus("rightIcons"))
            viewBinding.recyclerView.visibility = View.GONE
            viewBinding.notRel.visibility = View.VISIBLE
            viewBinding.tvCommitNet.visibility = View.GONE
            finish()
        }
    }

    /**
     * Opens the share sheet with the current data text.
     */
    internal fun export() {
        startActivity(IntentUtils.getShareTextIntent(data))
    }

    /**
     * Loads the records on lifecycleScope and switches between the list and the empty view; the
     * clear-all button appears only when records exist.
     */
    private fun getData() {
        lifecycleScope.launch {
            val list =
                DatabaseSingle.instance.db.creationRecordInfoDao().getInfoInTypeAll(info.id)
            if (list.isNotEmpty()) {
                // A mutable copy is given because deleteItem later calls adapter.remove on this
                // data.
                adapter.setNewData(list.toMutableList())
                viewBinding.recyclerView.visibility = View.VISIBLE
                viewBinding.notRel.visibility = View.GONE
                viewBinding.tvCommitNet.visibility = View.VISIBLE
            } else {
                viewBinding.recyclerView.visibility = View.GONE
                viewBinding.notRel.visibility = View.VISIBLE
                viewBinding.tvCommitNet.visibility = View.GONE
            }
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_history_details
    }

    companion object {
        /**
         * Puts the entry under the EXTRA_DATA key that init reads back with getParcelableExtra.
         */
        fun startActivity(context: Context, info: CreationListInfo) {
            val intent = Intent(context, HistoryDetailsActivity::class.java)
            intent.putExtra("EXTRA_DATA", info)
            context.startActivity(intent)
        }
    }

}
