/*
 * Gives typed access to the activity_creation layout. Its LinearLayout root holds eleven views
 * kept in fields named like their ids: one FrameLayout, three ImageViews, one RecyclerView and six
 * TextViews. inflate builds the tree, bind fetches every view once by id, and the constructor
 * stores them in final fields.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityCreationBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * Each field holds the view whose id has the same name, and bind fills them in declaration
   * order.
   */
  @NonNull public final FrameLayout a;
  @NonNull public final ImageView b;
  @NonNull public final ImageView c;
  @NonNull public final ImageView d;
  @NonNull public final RecyclerView e;
  @NonNull public final TextView f;
  @NonNull public final TextView g;
  @NonNull public final TextView h;
  @NonNull public final TextView i;
  @NonNull public final TextView j;
  @NonNull public final TextView k;

  private ActivityCreationBinding(LinearLayout rootView, FrameLayout a, ImageView b, ImageView c, ImageView d, RecyclerView e, TextView f, TextView g, TextView h, TextView i, TextView j, TextView k) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for layout params but not attached, so bind always
    // sees the layout root, and attaching, when asked for, follows.
    View root = inflater.inflate(R.layout.activity_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreationBinding bind(@NonNull View rootView) {
    // Casting to LinearLayout requires that root type in the layout, and a missing id among the
    // eleven lookups throws before the constructor runs.
    return new ActivityCreationBinding((LinearLayout) rootView,
        find(rootView, R.id.a),
        find(rootView, R.id.b),
        find(rootView, R.id.c),
        find(rootView, R.id.d),
        find(rootView, R.id.e),
        find(rootView, R.id.f),
        find(rootView, R.id.g),
        find(rootView, R.id.h),
        find(rootView, R.id.i),
        find(rootView, R.id.j),
        find(rootView, R.id.k));
  }

  /**
   * The cast to T is unchecked, so a wrong view type under an id fails as ClassCastException at
   * the call in bind.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
