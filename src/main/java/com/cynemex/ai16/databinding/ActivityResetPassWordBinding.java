/*
 * Wraps the activity_reset_pass_word layout: a root LinearLayout, a FrameLayout named
 * adLinearLayout, three EditTexts and one TextView. inflate builds the tree and hands it to bind.
 * bind resolves the five IDs through find in argument order and throws on the first one missing,
 * so the private constructor only ever receives non-null views.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityResetPassWordBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adLinearLayout;
  @NonNull public final EditText nameInput;
  /**
   * pass2Input and passInput are separate EditTexts with their own IDs. Because bind looks them up
   * in alphabetical order, pass2Input is searched first.
   */
  @NonNull public final EditText pass2Input;
  @NonNull public final EditText passInput;
  @NonNull public final TextView rightText;

  private ActivityResetPassWordBinding(LinearLayout rootView, FrameLayout adLinearLayout, EditText nameInput, EditText pass2Input, EditText passInput, TextView rightText) {
    this.rootView = rootView;
    this.adLinearLayout = adLinearLayout;
    this.nameInput = nameInput;
    this.pass2Input = pass2Input;
    this.passInput = passInput;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPassWordBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent and never attaches, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPassWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the value passed to bind is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_reset_pass_word, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPassWordBinding bind(@NonNull View rootView) {
    // For example, if passInput and rightText are both absent, the exception names passInput.
    return new ActivityResetPassWordBinding((LinearLayout) rootView,
        find(rootView, R.id.adLinearLayout),
        find(rootView, R.id.nameInput),
        find(rootView, R.id.pass2Input),
        find(rootView, R.id.passInput),
        find(rootView, R.id.rightText));
  }

  /**
   * A null lookup result is turned into a NullPointerException that carries the resource name of
   * the absent view.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
