/*
 * Binds layout_splash_screen_view, whose two LottieAnimationView children are inflated directly
 * into a caller-supplied parent. The parent then serves as the binding's root. There is only the
 * inflate overload that takes a parent, and it always attaches. bind runs against that parent, so
 * any view already in it with a matching id could also be found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import uz.avtoelon.R;

public final class LayoutSplashScreenViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the caller's container, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView activityMainAnimationBackground;

  @NonNull
  public final LottieAnimationView activityMainAnimationLogo;

  private LayoutSplashScreenViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView activityMainAnimationBackground,
      @NonNull LottieAnimationView activityMainAnimationLogo) {
    this.rootView = rootView;
    this.activityMainAnimationBackground = activityMainAnimationBackground;
    this.activityMainAnimationLogo = activityMainAnimationLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashScreenViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory, because the layout's views have no root of their own to live in.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views to parent right away, so no separate
    // addView step is needed.
    inflater.inflate(R.layout.layout_splash_screen_view, parent);
    // Binding the parent, not the inflated result, makes getRoot return the caller's container.
    return bind(parent);
  }

  @NonNull
  public static LayoutSplashScreenViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.activity_main_animation_background;
      // The background animation is checked before the logo, so if both are absent the exception
      // names the background id.
      LottieAnimationView activityMainAnimationBackground = ViewBindings.findChildViewById(rootView, id);
      if (activityMainAnimationBackground == null) {
        break missingId;
      }

      id = R.id.activity_main_animation_logo;
      LottieAnimationView activityMainAnimationLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityMainAnimationLogo == null) {
        break missingId;
      }

      // There is no cast here, so any View that contains both animation views is accepted as the
      // root.
      return new LayoutSplashScreenViewBinding(rootView, activityMainAnimationBackground,
          activityMainAnimationLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
