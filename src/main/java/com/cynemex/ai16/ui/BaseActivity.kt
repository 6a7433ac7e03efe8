package com.cynemex.ai16.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import ad.AdControl
import com.gyf.immersionbar.ImmersionBar
import com.mylhyl.circledialog.BaseCircleDialog
import com.naningjianyan.xinrui.R
import dialog.CircleDialogConfig
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType

/** Binds [root] with the static bind(View) of the binding class given as the type argument of [owner]'s base class. */
@Suppress("UNCHECKED_CAST")
internal fun <VB> bindView(owner: Any, root: View): VB {
    // Walks up the superclasses until one has type arguments, so a subclass of a subclass still
    // finds its binding.
    var type = owner.javaClass.genericSuperclass
    // If no ancestor is generic, the walk reaches null and the cast throws.
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    // The first type argument of that ancestor must be the binding class.
    val binding = type.actualTypeArguments[0] as Class<*>
    // bind is static, so invoke gets null as the receiver; root must be the layout's own root
    // view.
    return binding.getMethod("bind", View::class.java).invoke(null, root) as VB
}

/** Shows a progress dialog in [fm]; what showLoadDialog of both base classes opens. */
internal fun loadDialog(fm: androidx.fragment.app.FragmentManager, cancelable: Boolean): BaseCircleDialog =
    CircleDialogConfig.CircleDialogBuilder().setWidth(0.5f).setCancelable(cancelable)
        .setCanceledOnTouchOutside(false).setProgressText("加载中...").setProgressStyle(1).show(fm)

/**
 * Screen base: sets the layout of [initContentView], binds it to [viewBinding], styles the status bar
 * by [getImmersionTag], registers EventBus when [isUserEvent], creates [adControl] when
 * [isUserADControl], lets the title bar's back icon finish, then runs [init].
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var viewBinding: VB
    lateinit var adControl: AdControl
    var popupWindow: PopupWindow? = null
    /** True while an AI reply is arriving. */
    var isResponse = false
    private var progress: BaseCircleDialog? = null

    abstract fun initContentView(savedInstanceState: Bundle?): Int
    abstract fun init()
    open fun isUserEvent() = false
    open fun isUserADControl() = false

    /** 1: white status bar with dark text above the content; 2: transparent with dark text; other: the screen styles it. */
    open fun getImmersionTag() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initContentView(savedInstanceState))
        // The only child of android.R.id.content is the view inflated from initContentView.
        viewBinding = bindView(this, findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        when (getImmersionTag()) {
            // fitsSystemWindows keeps the content below the white status bar instead of under it.
            1 -> ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init()
            2 -> ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        }
        // EventBus throws when the subscriber has no @Subscribe method, so only screens with one
        // may return true.
        if (isUserEvent()) EventBus.getDefault().register(this)
        if (isUserADControl()) adControl = AdControl()
        // Safe call because not every layout has a back icon.
        findViewById<View>(R.id.imgClickFinish)?.setOnClickListener { finish() }
        // Runs last, so init can use viewBinding, adControl and the event bus.
        init()
    }

    override fun onDestroy() {
        // Must see the same isUserEvent result as onCreate, or unregister does not match register.
        if (isUserEvent()) EventBus.getDefault().unregister(this)
        // The isInitialized check covers screens whose isUserADControl was false.
        if (::adControl.isInitialized) adControl.destroy()
        super.onDestroy()
    }

    fun getCustomTitle(title: String?) {
        // Requires a tvTitle in the current layout.
        findViewById<TextView>(R.id.tvTitle).text = title
    }

    /** Shows the title bar's right icon; a tap runs [block]. */
    fun setChatRightEditModel(block: () -> Unit) {
        findViewById<View>(R.id.imgClickRight).apply {
            visibility = View.VISIBLE
            setOnClickListener { block() }
        }
    }

    /** Menu of a user-made assistant: 1 clear its history, 3 edit, 2 delete. */
    fun setChatRightEditAssistant(block: (Int) -> Unit) = rightMenu(intArrayOf(0, 1, 3, 2), block)

    /** Menu of a user-made conversation: 1 clear context, 2 clear records, 3 edit, 4 delete. */
    fun setChatRightEdit(block: (Int) -> Unit) = rightMenu(intArrayOf(1, 2, 3, 4), block)

    /** codes[i] is passed for the i-th entry of pop_menu_chat; 0 hides the entry. */
    private fun rightMenu(codes: IntArray, block: (Int) -> Unit) = setChatRightEditModel {
        // Inflated without a parent; the PopupWindow gives it its size.
        val menu = layoutInflater.inflate(R.layout.pop_menu_chat, null)
        val ids = intArrayOf(R.id.menuContext, R.id.menuClear, R.id.menuEdit, R.id.menuDelete)
        for (i in ids.indices) {
            val item = menu.findViewById<View>(ids[i])
            // codes must hold four entries, in the order of ids.
            if (codes[i] == 0) item.visibility = View.GONE
            else item.setOnClickListener {
                // The menu closes before block runs, so block may open a dialog or finish the
                // screen.
                popupWindow?.dismiss()
                block(codes[i])
            }
        }
        // Focusable, so the back key and outside taps dismiss the menu before reaching the screen.
        popupWindow = PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.showAsDropDown(findViewById(R.id.imgClickRight))
    }

    fun showLoadDialog(cancelable: Boolean) {
        // Pair each call with one hideLoadDialog; only the latest dialog is kept in progress.
        progress = loadDialog(supportFragmentManager, cancelable)
    }

    fun hideLoadDialog() {
        // dismissAllowingStateLoss, so hiding after onSaveInstanceState does not throw.
        progress?.dismissAllowingStateLoss()
        progress = null
    }
}
