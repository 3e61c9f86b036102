/*
 * Binds the photo-error item, a LinearLayout root with one required Button. inflate inflates the
 * layout and delegates to bind. bind looks up the button and either builds the binding or throws a
 * NullPointerException naming the missing ID.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemPhotoErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference. bind guarantees it is non-null in any constructed instance.
   */
  @NonNull
  public final Button layoutItemPhotoErrorButton;

  private LayoutItemPhotoErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button layoutItemPhotoErrorButton) {
    this.rootView = rootView;
    this.layoutItemPhotoErrorButton = layoutItemPhotoErrorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPhotoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPhotoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_photo_error, parent, false);
    // Needs a non-null parent when attachToParent is true; a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPhotoErrorBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, falls through to report its ID.
    int id;
    missingId: {
      id = R.id.layout_item_photo_error_button;
      Button layoutItemPhotoErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPhotoErrorButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutItemPhotoErrorBinding((LinearLayout) rootView, layoutItemPhotoErrorButton);
    }
    // getResourceName turns the failed ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
