/*
 * Wraps the item_post_attach_photo_add_button layout, whose root is a LinearLayout with no bound
 * children. inflate inflates the layout and passes the root to bind, which only checks for null
 * and casts, so callers use the button row through getRoot.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class ItemPostAttachPhotoAddButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemPostAttachPhotoAddButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAttachPhotoAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAttachPhotoAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still gives the root layout params from it; if
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_post_attach_photo_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemPostAttachPhotoAddButtonBinding.bind(root);
  }

  @NonNull
  public static ItemPostAttachPhotoAddButtonBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException named after the parameter, before the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException.
    return new ItemPostAttachPhotoAddButtonBinding((LinearLayout) rootView);
  }
}
