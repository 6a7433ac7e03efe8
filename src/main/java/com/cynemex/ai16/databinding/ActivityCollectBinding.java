/*
 * Binds the activity_collect layout: a FrameLayout root with the contentLayout TextView and a
 * RecyclerView. inflate creates the views and bind fetches both by id once, so the holder is
 * either complete or its construction fails.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityCollectBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TextView contentLayout;
  @NonNull public final RecyclerView recyclerView;

  private ActivityCollectBinding(FrameLayout rootView, TextView contentLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    // The cast needs the layout's root to be a FrameLayout, and any other root type throws
    // ClassCastException here.
    return new ActivityCollectBinding((FrameLayout) rootView,
        find(rootView, R.id.contentLayout),
        find(rootView, R.id.recyclerView));
  }

  /**
   * Returns the view for id with an unchecked cast to T, so a view of another type under that id
   * shows up as ClassCastException in bind. A missing id throws with the id's resource name.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
