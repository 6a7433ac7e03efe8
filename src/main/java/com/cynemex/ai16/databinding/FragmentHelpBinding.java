/*
 * Binds the fragment_help layout to a RecyclerView and eight TextViews under a LinearLayout root.
 * Several of those TextViews carry names ending in Layout, yet they are typed and found as
 * TextViews. inflate creates the view tree and passes it to bind. bind finds all nine children by
 * id and builds the instance through the private constructor, so every public field is set once
 * and never changes.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView createLayout;
  @NonNull public final TextView gqsLayout;
  @NonNull public final TextView lszjLayout;
  @NonNull public final TextView shjyLayout;
  @NonNull public final RecyclerView topRecycler;
  @NonNull public final TextView visibleText;
  @NonNull public final TextView xzqgLayout;
  @NonNull public final TextView ysjhLayout;
  @NonNull public final TextView yysLayout;

  private FragmentHelpBinding(LinearLayout rootView, TextView createLayout, TextView gqsLayout, TextView lszjLayout, TextView shjyLayout, RecyclerView topRecycler, TextView visibleText, TextView xzqgLayout, TextView ysjhLayout, TextView yysLayout) {
    this.rootView = rootView;
    this.createLayout = createLayout;
    this.gqsLayout = gqsLayout;
    this.lszjLayout = lszjLayout;
    this.shjyLayout = shjyLayout;
    this.topRecycler = topRecycler;
    this.visibleText = visibleText;
    this.xzqgLayout = xzqgLayout;
    this.ysjhLayout = ysjhLayout;
    this.yysLayout = yysLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it. Attaching follows only
    // when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Argument order must follow the constructor. topRecycler is the fifth argument and the only
    // non-TextView, so moving it raises ClassCastException. Swapping any two TextView finds passes
    // silently and gives the fields the wrong views.
    return new FragmentHelpBinding((LinearLayout) rootView,
        find(rootView, R.id.createLayout),
        find(rootView, R.id.gqsLayout),
        find(rootView, R.id.lszjLayout),
        find(rootView, R.id.shjyLayout),
        find(rootView, R.id.topRecycler),
        find(rootView, R.id.visibleText),
        find(rootView, R.id.xzqgLayout),
        find(rootView, R.id.ysjhLayout),
        find(rootView, R.id.yysLayout));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The first missing id among the nine aborts bind, and the exception names that id by its
      // resource name.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
