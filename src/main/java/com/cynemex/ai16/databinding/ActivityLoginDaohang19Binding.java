/*
 * Binds the activity_login_daohang19 layout by keeping its root LinearLayout and eighteen child
 * views: four EditTexts, three LinearLayout rows, nine TextViews, one ImageView and one plain
 * View. The inflate overloads build the tree and hand its root to bind. bind runs find once per
 * ID, in argument order, and passes the results to the private constructor. A layout lacking any
 * of these IDs makes bind throw a NullPointerException naming the first absent ID, and no holder
 * is created.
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

public final class ActivityLoginDaohang19Binding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * This field is typed as plain View, so any widget class with this ID passes the lookup, but
   * only the View API is reachable through the field.
   */
  @NonNull public final View codeLine;
  @NonNull public final LinearLayout codeRow;
  @NonNull public final LinearLayout confirmPasswordRow;
  @NonNull public final EditText etCode;
  @NonNull public final EditText etConfirmPassword;
  @NonNull public final EditText etPassword;
  @NonNull public final EditText etUsername;
  @NonNull public final ImageView ivAgree;
  @NonNull public final LinearLayout tabBackground;
  @NonNull public final TextView tvAgree;
  @NonNull public final TextView tvForgetPassword;
  @NonNull public final TextView tvLogin;
  @NonNull public final TextView tvPrivacyPolicy;
  @NonNull public final TextView tvRegister;
  @NonNull public final TextView tvSendCode;
  @NonNull public final TextView tvSubmit;
  @NonNull public final TextView tvUserAgreement;
  @NonNull public final TextView tvUsernameLabel;

  private ActivityLoginDaohang19Binding(LinearLayout rootView, View codeLine, LinearLayout codeRow, LinearLayout confirmPasswordRow, EditText etCode, EditText etConfirmPassword, EditText etPassword, EditText etUsername, ImageView ivAgree, LinearLayout tabBackground, TextView tvAgree, TextView tvForgetPassword, TextView tvLogin, TextView tvPrivacyPolicy, TextView tvRegister, TextView tvSendCode, TextView tvSubmit, TextView tvUserAgreement, TextView tvUsernameLabel) {
    this.rootView = rootView;
    this.codeLine = codeLine;
    this.codeRow = codeRow;
    this.confirmPasswordRow = confirmPasswordRow;
    this.etCode = etCode;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivAgree = ivAgree;
    this.tabBackground = tabBackground;
    this.tvAgree = tvAgree;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRegister = tvRegister;
    this.tvSendCode = tvSendCode;
    this.tvSubmit = tvSubmit;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUsernameLabel = tvUsernameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginDaohang19Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginDaohang19Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached on purpose: with attachToRoot true, LayoutInflater would
    // return parent rather than the layout root that bind expects. The parent is still used for
    // layout params.
    View root = inflater.inflate(R.layout.activity_login_daohang19, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginDaohang19Binding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right. For example, if codeLine and tvSubmit are both
    // missing, the exception names codeLine, and tvSubmit is never searched.
    return new ActivityLoginDaohang19Binding((LinearLayout) rootView,
        find(rootView, R.id.codeLine),
        find(rootView, R.id.codeRow),
        find(rootView, R.id.confirmPasswordRow),
        find(rootView, R.id.etCode),
        find(rootView, R.id.etConfirmPassword),
        find(rootView, R.id.etPassword),
        find(rootView, R.id.etUsername),
        find(rootView, R.id.ivAgree),
        find(rootView, R.id.tabBackground),
        find(rootView, R.id.tvAgree),
        find(rootView, R.id.tvForgetPassword),
        find(rootView, R.id.tvLogin),
        find(rootView, R.id.tvPrivacyPolicy),
        find(rootView, R.id.tvRegister),
        find(rootView, R.id.tvSendCode),
        find(rootView, R.id.tvSubmit),
        find(rootView, R.id.tvUserAgreement),
        find(rootView, R.id.tvUsernameLabel));
  }

  /**
   * T comes from the target constructor parameter, so a view with the right ID but the wrong class
   * fails with ClassCastException where the call's result is used.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the numeric ID back into its resource name, so the message shows
      // which layout entry is absent rather than an integer.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
