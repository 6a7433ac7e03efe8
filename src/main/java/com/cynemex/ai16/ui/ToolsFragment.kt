/*
 * Tools screen with a history button and five tabs, each tied to one ViewPager page. Tab taps and
 * page swipes both go through setIcon, which restyles all five tabs and moves the pager, so the
 * order of mFragments must match the tab indices used in click. initData wires the clicks first
 * and then builds the pages.
 */
package com.cynemex.ai16.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.naningjianyan.xinrui.R
import com.cynemex.ai16.databinding.FragmentToolsBinding
import com.cynemex.ai16.net.CacheUtils
import com.cynemex.ai16.ui.adapter.VFAdapter

class ToolsFragment : BaseFragment<FragmentToolsBinding>() {
    /**
     * Index i is the page shown when tab i is selected.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()

    private fun click() {
        // Without a cached user name the button opens login instead of the history list.
        viewBinding.btnHistory.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.userPassword.userName)) {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            } else {
                startActivity(Intent(requireActivity(), HistoryRecordActivity::class.java))
            }
        }

        viewBinding.tabAll.setOnClickListener { setIcon(0) }
        viewBinding.tabCollect.setOnClickListener { setIcon(1) }
        viewBinding.tabZc.setOnClickListener { setIcon(2) }
        viewBinding.tabXz.setOnClickListener { setIcon(3) }
        viewBinding.tabMt.setOnClickListener { setIcon(4) }

    }

    /**
     * Highlights tab i and dims the others across background, icon and label, then switches pages
     * without animation. For i = 2 the zc tab gets toolsimg_s, tools_zc_s and #00BAF4 text, the
     * other four get their unselected images and white text, and page 2 is shown. An i outside 0
     * to 4 leaves every tab unselected.
     */
    private fun setIcon(i: Int) {
        viewBinding.tabAll.setBackgroundResource(if (i == 0) R.mipmap.toolsimg_s else R.mipmap.toolsimg_n)
        viewBinding.tabCollect.setBackgroundResource(if (i == 1) R.mipmap.toolsimg_s else R.mipmap.toolsimg_n)
        viewBinding.tabZc.setBackgroundResource(if (i == 2) R.mipmap.toolsimg_s else R.mipmap.toolsimg_n)
        viewBinding.tabXz.setBackgroundResource(if (i == 3) R.mipmap.toolsimg_s else R.mipmap.toolsimg_n)
        viewBinding.tabMt.setBackgroundResource(if (i == 4) R.mipmap.toolsimg_s else R.mipmap.toolsimg_n)

        viewBinding.ivAll.setImageResource(if (i == 0) R.mipmap.tools_all else R.mipmap.tools_all_n)
        viewBinding.ivCollect.setImageResource(if (i == 1) R.mipmap.tools_collect_s else R.mipmap.tools_collect)
        viewBinding.ivZc.setImageResource(if (i == 2) R.mipmap.tools_zc_s else R.mipmap.tools_zc_n)
        viewBinding.ivXz.setImageResource(if (i == 3) R.mipmap.tools_xz_s else R.mipmap.tools_xz_n)
        viewBinding.ivMt.setImageResource(if (i == 4) R.mipmap.tools_mt_s else R.mipmap.tools_mt_n)

        viewBinding.tvAll.setTextColor(if (i == 0) Color.parseColor("#00BAF4") else Color.parseColor("#ffffff"))
        viewBinding.tvCollect.setTextColor(if (i == 1) Color.parseColor("#00BAF4") else Color.parseColor("#ffffff"))
        viewBinding.tvZc.setTextColor(if (i == 2) Color.parseColor("#00BAF4") else Color.parseColor("#ffffff"))
        viewBinding.tvXz.setTextColor(if (i == 3) Color.parseColor("#00BAF4") else Color.parseColor("#ffffff"))
        viewBinding.tvMt.setTextColor(if (i == 4) Color.parseColor("#00BAF4") else Color.parseColor("#ffffff"))

        // A page change fires onPageSelected, which calls setIcon again with the same index; that
        // nested call asks for the page already shown, so the cycle ends there.
        viewBinding.viewPager.setCurrentItem(i, false)
    }

    private fun viewPagers() {
        mFragments.add(InnerTabFragment1.newFragments())
        mFragments.add(CollectFragment.newFragments())
        mFragments.add(InnerTabFragment2.newFragments())
        mFragments.add(InnerTabFragment3.newFragments())
        mFragments.add(InnerTabFragment4.newFragments())
        viewBinding.viewPager.adapter = VFAdapter(
            mFragments, childFragmentManager, viewBinding.viewPager
        )
        // With five pages, a limit of 5 keeps every other page attached, so switching tabs does
        // not rebuild them.
        viewBinding.viewPager.offscreenPageLimit = 5
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps the tab styling in step when the user swipes instead of tapping.
            override fun onPageSelected(position: Int) {
                setIcon(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_tools
    }

    override fun initData() {
        super.initData()
        click()
        viewPagers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newFragments(): ToolsFragment {
            return ToolsFragment()
        }
    }
}
