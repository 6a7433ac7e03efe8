/*
 * Binds the activity_spl_launch layout, whose root is a FrameLayout, to one child FrameLayout
 * found by id. inflate builds the tree and hands the root to bind. bind does the single lookup and
 * wraps both views in an instance that cannot be built any other way.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivitySplLaunchBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final FrameLayout splashContainer;

  private ActivitySplLaunchBinding(FrameLayout rootView, FrameLayout splashContainer) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_spl_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplLaunchBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new ActivitySplLaunchBinding((FrameLayout) rootView,
        find(rootView, R.id.splashContainer));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    // A missing splashContainer id ends binding here with its resource name in the message.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
