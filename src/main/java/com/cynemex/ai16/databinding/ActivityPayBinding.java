/*
 * Holds the activity_pay layout, whose root is a FrameLayout, along with eight child views: two
 * option rows as LinearLayouts, two ImageView panels, two label TextViews, a pay TextView and a
 * plain View divider. inflate creates the tree and hands the root to bind, which resolves every ID
 * through find in argument order. Any missing ID throws a NullPointerException naming it, and a
 * root of another class fails the FrameLayout cast.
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
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TextView alipayLabel;
  @NonNull public final LinearLayout alipayOption;
  @NonNull public final ImageView alipayPanel;
  /**
   * divider is typed as View, so the layout may use any widget class for it without breaking bind.
   */
  @NonNull public final View divider;
  @NonNull public final TextView payButton;
  @NonNull public final TextView wxLabel;
  @NonNull public final LinearLayout wxOption;
  @NonNull public final ImageView wxPanel;

  private ActivityPayBinding(FrameLayout rootView, TextView alipayLabel, LinearLayout alipayOption, ImageView alipayPanel, View divider, TextView payButton, TextView wxLabel, LinearLayout wxOption, ImageView wxPanel) {
    this.rootView = rootView;
    this.alipayLabel = alipayLabel;
    this.alipayOption = alipayOption;
    this.alipayPanel = alipayPanel;
    this.divider = divider;
    this.payButton = payButton;
    this.wxLabel = wxLabel;
    this.wxOption = wxOption;
    this.wxPanel = wxPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the detached form: there is no parent, and the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the FrameLayout root that bind casts, instead
    // of the parent.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // This cast needs a FrameLayout root, unlike the LinearLayout roots used by the other layouts
    // in this package.
    return new ActivityPayBinding((FrameLayout) rootView,
        find(rootView, R.id.alipayLabel),
        find(rootView, R.id.alipayOption),
        find(rootView, R.id.alipayPanel),
        find(rootView, R.id.divider),
        find(rootView, R.id.payButton),
        find(rootView, R.id.wxLabel),
        find(rootView, R.id.wxOption),
        find(rootView, R.id.wxPanel));
  }

  /**
   * The generic return type lets this one helper supply TextView, LinearLayout, ImageView and View
   * fields without explicit casts here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
