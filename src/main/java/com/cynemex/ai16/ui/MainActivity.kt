/*
 * Hosts a four-page pager that changes pages only through tab taps, plus a left drawer listing the
 * user's created chats. init builds the pages, wires the tabs, shows a first-run tip dialog once
 * and warns when offline, then sets up the drawer. The drawer listener writes its open state into
 * the chat page fragment, so viewPagerSet must run before drawerLayoutInit. onResume reloads the
 * creation list into the drawer adapter and hides the list when there is nothing to show. Back
 * press finishes the activity only after confirmation in an exit dialog.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.databinding.ActivityMainBinding
import com.cynemex.ai16.dialog.DialogExit
import com.cynemex.ai16.dialog.DialogTipAiFirst
import com.cynemex.ai16.entity.ModelInfo
import com.cynemex.ai16.entity.MyCreateChatBean
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.ui.adapter.NotifyChatAdapter
import com.cynemex.ai16.util.AppUtils
import common.ClickThrottle
import com.cynemex.ai16.net.util.SharePreferenceUtils
import toast.ToastUtils2
import org.json.JSONException
import java.util.LinkedList

class MainActivity : BaseActivity<ActivityMainBinding>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    /**
     * Created in drawerLayoutInit; onResume dereferences it with a non-null assertion, so it must
     * exist before the first onResume.
     */
    var adapter: NotifyChatAdapter? = null
    /**
     * Refreshed on every onResume; a null or empty result hides the drawer list.
     */
    var mListChat: LinkedList<MyCreateChatBean>? = null

    /**
     * List order sets page indexes: chat 0, help 1, tools 2, mine 3, matching the positions passed
     * by tabClick to selectTab.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    var chatFragment:  ChatFragment?=null

    override fun init() {
        viewPagerSet()
        tabClick()
        initTip()
        if (!AppUtils.isNetworkConnected(this)) {
            ToastUtils2.show(this, "无网络连接，请检查网络设置")
        }

        drawerLayoutInit()
    }

    private fun drawerLayoutInit() {
        viewBinding.ivCloseDrawer.setOnClickListener {
            open(0)
        }
        viewBinding.llCreateChat.setOnClickListener {
            open(0)
            // The drawer is closed first; an empty stored user name sends the user to login
            // instead of the creation screen.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                CreateMainChatActivity.startIntent(this, "")
            }
        }
        viewBinding.rvChat.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = NotifyChatAdapter(this, ArrayList())
        adapter!!.setOnItemClickListener { bean ->
            open(0)
            // Only name, modelType and essentialinformation come from the tapped bean; every other
            // constructor argument is fixed.
            val info = ModelInfo(bean.name, bean.modelType, bean.essentialinformation, "", 1, "dh", 0, "")
            ChatAiActivity.startActivity(this@MainActivity, info)
        }

        viewBinding.rvChat.adapter = adapter

        viewBinding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                // The chat fragment sees open as 1 while the drawer is fully shown and 0 after it
                // closes.
                chatFragment!!.open = 1
            }

            override fun onDrawerClosed(drawerView: View) {
                chatFragment!!.open = 0
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        // Tapping the blank area beside the drawer content closes the drawer.
        viewBinding.viewDrawerBlank.setOnClickListener {
            open(0)
        }
    }

    private fun initTip() {
        if (!(SharePreferenceUtils.get("RiskTip", false) as Boolean)) {
            // The flag is saved before the dialog is shown, so the tip appears only on the first
            // launch with no stored flag, even if it is dismissed at once.
            SharePreferenceUtils.put("RiskTip", true)
            DialogTipAiFirst.newInstance().show(supportFragmentManager, "DialogTipAiFirst")
        }
    }

    private fun viewPagerSet() {
        // chatFragment is kept separately because the drawer listener sets open on it; it must
        // be assigned before any drawer event fires, or the listener's non-null assertion throws.
        chatFragment =
            ChatFragment.newFragments()
        mFragments.add(chatFragment!!)
        mFragments.add(HelpFragments.newFragments())
        mFragments.add(ToolsFragment.newFragments())
        mFragments.add(MineNewFragment.newFragments())
        val pagerAdapter = MyPagerAdapter(this)
        pagerAdapter.fragmentList = mFragments
        viewBinding.viewPager.adapter = pagerAdapter
        // With only four pages, a limit of 4 keeps every page created instead of letting the pager
        // destroy off-screen ones.
        viewBinding.viewPager.offscreenPageLimit = 4
        // Swiping is disabled, so selectTab is the only way the page changes.
        viewBinding.viewPager.isUserInputEnabled = false
    }

    private fun tabClick() {
        viewBinding.llTab1.setOnClickListener {
            selectTab(0)
        }
        viewBinding.llTab2.setOnClickListener {
            selectTab(1)
        }
        viewBinding.llTab3.setOnClickListener {
            selectTab(2)
        }
        viewBinding.llTab4.setOnClickListener {
            selectTab(3)
        }
    }

    private fun selectTab(position: Int) {
        // When ClickThrottle.canClick(100) refuses, the tap is dropped and neither the tab styling
        // nor the page changes.
        if (!ClickThrottle.canClick(100)) {
            return
        }
        // Each tab compares its own index to position, so exactly one tab looks selected; for
        // position 2, tab 3 gets its _s image and #00AFE5 text while the others get _n images and
        // #80000000 text.
        viewBinding.ivTab1.setImageResource(if (position == 0) R.mipmap.maintab_1_s else R.mipmap.maintab_1_n)
        viewBinding.ivTab2.setImageResource(if (position == 1) R.mipmap.maintab_2_s else R.mipmap.maintab_2_n)
        viewBinding.ivTab3.setImageResource(if (position == 2) R.mipmap.maintab_3_s else R.mipmap.maintab_3_n)
        viewBinding.ivTab4.setImageResource(if (position == 3) R.mipmap.maintab_4_s else R.mipmap.maintab_4_n)

        viewBinding.tvTab1.setTextColor(
            if (position == 0) Color.parseColor("#00AFE5") else Color.parseColor(
                "#80000000"
            )
        )
        viewBinding.tvTab2.setTextColor(
            if (position == 1) Color.parseColor("#00AFE5") else Color.parseColor(
                "#80000000"
            )
        )
        viewBinding.tvTab3.setTextColor(
            if (position == 2) Color.parseColor("#00AFE5") else Color.parseColor(
                "#80000000"
            )
        )
        viewBinding.tvTab4.setTextColor(
            if (position == 3) Color.parseColor("#00AFE5") else Color.parseColor(
                "#80000000"
            )
        )
        viewBinding.viewPager.offscreenPageLimit = 4
        // Passing false jumps straight to the page without a scroll animation.
        viewBinding.viewPager.setCurrentItem(position, false)
    }

    /**
     * Hands the pager the prebuilt instances from fragmentList instead of creating new fragments
     * per position.
     */
    class MyPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(
        fragmentActivity
    ) {
        var fragmentList: List<Fragment>? = null
        override fun createFragment(position: Int): Fragment {
            return fragmentList!![position]
        }

        override fun getItemCount(): Int {
            // A null list yields zero pages, so createFragment is never called before fragmentList
            // is set.
            return if (fragmentList == null) 0 else fragmentList!!.size
        }
    }

    override fun onBackPressed() {
        val dialogExit = DialogExit.newInstance()
        // finish runs only from the dialog callback; without confirmation the back press leaves
        // the activity open.
        dialogExit.setCallback {
            finish()
        }
        dialogExit.show(supportFragmentManager, "MainDIAlog")
    }

    override fun onResume() {
        super.onResume()
        try {
            // If reading the list throws JSONException, the trace is printed and the list's
            // visibility stays as it was.
            mListChat = AppUtils.getCreationList()
            if (mListChat != null) {
                if (mListChat!!.size > 0) {
                    adapter!!.setItems(mListChat)
                    viewBinding.rvChat.setVisibility(View.VISIBLE)
                } else {
                    viewBinding.rvChat.setVisibility(View.GONE)
                }
            } else {
                viewBinding.rvChat.setVisibility(View.GONE)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /** 开 / 关  */
    fun open(state: Int) {
        // Only 1 opens the left drawer; any other value closes all drawers.
        if (state == 1) {
            viewBinding.drawerLayout.openDrawer(Gravity.LEFT)
        } else {
            viewBinding.drawerLayout.closeDrawers()
        }
    }

}
