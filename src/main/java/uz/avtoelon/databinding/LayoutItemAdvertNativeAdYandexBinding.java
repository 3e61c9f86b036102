/*
 * Binds a LinearLayout-rooted layout that holds two required Yandex NativeAdView children, one
 * named for app-install ads and one for content ads. inflate inflates
 * R.layout.layout_item_advert_native_ad_yandex and passes the view to bind. bind looks up both
 * children, throws if either is absent, and otherwise stores them together with the root.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.nativeads.NativeAdView;

import uz.avtoelon.R;

public final class LayoutItemAdvertNativeAdYandexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NativeAdView layoutItemAdvertNativeAppInstallAdContainer;

  @NonNull
  public final NativeAdView layoutItemAdvertNativeContentAdContainer;

  /**
   * Both arguments share the NativeAdView type, so swapping them at the call in bind would compile
   * and silently cross the two containers.
   */
  private LayoutItemAdvertNativeAdYandexBinding(@NonNull LinearLayout rootView,
      @NonNull NativeAdView layoutItemAdvertNativeAppInstallAdContainer,
      @NonNull NativeAdView layoutItemAdvertNativeContentAdContainer) {
    this.rootView = rootView;
    this.layoutItemAdvertNativeAppInstallAdContainer = layoutItemAdvertNativeAppInstallAdContainer;
    this.layoutItemAdvertNativeContentAdContainer = layoutItemAdvertNativeContentAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAdvertNativeAdYandexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAdvertNativeAdYandexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams here, and attaching happens below. A true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_item_advert_native_ad_yandex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAdvertNativeAdYandexBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The app-install container is checked first, so when both containers are missing, its id is
    // the one named in the exception.
    missingId: {
      id = R.id.layout_item_advert_native_app_install_ad_container;
      NativeAdView layoutItemAdvertNativeAppInstallAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAppInstallAdContainer == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_content_ad_container;
      NativeAdView layoutItemAdvertNativeContentAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeContentAdContainer == null) {
        break missingId;
      }

      return new LayoutItemAdvertNativeAdYandexBinding((LinearLayout) rootView,
          layoutItemAdvertNativeAppInstallAdContainer, layoutItemAdvertNativeContentAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
