/*
 * Binds the activity_feed_back layout: a LinearLayout root with an adContainer FrameLayout, the
 * btnBack ImageView, the etContent EditText and the tvCount TextView. bind looks each view up once
 * after inflate, so the fields stay fixed for the life of the holder.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final ImageView btnBack;
  @NonNull public final EditText etContent;
  @NonNull public final TextView tvCount;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private ActivityFeedBackBinding(LinearLayout rootView, FrameLayout adContainer, ImageView btnBack, EditText etContent, TextView tvCount) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.etContent = etContent;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root its parent-based layout
    // params while still returning the layout root. A null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    return new ActivityFeedBackBinding((LinearLayout) rootView,
        find(rootView, R.id.adContainer),
        find(rootView, R.id.btnBack),
        find(rootView, R.id.etContent),
        find(rootView, R.id.tvCount));
  }

  /**
   * The cast to T is unchecked, so a mismatched view type fails where bind passes the result on.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
