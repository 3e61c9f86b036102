/*
 * Binds the item_post_attach_photo_content layout: a ConstraintLayout root with a close image, a
 * photo image and a text view. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up the three children in that order and constructs the binding only when all are
 * present, so each public field is non-null. A missing child ends in a NullPointerException naming
 * its id.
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

public final class ItemPostAttachPhotoContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemPostAttachPhotoContentClose;

  @NonNull
  public final ImageView itemPostAttachPhotoContentPhoto;

  @NonNull
  public final TextView itemPostAttachPhotoContentText;

  private ItemPostAttachPhotoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemPostAttachPhotoContentClose,
      @NonNull ImageView itemPostAttachPhotoContentPhoto,
      @NonNull TextView itemPostAttachPhotoContentText) {
    this.rootView = rootView;
    this.itemPostAttachPhotoContentClose = itemPostAttachPhotoContentClose;
    this.itemPostAttachPhotoContentPhoto = itemPostAttachPhotoContentPhoto;
    this.itemPostAttachPhotoContentText = itemPostAttachPhotoContentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAttachPhotoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAttachPhotoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater the parent for layout params only; attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_attach_photo_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemPostAttachPhotoContentBinding.bind(root);
  }

  @NonNull
  public static ItemPostAttachPhotoContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the throw below, and id still holds the id that failed. For example,
    // if close and photo are found but the text view is not, id is
    // item_post_attach_photo_content_text when the error is built.
    missingId: {
      id = R.id.item_post_attach_photo_content_close;
      ImageView itemPostAttachPhotoContentClose = ViewBindings.findChildViewById(rootView, id);
      if (itemPostAttachPhotoContentClose == null) {
        break missingId;
      }

      id = R.id.item_post_attach_photo_content_photo;
      ImageView itemPostAttachPhotoContentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemPostAttachPhotoContentPhoto == null) {
        break missingId;
      }

      id = R.id.item_post_attach_photo_content_text;
      TextView itemPostAttachPhotoContentText = ViewBindings.findChildViewById(rootView, id);
      if (itemPostAttachPhotoContentText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; any other root type throws ClassCastException.
      return new ItemPostAttachPhotoContentBinding((ConstraintLayout) rootView,
          itemPostAttachPhotoContentClose, itemPostAttachPhotoContentPhoto,
          itemPostAttachPhotoContentText);
    }
    // The id is turned into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
