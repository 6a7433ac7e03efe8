/*
 * Shows a profile screen whose bound views are switched between shown and hidden according to the
 * cached login state and pay settings. initData wires the click handlers once, and updateData
 * redraws the views. updateData runs on every onResume and after each successful pay, auto-login
 * or account-deletion event. The fragment keeps no login state of its own: each check re-reads the
 * cached user name, and a non-empty name means logged in. Account deletion is a chain of steps: a
 * reason dialog, then a confirm dialog, then a load dialog and a network call, and finally
 * DeleteUserEvent closes the load dialog and reports the result.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.database.entity.CreationListInfo
import com.cynemex.ai16.databinding.ActivityMineMainBinding
import com.cynemex.ai16.dialog.DialogCancel
import com.cynemex.ai16.dialog.PublicDialog
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.net.InterfaceManager.LoginNet
import com.cynemex.ai16.net.constants.FeatureEnum
import com.cynemex.ai16.net.event.AutoLoginEvent
import com.cynemex.ai16.net.event.DeleteUserEvent
import com.cynemex.ai16.net.event.PayEvent
import com.cynemex.ai16.net.event.PayResultEvent
import com.cynemex.ai16.net.util.SharePreferenceUtils
import stats.StatisticsUtils
import toast.ToastUtils2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineNewFragment : BaseFragment<ActivityMineMainBinding>() {

    var list: MutableList<CreationListInfo> = ArrayList()


    companion object {
        // Returns a new instance with no arguments, so the fragment carries no Bundle state.
        fun newFragments(): MineNewFragment {
            return MineNewFragment()
        }
    }

    /**
     * Called once from initData, so each view gets exactly one listener for the fragment's
     * lifetime.
     */
    private fun initListeners() {
        viewBinding.g.setOnClickListener {
            startActivity(Intent(requireActivity(), FeekCommitActivity::class.java))
        }
        viewBinding.d.setOnClickListener {
            startActivity(Intent(requireActivity(),ShareAppActivity::class.java))
        }
        viewBinding.b.setOnClickListener {
            HttpPrivacy3Activity.startIntent(requireActivity(),2)
        }
        viewBinding.a.setOnClickListener {
            val dialogCancel = DialogCancel.newInstance()
            // An empty reason only shows a toast, and the DialogCancel instance stays open; the
            // confirm dialog is built only for a non-empty reason, which is passed on to
            // logoutAccount.
            dialogCancel.setCallback { reason ->
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils2.show(requireActivity(), "请输入内容")
                } else {
                    val dialog = PublicDialog.newInstanceWithText(4, reason)
                    dialog.setCallback {
                        // The load dialog opened here is closed by onDeleteUser when DeleteUserEvent
                        // arrives, whether it reports success or failure.
                        showLoadDialog(false)
                        LoginNet.logoutAccount(reason)
                    }
                    dialog.show(childFragmentManager, "PublicDialog")
                }
            }
            dialogCancel.show(childFragmentManager, "DialogCancel")
        }
        viewBinding.f.setOnClickListener {
            startActivity(Intent(requireActivity(),ReportActivity::class.java))
        }
        viewBinding.e.setOnClickListener {
            startActivity(Intent(requireActivity(),AboutMeActivity::class.java))
        }
        viewBinding.c.setOnClickListener {
            HttpPrivacy3Activity.startIntent(requireActivity(),1)
        }

        // m and l open LoginActivity only while no user name is cached; once logged in, tapping
        // them does nothing.
        viewBinding.m.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            }
        }
        viewBinding.l.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            }
        }
        // When logged in, this goes straight to PayActivity; otherwise the dialog's callback sends
        // the user to LoginActivity. This dialog is shown on the activity's fragment manager,
        // unlike the others here, which use childFragmentManager.
        viewBinding.k.setOnClickListener {
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                startActivity(Intent(requireActivity(), PayActivity::class.java))
            } else {
                val dialog = PublicDialog.newInstance(7)
                dialog.setCallback { startActivity(Intent(requireActivity(), LoginActivity::class.java)) }
                dialog.show(requireActivity().supportFragmentManager, "PublicDialog")
            }
        }
        viewBinding.j.setOnClickListener {
            val dialog = PublicDialog.newInstance(12)
            dialog.setCallback {
                // The login cache is cleared first, so the redraw that follows reads an empty user
                // name and switches to the logged-out layout at once, without waiting for an
                // event.
                CacheUtils.exitLogin()
                updateData()
            }
            dialog.show(childFragmentManager, "PublicDialog")
        }
    }

    /**
     * Either m or l is shown, depending on login. k, n and h depend on the pay flag and on
     * isProVip. For example, when logged in with pay enabled and not pro, k is shown and n and h
     * are hidden. When logged in with pay disabled, only n of the three is shown. When logged out,
     * h, i and m are hidden, and k and n follow the pay flag alone.
     */
    private fun updateData() {
        // Read once, so all three visibility lines below use the same value.
        val isProVip = CacheUtils.canUse(FeatureEnum.AI_TOOL)

        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            viewBinding.m.setText(CacheUtils.getUserPassword().getUserName())
            // The cast requires the stored value to be a String. While the value is "1",
            // resetLoginDate is called on every redraw of a logged-in user.
            val extra_feature2 = SharePreferenceUtils.get("EXTRA_FEATURE2", "") as String
            if (!TextUtils.isEmpty(extra_feature2)) {
                if (extra_feature2 == "1") {
                    LoginNet.resetLoginDate()
                }
            }
            // Either flag is enough to enable the paid branch; only then does the VIP state
            // matter.
            if (StatisticsUtils.isPayEnabled() || CacheUtils.isNeedPay()){
                viewBinding.k.visibility = if (isProVip) View.GONE else View.VISIBLE
                viewBinding.n.visibility = if (isProVip) View.VISIBLE else View.GONE
                viewBinding.h.visibility = if (isProVip) View.VISIBLE else View.GONE
            }else{
                viewBinding.k.visibility = View.GONE
                viewBinding.n.visibility = View.VISIBLE
                viewBinding.h.visibility = View.GONE
            }

            viewBinding.m.visibility = View.VISIBLE
            viewBinding.l.visibility = View.GONE
            viewBinding.i.visibility = View.VISIBLE
        } else {
            viewBinding.h.visibility = View.GONE
            viewBinding.i.visibility = View.GONE
            viewBinding.m.visibility = View.GONE
            viewBinding.l.visibility = View.VISIBLE
            if (StatisticsUtils.isPayEnabled() || CacheUtils.isNeedPay()){
                viewBinding.k.visibility = View.VISIBLE
                viewBinding.n.visibility = View.GONE
            }else{
                viewBinding.k.visibility = View.GONE
                viewBinding.n.visibility = View.VISIBLE
            }
        }

    }

    /**
     * onPayResult, onPayEvent, onAutoLogin and onDeleteUser are EventBus handlers on the main thread, so updateData touches views on the UI
     * thread. Only successful events cause a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(event: PayResultEvent?) {
        try {
            if (null != event) {
                if (event.isSuccess) {
                    updateData()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(payEvent: PayEvent) {
        try {
            if (payEvent.isSucceed) {
                updateData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoLogin(event: AutoLoginEvent?) {
        if (null != event) {
            if (event.isSuccess) {
                try {
                    updateData()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteUser(event: DeleteUserEvent?) {
        // The load dialog is closed before the null check, so it is dismissed even for a null
        // event.
        hideLoadDialog()
        if (null != event) {
            if (!event.isSuccess) {
                // A server message is shown when one exists; otherwise a fixed failure text is
                // shown.
                if (!TextUtils.isEmpty(event.msg)) {
                    Toast.makeText(requireActivity(), event.msg + "", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireActivity(), "注销失败，请重试！", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(requireActivity(), "注销成功", Toast.LENGTH_SHORT).show()
                // A redraw after success refreshes the views from whatever the login cache now
                // holds.
                updateData()
            }
        }
    }

    override fun initData() {
        initListeners()
    }

    /**
     * Redrawing on resume picks up login or payment changes made in activities opened from this
     * screen. Exceptions are printed and swallowed so that a failed redraw does not crash the
     * resume.
     */
    override fun onResume() {
        super.onResume()
        try {
            updateData()
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.activity_mine_main
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun useEventBus(): Boolean {
        return true
    }

}
