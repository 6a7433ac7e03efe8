/*
 * Fragments extend this with their ViewBinding class as the type argument. onCreateView inflates
 * the layout id and binds it reflectively, then onViewCreated wires EventBus and calls initData.
 * The progress field holds only the dialog opened last by showLoadDialog, and hideLoadDialog
 * dismisses it and forgets it.
 */
package com.cynemex.ai16.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.mylhyl.circledialog.BaseCircleDialog
import org.greenrobot.eventbus.EventBus

/**
 * Fragment base: inflates the layout of [initContentView] into [viewBinding]; once the view exists it
 * registers EventBus when [useEventBus] (until the view is destroyed) and runs [initData].
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var viewBinding: VB
    private var progress: BaseCircleDialog? = null

    abstract fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int
    open fun initData() {}
    open fun useEventBus() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the container only supplies layout params, and the fragment
        // manager adds the returned root itself.
        val root = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false)
        viewBinding = bindView(this, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here and unregistering in onDestroyView keeps the two calls paired each time
        // the view is recreated.
        if (useEventBus()) EventBus.getDefault().register(this)
        initData()
    }

    override fun onDestroyView() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    fun showLoadDialog(cancelable: Boolean) {
        // Using the child manager ties the dialog to this fragment rather than to its activity.
        progress = loadDialog(childFragmentManager, cancelable)
    }

    fun hideLoadDialog() {
        // dismissAllowingStateLoss also works after the state has been saved, and clearing the
        // field makes a second hide do nothing.
        progress?.dismissAllowingStateLoss()
        progress = null
    }
}
