/*
 * Binds the activity_share_app layout, whose root is a LinearLayout, to typed references for an ad
 * container, two images and a title text. The inflate overloads build the view tree and pass its
 * root to bind. bind looks up each child by id once and keeps it in a final field, so callers use
 * fields instead of repeated lookups. Instances come only from inflate or bind, because the
 * constructor is private.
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

public final class ActivityShareAppBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adLayout;
  @NonNull public final ImageView finishImage;
  @NonNull public final ImageView iconImage;
  @NonNull public final TextView titleText;

  private ActivityShareAppBinding(LinearLayout rootView, FrameLayout adLayout, ImageView finishImage, ImageView iconImage, TextView titleText) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.finishImage = finishImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params generated by that parent, while attaching
    // waits for the next step. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareAppBinding bind(@NonNull View rootView) {
    // The cast means a root of another type throws ClassCastException. Each find call takes its
    // view type from the matching constructor parameter.
    return new ActivityShareAppBinding((LinearLayout) rootView,
        find(rootView, R.id.adLayout),
        find(rootView, R.id.finishImage),
        find(rootView, R.id.iconImage),
        find(rootView, R.id.titleText));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    // Stops binding at the first id the layout lacks and names it by its resource name, so no
    // non-null field is left holding null.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
