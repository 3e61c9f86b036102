/*
 * Gives typed access to a category list row: a ConstraintLayout root with a divider view and a
 * text label. inflate builds the views from the resource and hands the root to bind. bind finds
 * the divider and then the label; the first lookup that fails sends control past the labelled
 * block. There a NullPointerException is thrown naming that id's resource.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutPostCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemCategoryDivider;

  @NonNull
  public final TextView itemCategoryLabel;

  private LayoutPostCategoryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemCategoryDivider, @NonNull TextView itemCategoryLabel) {
    this.rootView = rootView;
    this.itemCategoryDivider = itemCategoryDivider;
    this.itemCategoryLabel = itemCategoryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by addView below when
    // requested.
    View root = inflater.inflate(R.layout.layout_post_category_list_item, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostCategoryListItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_category_divider;
      View itemCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryDivider == null) {
        // A missing divider leaves id at R.id.item_category_divider, so the label is never
        // searched and the error names the divider.
        break missingId;
      }

      id = R.id.item_category_label;
      TextView itemCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemCategoryLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed.
      return new LayoutPostCategoryListItemBinding((ConstraintLayout) rootView, itemCategoryDivider,
          itemCategoryLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
