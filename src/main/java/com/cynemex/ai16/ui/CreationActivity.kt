/*
 * Shows one creation template taken from the intent, lists its content items as selector rows and
 * text-input rows, and turns the user's entries into one request sentence that it passes to
 * CreationResultActivity. Every row writes into sendRecordData under a key made of item type plus
 * title. Selector rows store the index of the chosen option and text rows store the typed text;
 * the one exception is the custom selector text, which goes into customText. The submit handler
 * reads only that map and customText, never the views. It checks required items and a length
 * limit, builds sendData, then either offers login or, inside the getAiUseCount and ensureUsePay
 * blocks, shows a tip dialog and optionally audits the typed texts through minGanCi before opening
 * the result screen. Toggling the collect state writes info back through the DAO and posts a
 * refresh event.
 */
package com.cynemex.ai16.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.database.DatabaseSingle
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.databinding.ActivityCreationBinding
import com.cynemex.ai16.dialog.DialogCreation
import com.cynemex.ai16.dialog.DialogTipAi3
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.entity.CreationContentInfo
import com.cynemex.ai16.entity.EventRefresh
import com.cynemex.ai16.entity.IDialogCallBack
import com.cynemex.ai16.entity.RefreshCreationListDataEventBus
import com.cynemex.ai16.ext.ensureUsePay
import com.cynemex.ai16.ext.getAiUseCount
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.ai.AiInterface
import com.cynemex.ai16.net.constants.SysConfigEnum
import com.cynemex.ai16.net.util.SharePreferenceUtils
import com.cynemex.ai16.view.RecyclerSpaceItemDecoration
import density.DensityUtil
import kotlinx.coroutines.launch
import utils.StatusBarUtil
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Needs a CreationListInfo under "EXTRA_DATA" in its intent; the companion startActivity supplies
 * it.
 */
class CreationActivity : BaseActivity<ActivityCreationBinding>() {


    /**
     * The drawable is looked up by name at runtime in this package, so info.image must match a
     * drawable resource name; getIdentifier returns 0 when none matches.
     */
    private fun getImageResourceId(imageName: String): Int {
        return resources.getIdentifier(imageName, "drawable", packageName)
    }

    override fun isUserADControl() = true

    override fun isUserEvent() = true

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_creation

    /**
     * Set in init from the intent, so reading it before init throws. The collect toggle changes
     * it, and it is passed as it stands to CreationResultActivity.
     */
    lateinit var info: CreationListInfo

    /**
     * minGanCi reads this list by index through auditIndex, so it must not change while an audit
     * chain runs.
     */
    var auditTexts: MutableList<String> = ArrayList()
    /**
     * Built anew on each submit: a request phrase, then one "title为value，" segment per item, with
     * the final comma cut off.
     */
    var sendData = ""
    /**
     * Key parts are joined with no separator, so a type-2 item titled "主题" is stored under "2主题".
     * Two items with the same type and title share one entry.
     */
    var sendRecordData = mutableMapOf<String, String>()//存 string  key=itemType+title value = string
    /**
     * Created on each submission. minGanCi dereferences it with !!, so it must be set before an
     * audit chain starts.
     */
    var tipDialog: DialogTipAi3? = null


