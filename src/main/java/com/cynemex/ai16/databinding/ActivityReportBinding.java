/*
 * Gives typed access to the activity_report layout: the root LinearLayout, a FrameLayout
 * adLinearLayout, two EditTexts, an ImageView and a TextView. inflate turns the layout resource
 * into views and passes the root to bind. bind fetches each child with find before constructing
 * the holder, so any absent ID throws and no partial holder escapes.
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

public final class ActivityReportBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * Despite the Layout suffix in its name, this field is typed as FrameLayout. A LinearLayout with
   * this ID would not pass the cast.
   */
  @NonNull public final FrameLayout adLinearLayout;
  @NonNull public final EditText etRemark;
  @NonNull public final ImageView imgClickFinish;
  @NonNull public final TextView nText;
  @NonNull public final EditText nameInput;

  private ActivityReportBinding(LinearLayout rootView, FrameLayout adLinearLayout, EditText etRemark, ImageView imgClickFinish, TextView nText, EditText nameInput) {
    this.rootView = rootView;
    this.adLinearLayout = adLinearLayout;
    this.etRemark = etRemark;
    this.imgClickFinish = imgClickFinish;
    this.nText = nText;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the result is the LinearLayout root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // The lookups run in this argument order. For example, if etRemark and nText are both missing,
    // the error names etRemark.
    return new ActivityReportBinding((LinearLayout) rootView,
        find(rootView, R.id.adLinearLayout),
        find(rootView, R.id.etRemark),
        find(rootView, R.id.imgClickFinish),
        find(rootView, R.id.nText),
        find(rootView, R.id.nameInput));
  }

  /**
   * T follows the constructor parameter type at each call, so a class mismatch surfaces as
   * ClassCastException there.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
