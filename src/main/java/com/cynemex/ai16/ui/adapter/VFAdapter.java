/*
 * PagerAdapter that uses each fragment's root view as the page object. A fragment is added to the
 * manager without a container on its first instantiation, and its view is then attached to or
 * removed from the pager container.
 */
package com.cynemex.ai16.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class VFAdapter extends PagerAdapter {

    public List<Fragment> fragments;
    public FragmentManager fragmentManager;

    public VFAdapter(List<Fragment> fragmentList, FragmentManager fm, ViewPager viewPager) {
        this.fragments = fragmentList;
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment frag = fragments.get(position);
        if (!frag.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Added without a container, tagged by simple class name. executePendingTransactions
            // runs the add immediately, so the fragment's view should exist when getView() is read
            // below.
            ft.add(frag, frag.getClass().getSimpleName());
            ft.commit();
            fragmentManager.executePendingTransactions();
        }

        View view = frag.getView();

        // ViewGroup.addView throws for a child that already has a parent, so only a detached view
        // is added.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached. The fragment stays added, so a later instantiateItem skips
        // the transaction and reattaches the same view.
        container.removeView(fragments.get(position).getView());
    }
}
