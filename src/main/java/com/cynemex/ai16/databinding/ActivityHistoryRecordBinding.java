/*
 * Holds the root LinearLayout of the activity_history_record layout and four of its child views in
 * final fields, so callers look each one up only once. Both inflate overloads end in bind, which
 * resolves every ID through find. If any ID is missing, bind throws before a holder exists, so
 * callers never get a partly filled one.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityHistoryRecordBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adLinearLayout;
  @NonNull public final TextView notDateLin;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView tvCommitNet;

  private ActivityHistoryRecordBinding(LinearLayout rootView, FrameLayout adLinearLayout, TextView notDateLin, RecyclerView recyclerView, TextView tvCommitNet) {
    this.rootView = rootView;
    this.adLinearLayout = adLinearLayout;
    this.notDateLin = notDateLin;
    this.recyclerView = recyclerView;
    this.tvCommitNet = tvCommitNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view, because with attachToRoot true it returns
    // the parent instead of the layout root, and bind needs the root. The parent still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.activity_history_record, parent, false);
    if (attachToParent) {
      // This line is only reached when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryRecordBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
    return new ActivityHistoryRecordBinding((LinearLayout) rootView,
        find(rootView, R.id.adLinearLayout),
        find(rootView, R.id.notDateLin),
        find(rootView, R.id.recyclerView),
        find(rootView, R.id.tvCommitNet));
  }

  /**
   * T is inferred from the constructor parameter each call feeds, so a view of another class fails
   * with ClassCastException at that call site.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
