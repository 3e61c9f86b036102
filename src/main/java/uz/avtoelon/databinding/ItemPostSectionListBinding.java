/*
 * Binds the item_post_section_list layout, a ConstraintLayout root holding three ImageViews and
 * two TextViews, each exposed as a public final field. Both inflate overloads create the layout,
 * add it to a parent only when asked, and hand the inflated root to bind. bind looks up the
 * children by ID in a fixed order and throws on the first one it cannot find, so a binding is only
 * built when all five views exist.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemPostSectionListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemPostSectionListLeftImage;

  @NonNull
  public final TextView itemPostSectionListParentText;

  @NonNull
  public final ImageView itemPostSectionListRightArrowImage;

  @NonNull
  public final ImageView itemPostSectionListSelectionImage;

  @NonNull
  public final TextView itemPostSectionListText;

  private ItemPostSectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemPostSectionListLeftImage,
      @NonNull TextView itemPostSectionListParentText,
      @NonNull ImageView itemPostSectionListRightArrowImage,
      @NonNull ImageView itemPostSectionListSelectionImage,
      @NonNull TextView itemPostSectionListText) {
    this.rootView = rootView;
    this.itemPostSectionListLeftImage = itemPostSectionListLeftImage;
    this.itemPostSectionListParentText = itemPostSectionListParentText;
    this.itemPostSectionListRightArrowImage = itemPostSectionListRightArrowImage;
    this.itemPostSectionListSelectionImage = itemPostSectionListSelectionImage;
    this.itemPostSectionListText = itemPostSectionListText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostSectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostSectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, and it returns the new root rather than parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.item_post_section_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostSectionListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block past the return to the throw below, and
    // id still holds the ID that failed, so the error names the first missing view in lookup
    // order.
    missingId: {
      id = R.id.item_post_section_list_left_image;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID.
      ImageView itemPostSectionListLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPostSectionListLeftImage == null) {
        break missingId;
      }

      id = R.id.item_post_section_list_parent_text;
      TextView itemPostSectionListParentText = ViewBindings.findChildViewById(rootView, id);
      if (itemPostSectionListParentText == null) {
        break missingId;
      }

      id = R.id.item_post_section_list_right_arrow_image;
      ImageView itemPostSectionListRightArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPostSectionListRightArrowImage == null) {
        break missingId;
      }

      id = R.id.item_post_section_list_selection_image;
      ImageView itemPostSectionListSelectionImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPostSectionListSelectionImage == null) {
        break missingId;
      }

      id = R.id.item_post_section_list_text;
      TextView itemPostSectionListText = ViewBindings.findChildViewById(rootView, id);
      if (itemPostSectionListText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemPostSectionListBinding((ConstraintLayout) rootView,
          itemPostSectionListLeftImage, itemPostSectionListParentText,
          itemPostSectionListRightArrowImage, itemPostSectionListSelectionImage,
          itemPostSectionListText);
    }
    // Example: if only the selection image is absent, the first three lookups succeed, id is left
    // as R.id.item_post_section_list_selection_image, and the message ends with that ID's resource
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
