/*
 * Provides typed references to the activity_pass_word_help layout: a root LinearLayout, a
 * FrameLayout container, a back ImageView, a LinearLayout named tabBackground and four TextViews.
 * inflate constructs the view tree and passes its root to bind. bind queries each ID with find
 * before calling the private constructor, so a layout missing any of the seven IDs throws and
 * yields no holder.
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

public final class ActivityPassWordHelpBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final ImageView btnBack;
  @NonNull public final TextView layoutAlipay;
  @NonNull public final TextView layoutWechat;
  @NonNull public final TextView tabAlipay;
  /**
   * tabBackground is the one LinearLayout child. The two tab TextViews and the two layout
   * TextViews are separate fields, each with its own ID.
   */
  @NonNull public final LinearLayout tabBackground;
  @NonNull public final TextView tabWechat;

  private ActivityPassWordHelpBinding(LinearLayout rootView, FrameLayout adContainer, ImageView btnBack, TextView layoutAlipay, TextView layoutWechat, TextView tabAlipay, LinearLayout tabBackground, TextView tabWechat) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.layoutAlipay = layoutAlipay;
    this.layoutWechat = layoutWechat;
    this.tabAlipay = tabAlipay;
    this.tabBackground = tabBackground;
    this.tabWechat = tabWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassWordHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload does no attachment and supplies no parent, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassWordHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so its return value is the layout root and not parent,
    // which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.activity_pass_word_help, parent, false);
    if (attachToParent) {
      // This line is reached only if attachToParent is true, which then requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassWordHelpBinding bind(@NonNull View rootView) {
    // The lookups run in this argument order. For example, with layoutWechat and tabWechat both
    // absent, the error reports layoutWechat.
    return new ActivityPassWordHelpBinding((LinearLayout) rootView,
        find(rootView, R.id.adContainer),
        find(rootView, R.id.btnBack),
        find(rootView, R.id.layoutAlipay),
        find(rootView, R.id.layoutWechat),
        find(rootView, R.id.tabAlipay),
        find(rootView, R.id.tabBackground),
        find(rootView, R.id.tabWechat));
  }

  /**
   * T is inferred per call from the target constructor parameter. A view of the wrong class fails
   * with ClassCastException at that argument.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
