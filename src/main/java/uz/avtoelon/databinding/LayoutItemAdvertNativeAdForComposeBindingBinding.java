/*
 * Gives typed access to the views of a LinearLayout-rooted layout built around a Yandex
 * NativeAdView. It keeps seventeen child views (texts, images, a MediaView with a CardView, and
 * three constraint Barriers) as final fields. Both inflate overloads end in the three-argument
 * one, which inflates R.layout.layout_item_advert_native_ad_for_compose_binding and passes the new
 * view to bind. bind can also be called on its own with a view inflated elsewhere. bind resolves
 * each child by id in a fixed order, then either builds the object through the private constructor
 * or throws on the first id it cannot find, so no instance ever holds a missing view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import uz.avtoelon.R;

/**
 * Once built, the object only stores references and never reassigns them, so reading a field costs
 * no lookup, while the views themselves stay mutable.
 */
public final class LayoutItemAdvertNativeAdForComposeBindingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * the plain View that the ViewBinding interface promises.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutItemAdvertNativeAdForComposeBindingAction;

  @NonNull
  public final TextView layoutItemAdvertNativeAdForComposeBindingAge;

  @NonNull
  public final TextView layoutItemAdvertNativeAdForComposeBindingDetails;

  @NonNull
  public final TextView layoutItemAdvertNativeAdForComposeBindingDomain;

  @NonNull
  public final ImageView layoutItemAdvertNativeAdForComposeBindingFeedback;

  @NonNull
  public final ShapeableImageView layoutItemAdvertNativeAdForComposeBindingImage;

  /**
   * Barriers are constraint helpers that draw nothing, yet bind still requires them, so removing
   * one from the layout XML makes bind throw.
   */
  @NonNull
  public final Barrier layoutItemAdvertNativeAdForComposeBindingImageBarrierBottom;

  @NonNull
  public final MediaView layoutItemAdvertNativeAdForComposeBindingMedia;

  @NonNull
  public final CardView layoutItemAdvertNativeAdForComposeBindingMediaContainer;

  @NonNull
  public final NativeAdView layoutItemAdvertNativeAdForComposeBindingNativeAdView;

  @NonNull
  public final TextView layoutItemAdvertNativeAdForComposeBindingPrice;

  @NonNull
  public final TextView layoutItemAdvertNativeAdForComposeBindingSponsored;

  @NonNull
  public final Barrier layoutItemAdvertNativeAdForComposeBindingSponsoredBarrier;

  @NonNull
  public final TextView layoutItemAdvertNativeAdForComposeBindingTag;

  @NonNull
  public final TextView layoutItemAdvertNativeAdForComposeBindingTitle;

  @NonNull
  public final Barrier layoutItemAdvertNativeAdForComposeBindingTitleBarrier;

  @NonNull
  public final TextView layoutItemAdvertNativeAdForComposeBindingWarning;

  private LayoutItemAdvertNativeAdForComposeBindingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutItemAdvertNativeAdForComposeBindingAction,
      @NonNull TextView layoutItemAdvertNativeAdForComposeBindingAge,
      @NonNull TextView layoutItemAdvertNativeAdForComposeBindingDetails,
      @NonNull TextView layoutItemAdvertNativeAdForComposeBindingDomain,
      @NonNull ImageView layoutItemAdvertNativeAdForComposeBindingFeedback,
      @NonNull ShapeableImageView layoutItemAdvertNativeAdForComposeBindingImage,
      @NonNull Barrier layoutItemAdvertNativeAdForComposeBindingImageBarrierBottom,
      @NonNull MediaView layoutItemAdvertNativeAdForComposeBindingMedia,
      @NonNull CardView layoutItemAdvertNativeAdForComposeBindingMediaContainer,
      @NonNull NativeAdView layoutItemAdvertNativeAdForComposeBindingNativeAdView,
      @NonNull TextView layoutItemAdvertNativeAdForComposeBindingPrice,
      @NonNull TextView layoutItemAdvertNativeAdForComposeBindingSponsored,
      @NonNull Barrier layoutItemAdvertNativeAdForComposeBindingSponsoredBarrier,
      @NonNull TextView layoutItemAdvertNativeAdForComposeBindingTag,
      @NonNull TextView layoutItemAdvertNativeAdForComposeBindingTitle,
      @NonNull Barrier layoutItemAdvertNativeAdForComposeBindingTitleBarrier,
      @NonNull TextView layoutItemAdvertNativeAdForComposeBindingWarning) {
    this.rootView = rootView;
    this.layoutItemAdvertNativeAdForComposeBindingAction = layoutItemAdvertNativeAdForComposeBindingAction;
    this.layoutItemAdvertNativeAdForComposeBindingAge = layoutItemAdvertNativeAdForComposeBindingAge;
    this.layoutItemAdvertNativeAdForComposeBindingDetails = layoutItemAdvertNativeAdForComposeBindingDetails;
    this.layoutItemAdvertNativeAdForComposeBindingDomain = layoutItemAdvertNativeAdForComposeBindingDomain;
    this.layoutItemAdvertNativeAdForComposeBindingFeedback = layoutItemAdvertNativeAdForComposeBindingFeedback;
    this.layoutItemAdvertNativeAdForComposeBindingImage = layoutItemAdvertNativeAdForComposeBindingImage;
    this.layoutItemAdvertNativeAdForComposeBindingImageBarrierBottom = layoutItemAdvertNativeAdForComposeBindingImageBarrierBottom;
    this.layoutItemAdvertNativeAdForComposeBindingMedia = layoutItemAdvertNativeAdForComposeBindingMedia;
    this.layoutItemAdvertNativeAdForComposeBindingMediaContainer = layoutItemAdvertNativeAdForComposeBindingMediaContainer;
    this.layoutItemAdvertNativeAdForComposeBindingNativeAdView = layoutItemAdvertNativeAdForComposeBindingNativeAdView;
    this.layoutItemAdvertNativeAdForComposeBindingPrice = layoutItemAdvertNativeAdForComposeBindingPrice;
    this.layoutItemAdvertNativeAdForComposeBindingSponsored = layoutItemAdvertNativeAdForComposeBindingSponsored;
    this.layoutItemAdvertNativeAdForComposeBindingSponsoredBarrier = layoutItemAdvertNativeAdForComposeBindingSponsoredBarrier;
    this.layoutItemAdvertNativeAdForComposeBindingTag = layoutItemAdvertNativeAdForComposeBindingTag;
    this.layoutItemAdvertNativeAdForComposeBindingTitle = layoutItemAdvertNativeAdForComposeBindingTitle;
    this.layoutItemAdvertNativeAdForComposeBindingTitleBarrier = layoutItemAdvertNativeAdForComposeBindingTitleBarrier;
    this.layoutItemAdvertNativeAdForComposeBindingWarning = layoutItemAdvertNativeAdForComposeBindingWarning;
  }

  /**
   * Returns the same object on every call: the view given to bind. This is the view to add to a
   * parent when inflate ran without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout_ attributes on the XML root are not
   * turned into LayoutParams until some parent later supplies its own.
   */
  @NonNull
  public static LayoutItemAdvertNativeAdForComposeBindingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the call
   * throws a NullPointerException at addView after inflation has already run.
   */
  @NonNull
  public static LayoutItemAdvertNativeAdForComposeBindingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater but still passes parent, so the root gets LayoutParams
    // generated for that parent type. Attaching is done by hand below, so this returns the new
    // root rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.layout_item_advert_native_ad_for_compose_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only one made by inflate above. The
   * lookup order decides which id is reported when several are absent: with both the age and the
   * price views missing, age is checked first and is the one named. The root must be a
   * LinearLayout, or the cast at the end throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static LayoutItemAdvertNativeAdForComposeBindingBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out to the throw below, while success returns from inside the
    // block, so the code after the block runs only on failure.
    missingId: {
      // id is set before each search and the search leaves it unchanged, so at a break it still
      // holds exactly the id that came back null.
      id = R.id.layout_item_advert_native_ad_for_compose_binding_action;
      TextView layoutItemAdvertNativeAdForComposeBindingAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingAction == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_age;
      TextView layoutItemAdvertNativeAdForComposeBindingAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingAge == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_details;
      TextView layoutItemAdvertNativeAdForComposeBindingDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingDetails == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_domain;
      TextView layoutItemAdvertNativeAdForComposeBindingDomain = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingDomain == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_feedback;
      ImageView layoutItemAdvertNativeAdForComposeBindingFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingFeedback == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_image;
      ShapeableImageView layoutItemAdvertNativeAdForComposeBindingImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingImage == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_image_barrier_bottom;
      Barrier layoutItemAdvertNativeAdForComposeBindingImageBarrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingImageBarrierBottom == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_media;
      MediaView layoutItemAdvertNativeAdForComposeBindingMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingMedia == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_media_container;
      CardView layoutItemAdvertNativeAdForComposeBindingMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingMediaContainer == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_native_ad_view;
      NativeAdView layoutItemAdvertNativeAdForComposeBindingNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingNativeAdView == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_price;
      TextView layoutItemAdvertNativeAdForComposeBindingPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingPrice == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_sponsored;
      TextView layoutItemAdvertNativeAdForComposeBindingSponsored = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingSponsored == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_sponsored_barrier;
      Barrier layoutItemAdvertNativeAdForComposeBindingSponsoredBarrier = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingSponsoredBarrier == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_tag;
      TextView layoutItemAdvertNativeAdForComposeBindingTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingTag == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_title;
      TextView layoutItemAdvertNativeAdForComposeBindingTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingTitle == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_title_barrier;
      Barrier layoutItemAdvertNativeAdForComposeBindingTitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingTitleBarrier == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_native_ad_for_compose_binding_warning;
      TextView layoutItemAdvertNativeAdForComposeBindingWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertNativeAdForComposeBindingWarning == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The views are passed in constructor
      // order.
      return new LayoutItemAdvertNativeAdForComposeBindingBinding((LinearLayout) rootView,
          layoutItemAdvertNativeAdForComposeBindingAction, layoutItemAdvertNativeAdForComposeBindingAge,
          layoutItemAdvertNativeAdForComposeBindingDetails,
          layoutItemAdvertNativeAdForComposeBindingDomain,
          layoutItemAdvertNativeAdForComposeBindingFeedback,
          layoutItemAdvertNativeAdForComposeBindingImage,
          layoutItemAdvertNativeAdForComposeBindingImageBarrierBottom,
          layoutItemAdvertNativeAdForComposeBindingMedia,
          layoutItemAdvertNativeAdForComposeBindingMediaContainer,
          layoutItemAdvertNativeAdForComposeBindingNativeAdView,
          layoutItemAdvertNativeAdForComposeBindingPrice,
          layoutItemAdvertNativeAdForComposeBindingSponsored,
          layoutItemAdvertNativeAdForComposeBindingSponsoredBarrier,
          layoutItemAdvertNativeAdForComposeBindingTag, layoutItemAdvertNativeAdForComposeBindingTitle,
          layoutItemAdvertNativeAdForComposeBindingTitleBarrier,
          layoutItemAdvertNativeAdForComposeBindingWarning);
    }
    // Turns the int id back into its full resource name in the form package:id/entry, so the
    // message names the view rather than a raw number. With the warning text absent, the entry
    // part is layout_item_advert_native_ad_for_compose_binding_warning.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it. A mismatch between the layout and these
    // fields propagates out of inflate as well as out of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
