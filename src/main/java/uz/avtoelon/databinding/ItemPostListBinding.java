/*
 * Binds the item_post_list layout: a ConstraintLayout root with a left image, a selection image
 * and a text view. Both inflate overloads inflate the layout and call bind. bind builds the
 * binding only when all three children are found by id, so no public field is null. Otherwise it
 * throws and names the first id it could not find.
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

public final class ItemPostListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemPostListLeftImage;

  @NonNull
  public final ImageView itemPostListSelectionImage;

  @NonNull
  public final TextView itemPostListText;

  private ItemPostListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemPostListLeftImage, @NonNull ImageView itemPostListSelectionImage,
      @NonNull TextView itemPostListText) {
    this.rootView = rootView;
    this.itemPostListLeftImage = itemPostListLeftImage;
    this.itemPostListSelectionImage = itemPostListSelectionImage;
    this.itemPostListText = itemPostListText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is created without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching follows below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemPostListBinding.bind(root);
  }

  @NonNull
  public static ItemPostListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run left image, selection image, then text, and stop at the first null. id then
    // still holds that child's id; for example, a missing left image leaves id as
    // item_post_list_left_image, and the other two are never looked up.
    missingId: {
      id = R.id.item_post_list_left_image;
      ImageView itemPostListLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPostListLeftImage == null) {
        break missingId;
      }

      id = R.id.item_post_list_selection_image;
      ImageView itemPostListSelectionImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPostListSelectionImage == null) {
        break missingId;
      }

      id = R.id.item_post_list_text;
      TextView itemPostListText = ViewBindings.findChildViewById(rootView, id);
      if (itemPostListText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPostListBinding((ConstraintLayout) rootView, itemPostListLeftImage,
          itemPostListSelectionImage, itemPostListText);
    }
    // Converts the failing id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
