/*
 * Binds the item_post_brand_item layout: a LinearLayout root with an icon image and a title text.
 * The itemPostBrandItemContainer field is the root view itself, cast rather than looked up, so it
 * is the same object getRoot returns. Either inflate overload inflates the layout and calls bind.
 * bind succeeds only when both the icon and the title are found, and otherwise throws naming the
 * missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemPostBrandItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemPostBrandItemContainer;

  @NonNull
  public final ImageView itemPostBrandItemIcon;

  @NonNull
  public final TextView itemPostBrandItemTitle;

  private ItemPostBrandItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemPostBrandItemContainer,
      @NonNull ImageView itemPostBrandItemIcon, @NonNull TextView itemPostBrandItemTitle) {
    this.rootView = rootView;
    this.itemPostBrandItemContainer = itemPostBrandItemContainer;
    this.itemPostBrandItemIcon = itemPostBrandItemIcon;
    this.itemPostBrandItemTitle = itemPostBrandItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostBrandItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostBrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; if attachToParent is true with a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.item_post_brand_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemPostBrandItemBinding.bind(root);
  }

  @NonNull
  public static ItemPostBrandItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container is the root itself, so it can never be missing; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout itemPostBrandItemContainer = (LinearLayout) rootView;

      // id is first set here, so a failure message can only name the icon or the title.
      id = R.id.item_post_brand_item_icon;
      ImageView itemPostBrandItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPostBrandItemIcon == null) {
        break missingId;
      }

      id = R.id.item_post_brand_item_title;
      TextView itemPostBrandItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPostBrandItemTitle == null) {
        break missingId;
      }

      // Both rootView and itemPostBrandItemContainer hold the same LinearLayout.
      return new ItemPostBrandItemBinding((LinearLayout) rootView, itemPostBrandItemContainer,
          itemPostBrandItemIcon, itemPostBrandItemTitle);
    }
    // Reached only after a break; id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
