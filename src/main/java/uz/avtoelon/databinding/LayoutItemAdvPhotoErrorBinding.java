/*
 * Wraps a small LinearLayout that shows an error icon next to an error text, found by id. The
 * inflate overloads end in bind, and bind returns a holder only when both children are present,
 * otherwise it throws, naming the missing one.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemAdvPhotoErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutItemAdvPhotoErrorIcon;

  @NonNull
  public final TextView layoutItemAdvPhotoErrorText;

  private LayoutItemAdvPhotoErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView layoutItemAdvPhotoErrorIcon,
      @NonNull TextView layoutItemAdvPhotoErrorText) {
    this.rootView = rootView;
    this.layoutItemAdvPhotoErrorIcon = layoutItemAdvPhotoErrorIcon;
    this.layoutItemAdvPhotoErrorText = layoutItemAdvPhotoErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAdvPhotoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout parameters until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAdvPhotoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and adding is done separately. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_item_adv_photo_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAdvPhotoErrorBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the text. A layout missing both reports only the icon id, because
    // the block exits on the first null.
    missingId: {
      id = R.id.layout_item_adv_photo_error_icon;
      ImageView layoutItemAdvPhotoErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvPhotoErrorIcon == null) {
        break missingId;
      }

      id = R.id.layout_item_adv_photo_error_text;
      TextView layoutItemAdvPhotoErrorText = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvPhotoErrorText == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new LayoutItemAdvPhotoErrorBinding((LinearLayout) rootView,
          layoutItemAdvPhotoErrorIcon, layoutItemAdvPhotoErrorText);
    }
    // The resource name makes the NullPointerException name the absent view, rather than giving a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
