/*
 * Gives typed access to the activity_main layout, whose root is a DrawerLayout, and to eighteen
 * child views. These are four tab rows, each with an ImageView and a TextView, a RecyclerView, a
 * ViewPager2, a create-chat row, a close icon, a blank View and a field looked up by the
 * drawerLayout ID. inflate creates the tree and delegates to bind. bind resolves each ID with
 * find, which throws on the first absent one, so a returned holder has every field non-null.
 */
package com.cynemex.ai16.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.naningjianyan.xinrui.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull private final DrawerLayout rootView;
  /**
   * This field is resolved through findViewById like the others. If the root element itself
   * carries this ID, findViewById returns the root, and this field and rootView are then the same
   * object.
   */
  @NonNull public final DrawerLayout drawerLayout;
  @NonNull public final ImageView ivCloseDrawer;
  @NonNull public final ImageView ivTab1;
  @NonNull public final ImageView ivTab2;
  @NonNull public final ImageView ivTab3;
  @NonNull public final ImageView ivTab4;
  @NonNull public final LinearLayout llCreateChat;
  @NonNull public final LinearLayout llTab1;
  @NonNull public final LinearLayout llTab2;
  @NonNull public final LinearLayout llTab3;
  @NonNull public final LinearLayout llTab4;
  @NonNull public final RecyclerView rvChat;
  @NonNull public final TextView tvTab1;
  @NonNull public final TextView tvTab2;
  @NonNull public final TextView tvTab3;
  @NonNull public final TextView tvTab4;
  /**
   * This field is declared as a plain View, so its widget class in the layout can change without
   * breaking the lookup.
   */
  @NonNull public final View viewDrawerBlank;
  @NonNull public final ViewPager2 viewPager;

  private ActivityMainBinding(DrawerLayout rootView, DrawerLayout drawerLayout, ImageView ivCloseDrawer, ImageView ivTab1, ImageView ivTab2, ImageView ivTab3, ImageView ivTab4, LinearLayout llCreateChat, LinearLayout llTab1, LinearLayout llTab2, LinearLayout llTab3, LinearLayout llTab4, RecyclerView rvChat, TextView tvTab1, TextView tvTab2, TextView tvTab3, TextView tvTab4, View viewDrawerBlank, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.ivCloseDrawer = ivCloseDrawer;
    this.ivTab1 = ivTab1;
    this.ivTab2 = ivTab2;
    this.ivTab3 = ivTab3;
    this.ivTab4 = ivTab4;
    this.llCreateChat = llCreateChat;
    this.llTab1 = llTab1;
    this.llTab2 = llTab2;
    this.llTab3 = llTab3;
    this.llTab4 = llTab4;
    this.rvChat = rvChat;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.tvTab3 = tvTab3;
    this.tvTab4 = tvTab4;
    this.viewDrawerBlank = viewDrawerBlank;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller must add getRoot() to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate returns the layout root itself. Attachment is
    // done manually below when requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, so the caller must then pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // If the layout's root is not a DrawerLayout, this cast throws ClassCastException before any
    // child lookup happens.
    return new ActivityMainBinding((DrawerLayout) rootView,
        find(rootView, R.id.drawerLayout),
        find(rootView, R.id.ivCloseDrawer),
        find(rootView, R.id.ivTab1),
        find(rootView, R.id.ivTab2),
        find(rootView, R.id.ivTab3),
        find(rootView, R.id.ivTab4),
        find(rootView, R.id.llCreateChat),
        find(rootView, R.id.llTab1),
        find(rootView, R.id.llTab2),
        find(rootView, R.id.llTab3),
        find(rootView, R.id.llTab4),
        find(rootView, R.id.rvChat),
        find(rootView, R.id.tvTab1),
        find(rootView, R.id.tvTab2),
        find(rootView, R.id.tvTab3),
        find(rootView, R.id.tvTab4),
        find(rootView, R.id.viewDrawerBlank),
        find(rootView, R.id.viewPager));
  }

  /**
   * The lookup searches rootView and its descendants by ID. A null result means the layout lacks
   * the ID, which is turned into an exception naming the resource.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
