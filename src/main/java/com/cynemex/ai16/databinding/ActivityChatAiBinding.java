/*
 * Keeps typed references to the views of the activity_chat_ai layout. Its LinearLayout root holds
 * an EditText, a RecyclerView, the sendButton TextView and a SwipeRefreshLayout. Both inflate
 * overloads build the tree and pass its root to bind, which looks each view up once by id, so
 * callers read fields instead of searching the tree again.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.naningjianyan.xinrui.R;

public final class ActivityChatAiBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText editText;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView sendButton;
  @NonNull public final SwipeRefreshLayout swipeRefresh;

  private ActivityChatAiBinding(LinearLayout rootView, EditText editText, RecyclerView recyclerView, TextView sendButton, SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatAiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build matching layout params, and attaching is done by hand
    // below, so root stays the layout's own root. An attachToParent of true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_chat_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatAiBinding bind(@NonNull View rootView) {
    return new ActivityChatAiBinding((LinearLayout) rootView,
        find(rootView, R.id.editText),
        find(rootView, R.id.recyclerView),
        find(rootView, R.id.sendButton),
        find(rootView, R.id.swipeRefresh));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
