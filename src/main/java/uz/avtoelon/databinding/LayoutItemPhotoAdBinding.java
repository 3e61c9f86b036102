/*
 * Wraps the photo-ad row layout, whose only bound view is its LinearLayout root; no child views
 * are looked up. inflate builds the view tree and hands it to bind, which only checks that the
 * root is non-null and casts it.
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

public final class LayoutItemPhotoAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutItemPhotoAdBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemPhotoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPhotoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_photo_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPhotoAdBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime. This explicit check gives a null root a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top element is not a LinearLayout.
    return new LayoutItemPhotoAdBinding((LinearLayout) rootView);
  }
}
