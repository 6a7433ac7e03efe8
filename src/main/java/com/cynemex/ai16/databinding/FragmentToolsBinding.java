/*
 * Binds the fragment_tools layout to a history button, a ViewPager and five tab groups under a
 * LinearLayout root. Each group is a LinearLayout with an ImageView and a TextView sharing one
 * suffix: All, Collect, Mt, Xz or Zc. inflate builds the view tree and passes it to bind. bind
 * finds all seventeen children by id and passes them with the root into the private constructor.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.naningjianyan.xinrui.R;

public final class FragmentToolsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView btnHistory;
  @NonNull public final ImageView ivAll;
  @NonNull public final ImageView ivCollect;
  @NonNull public final ImageView ivMt;
  @NonNull public final ImageView ivXz;
  @NonNull public final ImageView ivZc;
  /**
   * Each tab LinearLayout pairs with the iv and tv field of the same suffix. For example,
   * tabCollect goes with ivCollect and tvCollect.
   */
  @NonNull public final LinearLayout tabAll;
  @NonNull public final LinearLayout tabCollect;
  @NonNull public final LinearLayout tabMt;
  @NonNull public final LinearLayout tabXz;
  @NonNull public final LinearLayout tabZc;
  @NonNull public final TextView tvAll;
  @NonNull public final TextView tvCollect;
  @NonNull public final TextView tvMt;
  @NonNull public final TextView tvXz;
  @NonNull public final TextView tvZc;
  @NonNull public final ViewPager viewPager;

  private FragmentToolsBinding(LinearLayout rootView, TextView btnHistory, ImageView ivAll, ImageView ivCollect, ImageView ivMt, ImageView ivXz, ImageView ivZc, LinearLayout tabAll, LinearLayout tabCollect, LinearLayout tabMt, LinearLayout tabXz, LinearLayout tabZc, TextView tvAll, TextView tvCollect, TextView tvMt, TextView tvXz, TextView tvZc, ViewPager viewPager) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.ivAll = ivAll;
    this.ivCollect = ivCollect;
    this.ivMt = ivMt;
    this.ivXz = ivXz;
    this.ivZc = ivZc;
    this.tabAll = tabAll;
    this.tabCollect = tabCollect;
    this.tabMt = tabMt;
    this.tabXz = tabXz;
    this.tabZc = tabZc;
    this.tvAll = tvAll;
    this.tvCollect = tvCollect;
    this.tvMt = tvMt;
    this.tvXz = tvXz;
    this.tvZc = tvZc;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from the parent but is attached only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    // The seventeen finds must keep constructor order. Each one's type is inferred from its
    // position: btnHistory is a TextView, the five iv finds are ImageViews, the five tab finds are
    // LinearLayouts, the five tv finds are TextViews, and viewPager is last. Swapping two finds of
    // the same type binds the wrong view without error. Swapping across types throws
    // ClassCastException.
    return new FragmentToolsBinding((LinearLayout) rootView,
        find(rootView, R.id.btnHistory),
        find(rootView, R.id.ivAll),
        find(rootView, R.id.ivCollect),
        find(rootView, R.id.ivMt),
        find(rootView, R.id.ivXz),
        find(rootView, R.id.ivZc),
        find(rootView, R.id.tabAll),
        find(rootView, R.id.tabCollect),
        find(rootView, R.id.tabMt),
        find(rootView, R.id.tabXz),
        find(rootView, R.id.tabZc),
        find(rootView, R.id.tvAll),
        find(rootView, R.id.tvCollect),
        find(rootView, R.id.tvMt),
        find(rootView, R.id.tvXz),
        find(rootView, R.id.tvZc),
        find(rootView, R.id.viewPager));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // Binding fails on the first absent id and names it by its resource name, so none of the
      // non-null fields is ever left null.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
