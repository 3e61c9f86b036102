/*
 * Binds the photo-moderation layout, a LinearLayout root exposed both through getRoot and as
 * layoutPhotoModerationLayout. inflate inflates the layout and calls bind. bind does no child
 * lookups: it checks the root for null and casts it.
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

public final class LayoutItemPhotoModerationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both constructor
   * parameters.
   */
  @NonNull
  public final LinearLayout layoutPhotoModerationLayout;

  private LayoutItemPhotoModerationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPhotoModerationLayout) {
    this.rootView = rootView;
    this.layoutPhotoModerationLayout = layoutPhotoModerationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPhotoModerationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPhotoModerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_photo_moderation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPhotoModerationBinding bind(@NonNull View rootView) {
    // Explicit check, because the annotation does not stop a null at runtime. The exception
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the moderation layout itself, so no ID lookup is needed. A root that is not a
    // LinearLayout throws ClassCastException here.
    LinearLayout layoutPhotoModerationLayout = (LinearLayout) rootView;

    return new LayoutItemPhotoModerationBinding((LinearLayout) rootView,
        layoutPhotoModerationLayout);
  }
}
