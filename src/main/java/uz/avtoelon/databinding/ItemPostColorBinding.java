/*
 * Binds the item_post_color layout: a ConstraintLayout root with a color icon, a selection image
 * and a text view. The inflate overloads inflate the layout and pass the root to bind. bind looks
 * up the icon, the selection image and the text in that order, and builds the binding only when
 * all three exist, so every public field is non-null. The first missing child ends the call with a
 * NullPointerException naming its id.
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

public final class ItemPostColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemPostColorIcon;

  @NonNull
  public final ImageView itemPostColorSelectionImage;

  @NonNull
  public final TextView itemPostColorText;

  private ItemPostColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemPostColorIcon, @NonNull ImageView itemPostColorSelectionImage,
      @NonNull TextView itemPostColorText) {
    this.rootView = rootView;
    this.itemPostColorIcon = itemPostColorIcon;
    this.itemPostColorSelectionImage = itemPostColorSelectionImage;
    this.itemPostColorText = itemPostColorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_* attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_post_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemPostColorBinding.bind(root);
  }

  @NonNull
  public static ItemPostColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out to the error path, and id is left on the failing child. For
    // example, with the icon present but the selection image missing, id is
    // item_post_color_selection_image and the text is never looked up.
    missingId: {
      id = R.id.item_post_color_icon;
      ImageView itemPostColorIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPostColorIcon == null) {
        break missingId;
      }

      id = R.id.item_post_color_selection_image;
      ImageView itemPostColorSelectionImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPostColorSelectionImage == null) {
        break missingId;
      }

      id = R.id.item_post_color_text;
      TextView itemPostColorText = ViewBindings.findChildViewById(rootView, id);
      if (itemPostColorText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemPostColorBinding((ConstraintLayout) rootView, itemPostColorIcon,
          itemPostColorSelectionImage, itemPostColorText);
    }
    // The resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
