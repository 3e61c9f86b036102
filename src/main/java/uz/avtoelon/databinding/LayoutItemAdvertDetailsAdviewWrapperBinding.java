/*
 * Wraps a FrameLayout that stacks a banner ad view and a loading view. The two are found by id
 * under the same root so that callers can switch between the progress state and the loaded banner.
 * Each inflate path ends in bind, which returns a holder only if both children exist, and
 * otherwise throws with the missing id's resource name.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

public final class LayoutItemAdvertDetailsAdviewWrapperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Comes from an external ads library. Its class must match the widget inflated under this id, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BannerAdView layoutItemAdvertDetailsAdviewWrapperBanner;

  @NonNull
  public final LoadingView layoutItemAdvertDetailsAdviewWrapperProgress;

  private LayoutItemAdvertDetailsAdviewWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull BannerAdView layoutItemAdvertDetailsAdviewWrapperBanner,
      @NonNull LoadingView layoutItemAdvertDetailsAdviewWrapperProgress) {
    this.rootView = rootView;
    this.layoutItemAdvertDetailsAdviewWrapperBanner = layoutItemAdvertDetailsAdviewWrapperBanner;
    this.layoutItemAdvertDetailsAdviewWrapperProgress = layoutItemAdvertDetailsAdviewWrapperProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAdvertDetailsAdviewWrapperBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAdvertDetailsAdviewWrapperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the parent's layout
    // parameters. With attachToParent true, a null parent throws NullPointerException here.
    View root = inflater.inflate(R.layout.layout_item_advert_details_adview_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAdvertDetailsAdviewWrapperBinding bind(@NonNull View rootView) {
    int id;
    // The banner is looked up before the progress view. If the banner is missing, the progress
    // view is never checked and the message names the banner id.
    missingId: {
      id = R.id.layout_item_advert_details_adview_wrapper_banner;
      BannerAdView layoutItemAdvertDetailsAdviewWrapperBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsAdviewWrapperBanner == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_adview_wrapper_progress;
      LoadingView layoutItemAdvertDetailsAdviewWrapperProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsAdviewWrapperProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a FrameLayout.
      return new LayoutItemAdvertDetailsAdviewWrapperBinding((FrameLayout) rootView,
          layoutItemAdvertDetailsAdviewWrapperBanner, layoutItemAdvertDetailsAdviewWrapperProgress);
    }
    // Reached only after a break. id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
