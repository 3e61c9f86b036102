/*
 * Binds the photo-attach item: a RelativeLayout root holding a delete ImageButton and an
 * ImageView. Either inflate overload inflates the layout and calls bind. bind looks up the delete
 * button, then the image view, and builds the binding only if both exist. A missing child raises a
 * NullPointerException naming its resource, and a root that is not a RelativeLayout fails the
 * cast.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemPhotoAttachBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton layoutItemPhotoAttachButtonDelete;

  @NonNull
  public final ImageView layoutItemPhotoAttachImageView;

  /**
   * Private. bind is the only caller and passes only non-null views.
   */
  private LayoutItemPhotoAttachBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton layoutItemPhotoAttachButtonDelete,
      @NonNull ImageView layoutItemPhotoAttachImageView) {
    this.rootView = rootView;
    this.layoutItemPhotoAttachButtonDelete = layoutItemPhotoAttachButtonDelete;
    this.layoutItemPhotoAttachImageView = layoutItemPhotoAttachImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPhotoAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPhotoAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.layout_item_photo_attach, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPhotoAttachBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one falls through to report its ID.
    int id;
    // The delete button is checked before the image view, so if both are missing, the delete
    // button's ID appears in the message.
    missingId: {
      id = R.id.layout_item_photo_attach_button_delete;
      ImageButton layoutItemPhotoAttachButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoAttachButtonDelete == null) {
        break missingId;
      }

      id = R.id.layout_item_photo_attach_image_view;
      ImageView layoutItemPhotoAttachImageView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoAttachImageView == null) {
        break missingId;
      }

      return new LayoutItemPhotoAttachBinding((RelativeLayout) rootView,
          layoutItemPhotoAttachButtonDelete, layoutItemPhotoAttachImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
