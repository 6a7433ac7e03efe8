/*
 * Binds the activity_mine_main layout by keeping its root LinearLayout and fourteen children in
 * final fields: TextViews a through h and j through n, and the LinearLayout i. inflate builds the
 * tree from the layout resource and delegates to bind. bind looks up each single-letter ID via
 * find, alphabetically in argument order. A layout without any of these IDs, or with one bound to
 * an incompatible class, makes bind throw instead of returning.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityMineMainBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView a;
  @NonNull public final TextView b;
  @NonNull public final TextView c;
  @NonNull public final TextView d;
  @NonNull public final TextView e;
  @NonNull public final TextView f;
  @NonNull public final TextView g;
  @NonNull public final TextView h;
  /**
   * This field is the only child here typed as LinearLayout. A TextView carrying this ID would
   * fail the cast in bind.
   */
  @NonNull public final LinearLayout i;
  @NonNull public final TextView j;
  @NonNull public final TextView k;
  @NonNull public final TextView l;
  @NonNull public final TextView m;
  @NonNull public final TextView n;

  private ActivityMineMainBinding(LinearLayout rootView, TextView a, TextView b, TextView c, TextView d, TextView e, TextView f, TextView g, TextView h, LinearLayout i, TextView j, TextView k, TextView l, TextView m, TextView n) {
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
    this.l = l;
    this.m = m;
    this.n = n;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, since bind casts it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_mine_main, parent, false);
    if (attachToParent) {
      // addView runs only when requested, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineMainBinding bind(@NonNull View rootView) {
    // The first missing ID in the order a, b, c and onward stops the chain. For example, if both e
    // and m are missing, the exception names e.
    return new ActivityMineMainBinding((LinearLayout) rootView,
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
        find(rootView, R.id.k),
        find(rootView, R.id.l),
        find(rootView, R.id.m),
        find(rootView, R.id.n));
  }

  /**
   * A null from findViewById means the layout lacks the ID. The thrown message resolves it back to
   * a readable resource name.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
