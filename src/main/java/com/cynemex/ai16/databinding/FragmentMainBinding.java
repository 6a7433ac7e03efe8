/*
 * Binds the fragment_main layout to two TextViews and a RecyclerView under a LinearLayout root.
 * inflate creates the tree and hands it to bind. bind finds the three children by id and builds an
 * immutable holder through the private constructor.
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

public final class FragmentMainBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView cancelLayout;
  @NonNull public final TextView notDateLayout;
  @NonNull public final RecyclerView recyclerView;

  private FragmentMainBinding(LinearLayout rootView, TextView cancelLayout, TextView notDateLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancelLayout = cancelLayout;
    this.notDateLayout = notDateLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The root is attached below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // cancelLayout and notDateLayout are both TextViews, so swapping their finds would pass
    // unnoticed. Moving recyclerView to another position fails with ClassCastException.
    return new FragmentMainBinding((LinearLayout) rootView,
        find(rootView, R.id.cancelLayout),
        find(rootView, R.id.notDateLayout),
        find(rootView, R.id.recyclerView));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // A missing id stops bind here, and the exception message shows the id's resource name.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
