/*
 * Holds the views of activity_create_chat: a LinearLayout root with an adContainer FrameLayout,
 * the btnBack ImageView, the btnNext TextView, the etName and etDescription EditTexts and a
 * tvTitle TextView. Callers use one of the inflate methods, or bind for a tree already inflated,
 * and then reach each view through its final public field.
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

public final class ActivityCreateChatBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final ImageView btnBack;
  @NonNull public final TextView btnNext;
  @NonNull public final EditText etDescription;
  @NonNull public final EditText etName;
  @NonNull public final TextView tvTitle;

  private ActivityCreateChatBinding(LinearLayout rootView, FrameLayout adContainer, ImageView btnBack, TextView btnNext, EditText etDescription, EditText etName, TextView tvTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.etDescription = etDescription;
    this.etName = etName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, and addView then attaches it. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_create_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateChatBinding bind(@NonNull View rootView) {
    return new ActivityCreateChatBinding((LinearLayout) rootView,
        find(rootView, R.id.adContainer),
        find(rootView, R.id.btnBack),
        find(rootView, R.id.btnNext),
        find(rootView, R.id.etDescription),
        find(rootView, R.id.etName),
        find(rootView, R.id.tvTitle));
  }

  /**
   * A null from findViewById becomes an exception naming the missing id, so the non-null fields
   * can be relied on.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
