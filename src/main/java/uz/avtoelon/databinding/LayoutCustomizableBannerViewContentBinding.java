/*
 * Binds the content part of the customizable banner: a ConstraintLayout root with a button, an
 * image and a title. It can be inflated on its own or bound to a view already found inside a
 * larger layout, as the banner view binding does. bind looks up the three children by id in order
 * and uses the root as the container. It throws, naming the first id it cannot find.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutCustomizableBannerViewContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button layoutCustomizableBannerViewButton;

  /**
   * Always the root itself, so changes made through this field and through getRoot() affect the
   * same view.
   */
  @NonNull
  public final ConstraintLayout layoutCustomizableBannerViewContainer;

  @NonNull
  public final ImageView layoutCustomizableBannerViewImage;

  @NonNull
  public final TextView layoutCustomizableBannerViewTitle;

  private LayoutCustomizableBannerViewContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button layoutCustomizableBannerViewButton,
      @NonNull ConstraintLayout layoutCustomizableBannerViewContainer,
      @NonNull ImageView layoutCustomizableBannerViewImage,
      @NonNull TextView layoutCustomizableBannerViewTitle) {
    this.rootView = rootView;
    this.layoutCustomizableBannerViewButton = layoutCustomizableBannerViewButton;
    this.layoutCustomizableBannerViewContainer = layoutCustomizableBannerViewContainer;
    this.layoutCustomizableBannerViewImage = layoutCustomizableBannerViewImage;
    this.layoutCustomizableBannerViewTitle = layoutCustomizableBannerViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomizableBannerViewContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the returned root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomizableBannerViewContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout parameters; attaching
    // is left to the attachToParent branch, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_customizable_banner_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomizableBannerViewContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // The button is checked before the root cast, so a missing button is reported even when the
    // root also has the wrong type.
    missingId: {
      id = R.id.layout_customizable_banner_view_button;
      Button layoutCustomizableBannerViewButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomizableBannerViewButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the button
      // check has passed.
      ConstraintLayout layoutCustomizableBannerViewContainer = (ConstraintLayout) rootView;

      id = R.id.layout_customizable_banner_view_image;
      ImageView layoutCustomizableBannerViewImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomizableBannerViewImage == null) {
        break missingId;
      }

      id = R.id.layout_customizable_banner_view_title;
      TextView layoutCustomizableBannerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomizableBannerViewTitle == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the earlier one succeeded.
      return new LayoutCustomizableBannerViewContentBinding((ConstraintLayout) rootView,
          layoutCustomizableBannerViewButton, layoutCustomizableBannerViewContainer,
          layoutCustomizableBannerViewImage, layoutCustomizableBannerViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
