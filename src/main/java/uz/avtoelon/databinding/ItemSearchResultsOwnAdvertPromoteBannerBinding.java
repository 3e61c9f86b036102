/*
 * Wraps the inflated own-advert promote banner layout, whose root is a LinearLayout, and holds
 * direct references to its nine required child views so callers avoid repeated lookups. Both
 * inflate overloads lead into bind, which resolves each child by ID in a fixed order and calls the
 * private constructor only when all of them are present. A missing child stops the lookup at the
 * first gap and raises a NullPointerException naming that ID's resource name. Every reference is
 * final, so an instance stays tied to one inflated view tree.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemSearchResultsOwnAdvertPromoteBannerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete LinearLayout type, so callers can add
   * the whole banner to a container or list row.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout itemSearchResultsOwnAdvertPromoteBannerAdvertContainer;

  @NonNull
  public final ImageView itemSearchResultsOwnAdvertPromoteBannerAdvertImage;

  @NonNull
  public final Button itemSearchResultsOwnAdvertPromoteBannerButton;

  @NonNull
  public final TextView itemSearchResultsOwnAdvertPromoteBannerMarkModel;

  @NonNull
  public final TextView itemSearchResultsOwnAdvertPromoteBannerModeration;

  @NonNull
  public final TextView itemSearchResultsOwnAdvertPromoteBannerPosition;

  @NonNull
  public final TextView itemSearchResultsOwnAdvertPromoteBannerPrice;

  @NonNull
  public final TextView itemSearchResultsOwnAdvertPromoteBannerTitle;

  /**
   * Bound by an ID that lacks the banner prefix used by the other children, but bind still treats
   * it as required, so the layout must contain a view with exactly that ID.
   */
  @NonNull
  public final View layoutItemAdvertListBottomShadow;

  /**
   * Private, so the only way to get an instance is through bind, which has checked every argument
   * for null before this runs.
   */
  private ItemSearchResultsOwnAdvertPromoteBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout itemSearchResultsOwnAdvertPromoteBannerAdvertContainer,
      @NonNull ImageView itemSearchResultsOwnAdvertPromoteBannerAdvertImage,
      @NonNull Button itemSearchResultsOwnAdvertPromoteBannerButton,
      @NonNull TextView itemSearchResultsOwnAdvertPromoteBannerMarkModel,
      @NonNull TextView itemSearchResultsOwnAdvertPromoteBannerModeration,
      @NonNull TextView itemSearchResultsOwnAdvertPromoteBannerPosition,
      @NonNull TextView itemSearchResultsOwnAdvertPromoteBannerPrice,
      @NonNull TextView itemSearchResultsOwnAdvertPromoteBannerTitle,
      @NonNull View layoutItemAdvertListBottomShadow) {
    this.rootView = rootView;
    this.itemSearchResultsOwnAdvertPromoteBannerAdvertContainer = itemSearchResultsOwnAdvertPromoteBannerAdvertContainer;
    this.itemSearchResultsOwnAdvertPromoteBannerAdvertImage = itemSearchResultsOwnAdvertPromoteBannerAdvertImage;
    this.itemSearchResultsOwnAdvertPromoteBannerButton = itemSearchResultsOwnAdvertPromoteBannerButton;
    this.itemSearchResultsOwnAdvertPromoteBannerMarkModel = itemSearchResultsOwnAdvertPromoteBannerMarkModel;
    this.itemSearchResultsOwnAdvertPromoteBannerModeration = itemSearchResultsOwnAdvertPromoteBannerModeration;
    this.itemSearchResultsOwnAdvertPromoteBannerPosition = itemSearchResultsOwnAdvertPromoteBannerPosition;
    this.itemSearchResultsOwnAdvertPromoteBannerPrice = itemSearchResultsOwnAdvertPromoteBannerPrice;
    this.itemSearchResultsOwnAdvertPromoteBannerTitle = itemSearchResultsOwnAdvertPromoteBannerTitle;
    this.layoutItemAdvertListBottomShadow = layoutItemAdvertListBottomShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultsOwnAdvertPromoteBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and the
    // caller must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultsOwnAdvertPromoteBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the parent is used only to build the root's layout params;
    // attaching during inflation would make inflate return the parent instead of the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.item_search_results_own_advert_promote_banner, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultsOwnAdvertPromoteBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // id is overwritten before each lookup so that a break leaves it holding the ID that failed;
      // for example, if the image is found but the button is not, id equals the button ID when the
      // error is built.
      id = R.id.item_search_results_own_advert_promote_banner_advert_container;
      ConstraintLayout itemSearchResultsOwnAdvertPromoteBannerAdvertContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsOwnAdvertPromoteBannerAdvertContainer == null) {
        break missingId;
      }

      id = R.id.item_search_results_own_advert_promote_banner_advert_image;
      ImageView itemSearchResultsOwnAdvertPromoteBannerAdvertImage = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsOwnAdvertPromoteBannerAdvertImage == null) {
        break missingId;
      }

      id = R.id.item_search_results_own_advert_promote_banner_button;
      Button itemSearchResultsOwnAdvertPromoteBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsOwnAdvertPromoteBannerButton == null) {
        break missingId;
      }

      id = R.id.item_search_results_own_advert_promote_banner_mark_model;
      TextView itemSearchResultsOwnAdvertPromoteBannerMarkModel = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsOwnAdvertPromoteBannerMarkModel == null) {
        break missingId;
      }

      id = R.id.item_search_results_own_advert_promote_banner_moderation;
      TextView itemSearchResultsOwnAdvertPromoteBannerModeration = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsOwnAdvertPromoteBannerModeration == null) {
        break missingId;
      }

      id = R.id.item_search_results_own_advert_promote_banner_position;
      TextView itemSearchResultsOwnAdvertPromoteBannerPosition = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsOwnAdvertPromoteBannerPosition == null) {
        break missingId;
      }

      id = R.id.item_search_results_own_advert_promote_banner_price;
      TextView itemSearchResultsOwnAdvertPromoteBannerPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsOwnAdvertPromoteBannerPrice == null) {
        break missingId;
      }

      id = R.id.item_search_results_own_advert_promote_banner_title;
      TextView itemSearchResultsOwnAdvertPromoteBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsOwnAdvertPromoteBannerTitle == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_list_bottom_shadow;
      View layoutItemAdvertListBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertListBottomShadow == null) {
        break missingId;
      }

      // The cast means bind also requires the root view to be a LinearLayout; any other root type
      // fails here with a ClassCastException even when every child exists.
      return new ItemSearchResultsOwnAdvertPromoteBannerBinding((LinearLayout) rootView,
          itemSearchResultsOwnAdvertPromoteBannerAdvertContainer,
          itemSearchResultsOwnAdvertPromoteBannerAdvertImage,
          itemSearchResultsOwnAdvertPromoteBannerButton,
          itemSearchResultsOwnAdvertPromoteBannerMarkModel,
          itemSearchResultsOwnAdvertPromoteBannerModeration,
          itemSearchResultsOwnAdvertPromoteBannerPosition,
          itemSearchResultsOwnAdvertPromoteBannerPrice,
          itemSearchResultsOwnAdvertPromoteBannerTitle, layoutItemAdvertListBottomShadow);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
