/*
 * Typed holder for activity_creation_result. Its LinearLayout root holds an adContainer
 * FrameLayout, the bottomLayout LinearLayout, btnCopy and btnExport TextViews, a ProgressBar, a
 * ScrollView and the tvResult, tvSendContent and tvTime TextViews. inflate produces the view tree,
 * bind collects all nine views by id in one pass, and the private constructor stores them, so a
 * caller gets either every view or an exception.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityCreationResultBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final LinearLayout bottomLayout;
  @NonNull public final TextView btnCopy;
  @NonNull public final TextView btnExport;
  @NonNull public final ProgressBar loadingView;
  @NonNull public final ScrollView scrollView;
  @NonNull public final TextView tvResult;
  @NonNull public final TextView tvSendContent;
  @NonNull public final TextView tvTime;

  private ActivityCreationResultBinding(LinearLayout rootView, FrameLayout adContainer, LinearLayout bottomLayout, TextView btnCopy, TextView btnExport, ProgressBar loadingView, ScrollView scrollView, TextView tvResult, TextView tvSendContent, TextView tvTime) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomLayout = bottomLayout;
    this.btnCopy = btnCopy;
    this.btnExport = btnExport;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.tvResult = tvResult;
    this.tvSendContent = tvSendContent;
    this.tvTime = tvTime;
  }

  /**
   * Returns the LinearLayout that bind was given, typed narrower than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreationResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind expects,
    // while the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_creation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreationResultBinding bind(@NonNull View rootView) {
    return new ActivityCreationResultBinding((LinearLayout) rootView,
        find(rootView, R.id.adContainer),
        find(rootView, R.id.bottomLayout),
        find(rootView, R.id.btnCopy),
        find(rootView, R.id.btnExport),
        find(rootView, R.id.loadingView),
        find(rootView, R.id.scrollView),
        find(rootView, R.id.tvResult),
        find(rootView, R.id.tvSendContent),
        find(rootView, R.id.tvTime));
  }

  /**
   * A null lookup becomes an exception with the id's resource name, for example one ending in
   * tvTime if that view is absent.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