    /**
     * Only required text items are checked, because init seeds every selector with "0" and so they
     * always have a value. A missing key and an empty string both fail. For example, a required
     * type-3 "字数" item with nothing typed has no "3字数" key, and the method returns false. A
     * template with no required text items returns true.
     */
    private fun isInputComplete(): Boolean {
        val filteredContent = info.content.filter { it.itemType != 1 && it.notNull }
        for (item in filteredContent) {
            val value = sendRecordData["${item.itemType}${item.title}"]
            if (value.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    override fun init() {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so lower rows stay reachable.
        // STATE_HIDDEN keeps the keyboard closed when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        StatusBarUtil.setStatusBar(this)
        // Opening this screen without the "EXTRA_DATA" parcelable throws a NullPointerException
        // here.
        info = intent.getParcelableExtra("EXTRA_DATA")!!
        viewBinding.b.setOnClickListener { finish() }
        viewBinding.d.setImageResource(getImageResourceId(info.image))
        viewBinding.h.text = info.introduction
        viewBinding.k.text = info.title
        viewBinding.f.text = info.title2
        // The image follows info.isCollect. The click handler below sets it the same way after
        // each toggle.
        viewBinding.c.setImageResource(if (info.isCollect) R.mipmap.collect_new_s else R.mipmap.collect_new_n)
        //默认选中第一个
        info.content.filter { it.itemType == 1 }
            .forEach { item -> sendRecordData[("${item.itemType}${item.title}")] = 0.toString() }

        // Selectors are seeded with index "0" just above, before the adapter binds. Because of
        // that, convert draws their first option as selected on the first bind.
        viewBinding.e.layoutManager = LinearLayoutManager(this)
        viewBinding.e.adapter = adapter
        // toMutableList hands the adapter a new list, so the adapter's changes do not reach
        // info.content.
        adapter.setNewData(info.content.toMutableList())
        viewBinding.c.setOnClickListener {
            // The flag is flipped and collectTime stamped before the update, so the stored row
            // carries the new state. The image and the RefreshCreationListDataEventBus post follow
            // only after the update call returns.
            lifecycleScope.launch {
                info.isCollect = !info.isCollect
                info.collectTime = System.currentTimeMillis()
                DatabaseSingle.getInstance().db.creationListInfoDao().update(info)
                viewBinding.c.setImageResource(if (info.isCollect) R.mipmap.collect_new_s else R.mipmap.collect_new_n)
                EventBus.getDefault().post(RefreshCreationListDataEventBus())
            }
        }
        viewBinding.g.setOnClickListener {

            // Only the first required text item whose title contains "字数" gets the length limit.
            // With no such item, themeInfo is null and the limit check is skipped.
            val themeInfo =
                info.content.filter { it.itemType != 1 && it.title.contains("字数") && it.notNull }
                    .firstOrNull()

            if (!isInputComplete()) {
                ToastUtils.showShort("请把必填项填写完整！")
                return@setOnClickListener
            }

            // themeInfo is a required text item, and isInputComplete has already passed at this
            // point, so its record is non-empty whenever themeInfo is not null.
            if (themeInfo != null && sendRecordData["${themeInfo.itemType}${themeInfo.title}"] != null) {
                // The recorded length is read as a number. Any value over 1000 stops the
                // submission here, before a login check or a usage count takes place; text that is
                // no number is not a length and passes.
                if (((sendRecordData["${themeInfo.itemType}${themeInfo.title}"])?.toDoubleOrNull() ?: 0.0) > 1000) {
                    ToastUtils.showShort("要求字数不能大于1000！")
                    return@setOnClickListener
                }
            }

            // Two titles get fixed wording and every other title is placed into the template. A
            // title "周报", for example, gives "请帮我生成一个周报，".
            sendData = when (info.title) {
                "写申请" -> {
                    "请帮我生成一个申请，"
                }
                "写通知" -> {
                    "请帮我生成一个通知，"
                }
                else -> {
                    "请帮我生成一个${info.title}，"
                }
            }
            // Items are appended in content order as "title为value，". For a selector the value is
            // the option text at the recorded index, or the typed text when that option is the
            // custom one (zdy) and text was typed. Text items that are empty are left out.
            for (xiang in info.content) {
                if (xiang.itemType == 1) {
                    // Selector records are written only as option positions, by the seed in init
                    // and by the option click listener, so toInt can parse them.
                    val selected = sendRecordData["${xiang.itemType}${xiang.title}"]?.toInt()?.let { xiang.data?.get(it) }
                    // customText is one field shared by all selector rows. Every selector whose
                    // chosen option is the custom one gets the text last typed in any custom
                    // field. When customText is empty, the option label itself is appended.
                    sendData += "${xiang.title}为" + (if (selected == getString(R.string.zdy) && customText.isNotEmpty()) customText else selected) + "，"
                } else {
                    val record = sendRecordData["${xiang.itemType}${xiang.title}"]
                    if (!TextUtils.isEmpty(record)) {
                        sendData += "${xiang.title}为${record}，"
                    }
                }
            }
            // The opening phrase always ends in "，", so at least that comma is there to remove.
            // For example, "请帮我生成一个通知，主题为放假，" becomes "请帮我生成一个通知，主题为放假".
            sendData = sendData.substring(0, (sendData.length - 1))
            // When not logged in, sendData is built but not used. Confirming the dialog only opens
            // LoginActivity, and the user must tap submit again afterwards.
            if (!CacheUtils.isLogin()) {
                PublicDialog.newInstance(7).apply {
                    setCallback(object : IDialogCallBack {
                        override fun ok(txt: String) {
                            startActivity(Intent(this@CreationActivity, LoginActivity::class.java))
                        }
                    })
                }.show(supportFragmentManager, "PublicDialog")
            } else {
                // The submission below runs only if these helpers invoke their blocks. It then
                // reads sendRecordData as it is at that moment.
                getAiUseCount {
                    ensureUsePay {
                        try {
                            // A new tip dialog replaces the field on every submission. Its
                            // callback is left empty.
                            tipDialog = DialogTipAi3.newInstance()
                            tipDialog?.setCallback {
                            }
                            tipDialog?.show(supportFragmentManager, "DialogTipAi3")

                            // auditTexts is rebuilt on every submission and holds only the
                            // non-empty text inputs. Selector options are fixed choices and are
                            // not audited.
                            auditTexts = ArrayList()
                            info.content.filter { it.itemType != 1 }.forEach { item ->
                                sendRecordData["${item.itemType}${item.title}"]?.takeIf { it.isNotEmpty() }?.let { auditTexts.add(it) }
                            }

                            // The censor switch is read from cached config with a default of
                            // false, so when the key is missing the texts go to the result screen
                            // unaudited.
                            if (CacheUtils.getConfigBoolean(
                                    SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName, false
                                )
                            ) {
                                // The chain starts only with something to audit, because minGanCi
                                // indexes auditTexts straight away. The index is reset so that a
                                // second submission starts from the first text.
                                if (auditTexts.size > 0) {
                                    auditIndex = 0
                                    minGanCi()
                                } else {
                                    // With nothing to audit, the dialog is dismissed and the
                                    // result screen opens directly.
                                    tipDialog?.dismiss()
                                    CreationResultActivity.startActivity(
                                        this@CreationActivity, sendData, info
                                    )
                                }
                            } else {
                                tipDialog?.dismiss()
                                CreationResultActivity.startActivity(
                                    this@CreationActivity, sendData, info
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            // An exception thrown while this block runs is only printed, and the
                            // screen stays as it is.
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        adControl.showAd(viewBinding.a, this)

        // The as Boolean cast requires the stored preference to be a Boolean. When it is true, the
        // two views are hidden for good on this screen.
        if (SharePreferenceUtils.get("SHOW_CREATION3", false) as Boolean) {
            viewBinding.i.visibility = View.GONE
            viewBinding.j.visibility = View.GONE
        }
    }

    /**
     * Index in auditTexts of the entry currently being checked.
     */
    var auditIndex = 0
    /**
     * Audits auditTexts one entry at a time. The next entry is requested only from the callback of
     * the previous one, so the checks never overlap. A result of -1 stops the chain and shows the
     * sensitive-content warning. The result screen opens only after the last entry has passed.
     * auditTexts must not be empty when this is called, and the caller makes sure of that.
     */
    fun minGanCi() {
        AiInterface.contextAuditThread(this, auditTexts[auditIndex]) {
            if (it == -1) {
                // The dialog stays open to show the warning, and the result screen is not opened
                // for this submission.
                tipDialog!!.showSensitiveWarning()
                return@contextAuditThread
            }
            // With two texts, the first callback sees index 0, increments to 1 and recurses. The
            // second callback sees 1, which equals size − 1, and opens the result screen.
            if (auditIndex == auditTexts.size - 1) {
                tipDialog!!.dismiss()
                CreationResultActivity.startActivity(this, sendData, info)
                return@contextAuditThread
            }
            auditIndex++
            minGanCi()
        }
    }

    /**
     * Cancelled in onDestroy when it holds a call.
     */
    var mCall: Call? = null
    private var strFinal = mutableListOf(
        "公众号文章的标题",
        "公众号文章的全文",
        "公众号文章的大纲",
        "公众号文章的灵感",
        "公众号文章的开头段",
        "微信朋友圈文案",
        "微博文案",
        "小红书风格笔记内容",
        "小红书风格种草文案",
        "小红书风格笔记标题"
    )

    /**
     * Initialized when the activity is constructed, before init runs. It starts empty, and init
     * fills it with info.content.
     */
    private val adapter = RecyclerAdapter(ArrayList())

    /**
     * Inner class, so each row reads and writes the activity's sendRecordData and customText
     * directly. Type 1 is a selector grid with an optional custom text field; types 2 and 3 are
     * text inputs.
     */
    inner class RecyclerAdapter(data: MutableList<CreationContentInfo>) :
        BaseMultiItemQuickAdapter<CreationContentInfo, BaseViewHolder>(data) {

        init {
            // The view type comes from each CreationContentInfo's itemType, so only types 1, 2 and
            // 3 have layouts.
            addItemType(1, R.layout.item_creation1)
            addItemType(2, R.layout.item_creation2)
            addItemType(3, R.layout.item_creation3)
        }

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: CreationContentInfo) {

            // Each branch restores its row from sendRecordData rather than from the item, so
            // entries survive scrolling and rebinding.
            when (holder.itemViewType) {
                1 -> {
                    holder.setText(R.id.tvTitle, item.title)
                    val linEditCustom = holder.getView<LinearLayout>(R.id.linEditCustom)
                    holder.getView<EditText>(R.id.edittext).apply {
                        addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?, start: Int, count: Int, after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?, start: Int, before: Int, count: Int
                            ) {
                            }

                            override fun afterTextChanged(s: Editable) {
                                // Custom text is capped at 20 characters. Pasting 25 characters
                                // keeps the first 20 and shows "20/20". The delete calls the
                                // watcher once more with 20 characters, and that pass deletes
                                // nothing.
                                if (s.length > 20) {
                                    s.delete(20, s.length)
                                }

                                holder.setText(
                                    R.id.tvNum, "${s.length}/20"
                                )
                                // Writes the shared customText, which the submit handler reads for
                                // every selector set to the custom option.
                                customText = s.toString()
                            }
                        })
                    }

                    val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)


                    // A new option adapter is built on every bind of the row. The option click
                    // listener at the end refers to it.
                    val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(
                        R.layout.item_creation_select, null
                    ) {
                        @SuppressLint("SetTextI18n")
                        override fun convert(optionHolder: BaseViewHolder, itemString: String) {
                            optionHolder.setText(R.id.tvName, itemString)
                            // The chosen index is read from sendRecordData on each option bind and
                            // compared with the option's position, so only that option is drawn as
                            // selected.
                            val position = sendRecordData["${item.itemType}${item.title}"]?.toInt()
                            val isSelect = position == optionHolder.layoutPosition
                            optionHolder.setBackgroundResource(
                                R.id.tvName,
                                if (isSelect) R.drawable.oval_item_creation_select1 else R.drawable.oval_item_creation_select
                            )
                            optionHolder.setTextColor(
                                R.id.tvName,
                                Color.parseColor(if (isSelect) "#00AFE5" else "#000000")
                            )

                            // The !! means a selector item must carry non-null data.
                            val lastIndex = item.data!!.size - 1
                            // Only the last option's bind decides whether the custom field shows.
                            // It shows only when that option is the zdy string and is the chosen
                            // one. With options ["A","B",zdy], a record of "2" shows it and "0"
                            // hides it.
                            if (lastIndex == optionHolder.layoutPosition) {
                                val hasEd = itemString == getString(R.string.zdy)
                                        && position != null
                                        && position == lastIndex
                                linEditCustom.visibility =
                                    if (hasEd) View.VISIBLE else View.GONE
                            }

                        }

                    }
                    // Options are laid out in item.spanCount columns.
                    recyclerView.layoutManager = GridLayoutManager(context, item.spanCount)
                    // A row bound again keeps its one decoration.
                    if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
                        RecyclerSpaceItemDecoration(
                            item.spanCount,
                            DensityUtil.dpToPx(context, 6f),
                            DensityUtil.dpToPx(context, 8f)
                        )
                    )
                    recyclerView.adapter = adapter
                    adapter.setNewData(item.data?.toMutableList())
                    // Storing the position and redrawing every option clears the old highlight.
                    // The redraw also lets the last option update the custom field's visibility.
                    adapter.setOnItemClickListener { _, _, position ->
                        sendRecordData.put(
                            "${item.itemType}${item.title}", position.toString()
                        )
                        adapter.notifyDataSetChanged()
                    }
                }
                2 -> {
                    // In this adapter setGone hides the view when its flag is true, so each part
                    // shows only when its item flag is set.
                    holder.setGone(R.id.llClear, !item.showClearTextType2)
                    holder.setGone(R.id.tvNum, !item.showNumType2)
                    holder.setText(R.id.tvTitle, item.title)
                    holder.setGone(R.id.tvNotNull, !item.notNull)
                    val edittext = holder.getView<EditText>(R.id.edittext).apply {
                        hint = item.inputPrompt
                    }

                    holder.getView<View>(R.id.llClear).setOnClickListener {
                        edittext.setText("")
                    }

                    // The previous item's watcher is removed before the text is set. Without this,
                    // it would record this row's restored text under the old item's key.
                    edittext.showOwnText(sendRecordData["${item.itemType}${item.title}"])
                    edittext.watchWith(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?, start: Int, count: Int, after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?, start: Int, before: Int, count: Int
                        ) {
                        }

                        // With the counter shown, text is cut to maxType2 and the counter updated.
                        // Without the counter, -1 and 0 mean no limit.
                        override fun afterTextChanged(s: Editable) {
                            if (item.showNumType2) {
                                if (s.length > item.maxType2) {
                                    s.delete(item.maxType2, s.length)
                                }

                                holder.setText(
                                    R.id.tvNum, "${s.length}/${item.maxType2}"
                                )
                            } else {
                                if (item.maxType2 != -1 && item.maxType2 != 0 && s.length > item.maxType2) {
                                    s.delete(item.maxType2, s.length)
                                }
                            }
                            // The record is written after truncation, so the stored value respects
                            // the limit.
                            sendRecordData.put("${item.itemType}${item.title}", s.toString())
                        }
                    })
                    if (item.showNumType2) {
                        // The restored text was set before the watcher was attached, so the
                        // counter is filled here once.
                        holder.setText(R.id.tvNum, "${edittext.length()}/${item.maxType2}")
                    }
                }
                3 -> {
                    holder.setText(R.id.tvTitle, item.title)
                    holder.setGone(R.id.tvNotNull, !item.notNull)
                    // "PPT页数" shows a fixed "页" label in the counter view instead of a count.
                    if (item.title == "PPT页数") {
                        holder.setGone(R.id.tvNumType3, false)
                        holder.setText(R.id.tvNumType3, "页")
                        holder.setTextColor(R.id.tvNumType3, Color.parseColor("#333333"))
                    } else {
                        holder.setGone(R.id.tvNumType3, !item.showNumType3)
                    }
                    val edittext = holder.getView<EditText>(R.id.edittext).apply {
                        hint = item.inputPrompt
                    }
                    edittext.showOwnText(sendRecordData["${item.itemType}${item.title}"])

                    // These two titles, or a hint containing a limit phrase, get a numeric
                    // keyboard. The hint check uses !!, so other titles must have a non-null
                    // inputPrompt.
                    if (item.title == "字数" || item.title == "PPT页数") {
                        edittext.inputType = InputType.TYPE_CLASS_NUMBER
                    } else if (item.inputPrompt!!.contains("字数不要超过") || item.inputPrompt!!.contains(
                            "不超过"
                        )
                    ) {
                        edittext.inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    // The counter is filled once from the restored text, because the watcher is
                    // only attached below.
                    if (item.showNumType3) {
                        val spString = edittext.text.toString()
                        holder.setText(R.id.tvNumType3, "${spString.length}/${item.maxType3}")
                    }
                    edittext.watchWith(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?, start: Int, count: Int, after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?, start: Int, before: Int, count: Int
                        ) {

                        }

                        // With the counter shown, text is cut to maxType3. With maxType3 at -1 or
                        // 0, a numeric ceiling is taken from the hint. With any other value, text
                        // is cut to maxType3.
                        override fun afterTextChanged(s: Editable?) {

                            val key = "${item.itemType}${item.title}"
                            try {
                                if (item.showNumType3) {
                                    if (s!!.length > item.maxType3) {
                                        s.delete(item.maxType3, s.length)
                                    }

                                    holder.setText(
                                        R.id.tvNumType3, "${s.length}/${item.maxType3}"
                                    )
                                } else {
                                    // "字数不要超过" is tested before "不超过" because it contains that
                                    // phrase. Taken the other way, "（字数不要超过500）" would split on
                                    // "字" into "500）", which does not parse. Taken this way, it
                                    // splits on "）" to give "500".
                                    if (item.maxType3 == -1 || item.maxType3 == 0) {
                                        if (item.inputPrompt!!.contains("字数不要超过")) {
                                            val splits =
                                                item.inputPrompt!!.split("字数不要超过")[1].split("）")
                                            val split = splits[0]
                                            // A number above the ceiling is replaced by the
                                            // ceiling: with a ceiling of 500, typing "800" leaves
                                            // "500". setText runs this watcher again on the new
                                            // text, then the final field text is recorded.
                                            if (!TextUtils.isEmpty(s) && s.toString()
                                                    .toBigInteger() > split.toBigInteger()
                                            ) {
                                                edittext.setText(split)
                                                sendRecordData.put(key, edittext.text.toString())
                                                return
                                            } else {
                                                // A lone "0" is cleared and recorded as empty.
                                                if (s!!.isNotEmpty() && s.length == 1) { //判断第一位是不是为0 将其删除
                                                    val substring = s.toString().substring(0, 1)
                                                    if (substring == "0") {
                                                        edittext.setText("")
                                                        sendRecordData.put(key, "")
                                                        return
                                                    }
                                                }

                                                // One leading zero is dropped per pass, and the
                                                // setText pass removes the rest. "005" becomes "05"
                                                // and then "5".
                                                if (s.isNotEmpty()) { //判断第一位是不是为0 将其删除
                                                    val substring = s.toString().substring(0, 1)
                                                    if (substring == "0") {
                                                        val substring1 = s.toString()
                                                            .substring(1, s.length)
                                                        edittext.setText(substring1)
                                                        sendRecordData.put(
                                                            key, edittext.text.toString()
                                                        )
                                                        return
                                                    }
                                                }
                                            }
                                        } else if (item.inputPrompt!!.contains("不超过")) {
                                            // A hint such as "不超过300字" yields "300", the text
                                            // between the phrase and the next "字".
                                            val splits =
                                                item.inputPrompt!!.split("不超过")[1].split("字")
                                            val split = splits[0]
                                            if (!TextUtils.isEmpty(s) && s.toString()
                                                    .toBigInteger() > split.toBigInteger()
                                            ) {
                                                edittext.setText(split)
                                                sendRecordData.put(key, edittext.text.toString())
                                                return
                                            } else {
                                                if (s!!.isNotEmpty() && s.length == 1) { //判断第一位是不是为0 将其删除
                                                    val substring = s.toString().substring(0, 1)
                                                    if (substring == "0") {
                                                        edittext.setText("")
                                                        sendRecordData.put(key, "")
                                                        return
                                                    }
                                                }

                                                if (s.isNotEmpty()) { //判断第一位是不是为0 将其删除
                                                    val substring = s.toString().substring(0, 1)
                                                    if (substring == "0") {
                                                        val substring1 = s.toString()
                                                            .substring(1, s.length)
                                                        edittext.setText(substring1)
                                                        sendRecordData.put(
                                                            key, edittext.text.toString()
                                                        )
                                                        return
                                                    }
                                                }
                                            }
                                        } else if (item.inputPrompt!!.contains("小于")) {
                                            // A hint such as "小于100字" yields "100" in the same
                                            // way.
                                            val splits =
                                                item.inputPrompt!!.split("小于")[1].split("字")
                                            val split = splits[0]
                                            if (!TextUtils.isEmpty(s) && s.toString()
                                                    .toBigInteger() > split.toBigInteger()
                                            ) {
                                                edittext.setText(split)
                                                sendRecordData.put(key, edittext.text.toString())
                                                return
                                            } else {
                                                if (s!!.isNotEmpty() && s.length == 1) { //判断第一位是不是为0 将其删除
                                                    val substring = s.toString().substring(0, 1)
                                                    if (substring == "0") {
                                                        edittext.setText("")
                                                        sendRecordData.put(key, "")
                                                        return
                                                    }
                                                }

                                                if (s.isNotEmpty()) { //判断第一位是不是为0 将其删除
                                                    val substring = s.toString().substring(0, 1)
                                                    if (substring == "0") {
                                                        val substring1 = s.toString()
                                                            .substring(1, s.length)
                                                        edittext.setText(substring1)
                                                        sendRecordData.put(
                                                            key, edittext.text.toString()
                                                        )
                                                        return
                                                    }
                                                }
                                            }
                                        } else if (item.inputPrompt!!.contains("字以内")) {
                                            // Here the number must come first in the hint:
                                            // "200字以内" yields "200".
                                            val splits = item.inputPrompt!!.split("字以内")
                                            val split = splits[0]

                                            if (!TextUtils.isEmpty(s) && s.toString()
                                                    .toBigInteger() > split.toBigInteger()
                                            ) {
                                                edittext.setText(split)
                                                sendRecordData.put(key, edittext.text.toString())
                                                return
                                            } else {
                                                if (s!!.isNotEmpty() && s.length == 1) { //判断第一位是不是为0 将其删除
                                                    val substring = s.toString().substring(0, 1)
                                                    if (substring == "0") {
                                                        edittext.setText("")
                                                        sendRecordData.put(key, "")
                                                        return
                                                    }
                                                }

                                                if (s.isNotEmpty()) { //判断第一位是不是为0 将其删除
                                                    val substring = s.toString().substring(0, 1)
                                                    if (substring == "0") {
                                                        val substring1 = s!!.toString()
                                                            .substring(1, s.length)
                                                        edittext.setText(substring1)
                                                        sendRecordData.put(
                                                            key, edittext.text.toString()
                                                        )
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    } else if (s!!.length > item.maxType3) {
                                        s.delete(item.maxType3, s.length)
                                    }
                                }
                                // A number-parsing error, such as from a hint with no number after
                                // its marker, is caught below; a number too long for an Int is
                                // still compared with the bound. Nothing is recorded in that case,
                                // and the previous value stays in sendRecordData.
                                sendRecordData.put(key, s.toString())
                            } catch (e: Exception) {
                                //edit这样防止崩溃
                            }
                        }
                    })
                }
            }
        }
    }
    private var dialogCreation: DialogCreation = DialogCreation.newInstance()
    /**
     * One value shared by all selector rows, written by their custom-field watchers and read when
     * sendData is built.
     */
    var customText = ""
    /**
     * Any non-null EventRefresh closes this screen. MAIN mode runs finish on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EventRefresh?) {
        if (event != null) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCall?.cancel()
    }

    companion object {
        /**
         * info goes into the intent under "EXTRA_DATA", the key that init reads back.
         */
        fun startActivity(context: Context, info: CreationListInfo) {
            val intent = Intent(context, CreationActivity::class.java)
            intent.putExtra("EXTRA_DATA", info)
            context.startActivity(intent)
        }
    }


}

/** A recycled row's field drops the watcher of the item it showed before, then shows [text]. */
private fun EditText.showOwnText(text: String?) {
    (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
    // With the old watcher removed, setText does not write anything back. A missing key passes
    // null, which leaves the field empty.
    setText(text)
}

/** Watches with [watcher], kept in the tag so that the next bind can drop it. */
private fun EditText.watchWith(watcher: TextWatcher) {
    // The tag holds only the latest watcher, which showOwnText removes on the next bind.
    tag = watcher
    addTextChangedListener(watcher)
}
