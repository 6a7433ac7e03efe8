/*
 * Holds the views of activity_history_details: under a LinearLayout root, the notRel TextView, a
 * RecyclerView and the tvCommitNet and tvVisibleHint TextViews. The inflate methods build the
 * tree, and bind collects the four views by id and hands them to the private constructor, so every
 * public field is set before any caller sees the object.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityHistoryDetailsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView notRel;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView tvCommitNet;
  @NonNull public final TextView tvVisibleHint;

  private ActivityHistoryDetailsBinding(LinearLayout rootView, TextView notRel, RecyclerView recyclerView, TextView tvCommitNet, TextView tvVisibleHint) {
    this.rootView = rootView;
    this.notRel = notRel;
    this.recyclerView = recyclerView;
    this.tvCommitNet = tvCommitNet;
    this.tvVisibleHint = tvVisibleHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryDetailsBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException, and the first absent id among
    // the four stops with a NullPointerException.
    return new ActivityHistoryDetailsBinding((LinearLayout) rootView,
        find(rootView, R.id.notRel),
        find(rootView, R.id.recyclerView),
        find(rootView, R.id.tvCommitNet),
        find(rootView, R.id.tvVisibleHint));
  }

  /**
   * Returns the first view with this id in the tree under rootView, or throws naming the id.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
