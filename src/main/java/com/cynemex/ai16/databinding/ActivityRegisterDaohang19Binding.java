/*
 * Keeps the root LinearLayout of activity_register_daohang19 and its nine children: TextViews a
 * and f through i, EditTexts b, c and d, and ImageView e. inflate builds the tree and delegates to
 * bind, which resolves each single-letter ID with find in argument order. If any ID is absent,
 * bind throws before the constructor runs. If a view has an incompatible class, the implicit cast
 * at that argument throws ClassCastException.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityRegisterDaohang19Binding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView a;
  /**
   * b, c and d are the only EditText children here. A plain TextView with one of these IDs would
   * fail its cast.
   */
  @NonNull public final EditText b;
  @NonNull public final EditText c;
  @NonNull public final EditText d;
  @NonNull public final ImageView e;
  @NonNull public final TextView f;
  @NonNull public final TextView g;
  @NonNull public final TextView h;
  @NonNull public final TextView i;

  private ActivityRegisterDaohang19Binding(LinearLayout rootView, TextView a, EditText b, EditText c, EditText d, ImageView e, TextView f, TextView g, TextView h, TextView i) {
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterDaohang19Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterDaohang19Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_register_daohang19, parent, false);
    if (attachToParent) {
      // Attachment happens only on request, and it needs a non-null parent when it does.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterDaohang19Binding bind(@NonNull View rootView) {
    // The lookups run from a to i. For example, if c and h are both missing, the exception names
    // c.
    return new ActivityRegisterDaohang19Binding((LinearLayout) rootView,
        find(rootView, R.id.a),
        find(rootView, R.id.b),
        find(rootView, R.id.c),
        find(rootView, R.id.d),
        find(rootView, R.id.e),
        find(rootView, R.id.f),
        find(rootView, R.id.g),
        find(rootView, R.id.h),
        find(rootView, R.id.i));
  }

  /**
   * T is inferred from the constructor slot, so one helper serves the TextView, EditText and
   * ImageView fields.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
