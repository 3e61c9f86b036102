/*
 * Binds the shimmer placeholder of the customizable banner: a ShimmerFrameLayout root holding two
 * views that reuse the button and image ids of the content part. Fields are typed as plain View,
 * so any view kind under those ids satisfies bind. Inflation and binding follow the same path as
 * the content part, ending in bind.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import uz.avtoelon.R;

public final class LayoutCustomizableBannerViewShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Shares its id with the content part's button; findChildViewById searches only under the root
   * passed in, so the two do not clash when each part is bound to its own root.
   */
  @NonNull
  public final View layoutCustomizableBannerViewButton;

  @NonNull
  public final View layoutCustomizableBannerViewImage;

  private LayoutCustomizableBannerViewShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View layoutCustomizableBannerViewButton,
      @NonNull View layoutCustomizableBannerViewImage) {
    this.rootView = rootView;
    this.layoutCustomizableBannerViewButton = layoutCustomizableBannerViewButton;
    this.layoutCustomizableBannerViewImage = layoutCustomizableBannerViewImage;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomizableBannerViewShimmerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomizableBannerViewShimmerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only; addView below attaches when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_customizable_banner_view_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomizableBannerViewShimmerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // Button id first, then image id; the first null leaves the block with that id set.
    missingId: {
      id = R.id.layout_customizable_banner_view_button;
      View layoutCustomizableBannerViewButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomizableBannerViewButton == null) {
        break missingId;
      }

      id = R.id.layout_customizable_banner_view_image;
      View layoutCustomizableBannerViewImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomizableBannerViewImage == null) {
        break missingId;
      }

      // The root cast happens only after both lookups pass, so a missing-id error is reported
      // before a wrong root type would be.
      return new LayoutCustomizableBannerViewShimmerBinding((ShimmerFrameLayout) rootView,
          layoutCustomizableBannerViewButton, layoutCustomizableBannerViewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
