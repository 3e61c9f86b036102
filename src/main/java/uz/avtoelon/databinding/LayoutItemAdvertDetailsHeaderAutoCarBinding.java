/*
 * Binds the auto car advert header layout, whose views are inflated straight into a
 * caller-supplied parent, and exposes ten required children: price, old price and brand/model
 * text, the favorite image, three containers and three nested label bindings. Because the parent
 * is what gets bound, getRoot returns that parent rather than a view owned by this layout. bind
 * resolves the children in a fixed order and stops at the first absent id, throwing with its
 * resource name. The nested label bindings are built during the same pass, so a failure inside one
 * of them also surfaces from here.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemAdvertDetailsHeaderAutoCarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutItemResultsAdvertTorgLabelViewBinding layoutItemAdvertDetailsBargainLabelView;

  @NonNull
  public final TextView layoutItemAdvertDetailsBrandModelPositionView;

  @NonNull
  public final LayoutAdvertByOwnerLabelViewBinding layoutItemAdvertDetailsByOwnerLabelView;

  @NonNull
  public final ImageView layoutItemAdvertDetailsFavoriteView;

  @NonNull
  public final TextView layoutItemAdvertDetailsOldPriceView;

  @NonNull
  public final LayoutAdvertOnBazaarLabelViewBinding layoutItemAdvertDetailsOnBazaarLabelView;

  @NonNull
  public final LinearLayout layoutItemAdvertDetailsOwnerTitleContainer;

  @NonNull
  public final ConstraintLayout layoutItemAdvertDetailsOwnerTitleFavoriteContainer;

  @NonNull
  public final ConstraintLayout layoutItemAdvertDetailsPriceBargainContainer;

  @NonNull
  public final TextView layoutItemAdvertDetailsPriceView;

  private LayoutItemAdvertDetailsHeaderAutoCarBinding(@NonNull View rootView,
      @NonNull LayoutItemResultsAdvertTorgLabelViewBinding layoutItemAdvertDetailsBargainLabelView,
      @NonNull TextView layoutItemAdvertDetailsBrandModelPositionView,
      @NonNull LayoutAdvertByOwnerLabelViewBinding layoutItemAdvertDetailsByOwnerLabelView,
      @NonNull ImageView layoutItemAdvertDetailsFavoriteView,
      @NonNull TextView layoutItemAdvertDetailsOldPriceView,
      @NonNull LayoutAdvertOnBazaarLabelViewBinding layoutItemAdvertDetailsOnBazaarLabelView,
      @NonNull LinearLayout layoutItemAdvertDetailsOwnerTitleContainer,
      @NonNull ConstraintLayout layoutItemAdvertDetailsOwnerTitleFavoriteContainer,
      @NonNull ConstraintLayout layoutItemAdvertDetailsPriceBargainContainer,
      @NonNull TextView layoutItemAdvertDetailsPriceView) {
    this.rootView = rootView;
    this.layoutItemAdvertDetailsBargainLabelView = layoutItemAdvertDetailsBargainLabelView;
    this.layoutItemAdvertDetailsBrandModelPositionView = layoutItemAdvertDetailsBrandModelPositionView;
    this.layoutItemAdvertDetailsByOwnerLabelView = layoutItemAdvertDetailsByOwnerLabelView;
    this.layoutItemAdvertDetailsFavoriteView = layoutItemAdvertDetailsFavoriteView;
    this.layoutItemAdvertDetailsOldPriceView = layoutItemAdvertDetailsOldPriceView;
    this.layoutItemAdvertDetailsOnBazaarLabelView = layoutItemAdvertDetailsOnBazaarLabelView;
    this.layoutItemAdvertDetailsOwnerTitleContainer = layoutItemAdvertDetailsOwnerTitleContainer;
    this.layoutItemAdvertDetailsOwnerTitleFavoriteContainer = layoutItemAdvertDetailsOwnerTitleFavoriteContainer;
    this.layoutItemAdvertDetailsPriceBargainContainer = layoutItemAdvertDetailsPriceBargainContainer;
    this.layoutItemAdvertDetailsPriceView = layoutItemAdvertDetailsPriceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload: the content is always added to parent, and the parent itself is
   * then bound.
   */
  @NonNull
  public static LayoutItemAdvertDetailsHeaderAutoCarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Backs the @NonNull annotation at runtime, since Java callers can still pass null; it fails
    // with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the content becomes part of parent.
    // Calling this twice on one parent adds a second copy, and lookups then return the earliest
    // matching child.
    inflater.inflate(R.layout.layout_item_advert_details_header_auto_car, parent);
    // Binding the parent means lookups search its children and their descendants, not the parent
    // view itself.
    return bind(parent);
  }

  @NonNull
  public static LayoutItemAdvertDetailsHeaderAutoCarBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked first, so if the whole layout is absent from rootView, or rootView is not a
      // ViewGroup, the error names this id.
      id = R.id.layout_item_advert_details_bargain_label_view;
      View layoutItemAdvertDetailsBargainLabelView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsBargainLabelView == null) {
        break missingId;
      }
      // Its nested bind validates the label's own children and can throw before the brand/model
      // text is looked up.
      LayoutItemResultsAdvertTorgLabelViewBinding binding_layoutItemAdvertDetailsBargainLabelView = LayoutItemResultsAdvertTorgLabelViewBinding.bind(layoutItemAdvertDetailsBargainLabelView);

      id = R.id.layout_item_advert_details_brand_model_position_view;
      TextView layoutItemAdvertDetailsBrandModelPositionView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsBrandModelPositionView == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_by_owner_label_view;
      View layoutItemAdvertDetailsByOwnerLabelView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsByOwnerLabelView == null) {
        break missingId;
      }
      LayoutAdvertByOwnerLabelViewBinding binding_layoutItemAdvertDetailsByOwnerLabelView = LayoutAdvertByOwnerLabelViewBinding.bind(layoutItemAdvertDetailsByOwnerLabelView);

      id = R.id.layout_item_advert_details_favorite_view;
      ImageView layoutItemAdvertDetailsFavoriteView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsFavoriteView == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_old_price_view;
      TextView layoutItemAdvertDetailsOldPriceView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsOldPriceView == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_on_bazaar_label_view;
      View layoutItemAdvertDetailsOnBazaarLabelView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsOnBazaarLabelView == null) {
        break missingId;
      }
      LayoutAdvertOnBazaarLabelViewBinding binding_layoutItemAdvertDetailsOnBazaarLabelView = LayoutAdvertOnBazaarLabelViewBinding.bind(layoutItemAdvertDetailsOnBazaarLabelView);

      // The containers are typed exactly: a view found under one of these ids that is of another
      // class fails with a ClassCastException at the assignment, not with the missing-view error.
      id = R.id.layout_item_advert_details_owner_title_container;
      LinearLayout layoutItemAdvertDetailsOwnerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsOwnerTitleContainer == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_owner_title_favorite_container;
      ConstraintLayout layoutItemAdvertDetailsOwnerTitleFavoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsOwnerTitleFavoriteContainer == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_price_bargain_container;
      ConstraintLayout layoutItemAdvertDetailsPriceBargainContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsPriceBargainContainer == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_price_view;
      TextView layoutItemAdvertDetailsPriceView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsPriceView == null) {
        break missingId;
      }

      // rootView is passed without a cast, which is why any View, including a parent that holds
      // other content, is accepted as the root.
      return new LayoutItemAdvertDetailsHeaderAutoCarBinding(rootView,
          binding_layoutItemAdvertDetailsBargainLabelView, layoutItemAdvertDetailsBrandModelPositionView,
          binding_layoutItemAdvertDetailsByOwnerLabelView, layoutItemAdvertDetailsFavoriteView,
          layoutItemAdvertDetailsOldPriceView, binding_layoutItemAdvertDetailsOnBazaarLabelView,
          layoutItemAdvertDetailsOwnerTitleContainer,
          layoutItemAdvertDetailsOwnerTitleFavoriteContainer,
          layoutItemAdvertDetailsPriceBargainContainer, layoutItemAdvertDetailsPriceView);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
