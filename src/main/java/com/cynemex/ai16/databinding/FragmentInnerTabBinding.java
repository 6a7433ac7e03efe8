/*
 * Binds the fragment_inner_tab layout, whose root is itself a RecyclerView, and keeps a second
 * RecyclerView reference found by R.id.recyclerView. inflate builds the tree and passes the root
 * to bind. If the root carries that id itself, View.findViewById returns the root, and both fields
 * then hold the same view.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class FragmentInnerTabBinding implements ViewBinding {
  @NonNull private final RecyclerView rootView;
  @NonNull public final RecyclerView recyclerView;

  private FragmentInnerTabBinding(RecyclerView rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInnerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInnerTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inner_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInnerTabBinding bind(@NonNull View rootView) {
    // The root must be a RecyclerView or this cast throws ClassCastException. The lookup below
    // starts at the root itself, so a root with this id satisfies it.
    return new FragmentInnerTabBinding((RecyclerView) rootView,
        find(rootView, R.id.recyclerView));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
