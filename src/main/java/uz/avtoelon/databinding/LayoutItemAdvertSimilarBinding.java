/*
 * Binds a layout whose root is a CardView, exposing its thumbnail, favorite icon, title, address
 * and price views, plus a ViewStub for an error state and a nested binding for an owner label.
 * inflate inflates R.layout.layout_item_advert_similar and calls bind. bind resolves the children
 * in a fixed order, hands the owner-label subtree to LayoutAdvertByOwnerLabelViewBinding.bind, and
 * throws on the first id it cannot find. The paid-coloring field is not a child at all but the
 * root card itself.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemAdvertSimilarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds a whole binding rather than a view, built by the nested class's bind from the child
   * found by id. The owner label's inner views are reached through this object's fields.
   */
  @NonNull
  public final LayoutAdvertByOwnerLabelViewBinding layoutItemAdvertSimilarByOwnerLabelView;

  /**
   * A ViewStub stays in the tree only until it is inflated. After that it is replaced and this
   * reference no longer points at a view in the layout, so the inflated view must be taken from
   * the return value of the stub's inflate call.
   */
  @NonNull
  public final ViewStub layoutItemAdvertSimilarErrorStub;

  @NonNull
  public final ImageView layoutItemAdvertSimilarImageViewThumbnail;

  @NonNull
  public final ImageView layoutItemAdvertSimilarImageviewFavorite;

  /**
   * The same object as the one getRoot returns, so changing its card color or elevation changes
   * the whole item.
   */
  @NonNull
  public final CardView layoutItemAdvertSimilarPaidColoring;

  @NonNull
  public final TextView layoutItemAdvertSimilarTextViewAddress;

  @NonNull
  public final TextView layoutItemAdvertSimilarTextViewTitle;

  @NonNull
  public final TextView layoutItemAdvertSimilarTextviewPrice;

  private LayoutItemAdvertSimilarBinding(@NonNull CardView rootView,
      @NonNull LayoutAdvertByOwnerLabelViewBinding layoutItemAdvertSimilarByOwnerLabelView,
      @NonNull ViewStub layoutItemAdvertSimilarErrorStub,
      @NonNull ImageView layoutItemAdvertSimilarImageViewThumbnail,
      @NonNull ImageView layoutItemAdvertSimilarImageviewFavorite,
      @NonNull CardView layoutItemAdvertSimilarPaidColoring,
      @NonNull TextView layoutItemAdvertSimilarTextViewAddress,
      @NonNull TextView layoutItemAdvertSimilarTextViewTitle,
      @NonNull TextView layoutItemAdvertSimilarTextviewPrice) {
    this.rootView = rootView;
    this.layoutItemAdvertSimilarByOwnerLabelView = layoutItemAdvertSimilarByOwnerLabelView;
    this.layoutItemAdvertSimilarErrorStub = layoutItemAdvertSimilarErrorStub;
    this.layoutItemAdvertSimilarImageViewThumbnail = layoutItemAdvertSimilarImageViewThumbnail;
    this.layoutItemAdvertSimilarImageviewFavorite = layoutItemAdvertSimilarImageviewFavorite;
    this.layoutItemAdvertSimilarPaidColoring = layoutItemAdvertSimilarPaidColoring;
    this.layoutItemAdvertSimilarTextViewAddress = layoutItemAdvertSimilarTextViewAddress;
    this.layoutItemAdvertSimilarTextViewTitle = layoutItemAdvertSimilarTextViewTitle;
    this.layoutItemAdvertSimilarTextviewPrice = layoutItemAdvertSimilarTextviewPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAdvertSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAdvertSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_advert_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAdvertSimilarBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layout_item_advert_similar_by_owner_label_view;
      View layoutItemAdvertSimilarByOwnerLabelView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertSimilarByOwnerLabelView == null) {
        break missingId;
      }
      // Runs the nested bind at once, before the remaining lookups, so a failure inside the owner
      // label's own binding surfaces ahead of any missing id checked later in this method.
      LayoutAdvertByOwnerLabelViewBinding binding_layoutItemAdvertSimilarByOwnerLabelView = LayoutAdvertByOwnerLabelViewBinding.bind(layoutItemAdvertSimilarByOwnerLabelView);

      id = R.id.layout_item_advert_similar_error_stub;
      ViewStub layoutItemAdvertSimilarErrorStub = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertSimilarErrorStub == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_similar_image_view_thumbnail;
      ImageView layoutItemAdvertSimilarImageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertSimilarImageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_similar_imageview_favorite;
      ImageView layoutItemAdvertSimilarImageviewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertSimilarImageviewFavorite == null) {
        break missingId;
      }

      // Taken by casting the root, not by a lookup, so it has no null check and can never be the
      // missing id. A root that is not a CardView throws ClassCastException here, before the
      // address, title and price are checked.
      CardView layoutItemAdvertSimilarPaidColoring = (CardView) rootView;

      id = R.id.layout_item_advert_similar_text_view_address;
      TextView layoutItemAdvertSimilarTextViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertSimilarTextViewAddress == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_similar_text_view_title;
      TextView layoutItemAdvertSimilarTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertSimilarTextViewTitle == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_similar_textview_price;
      TextView layoutItemAdvertSimilarTextviewPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertSimilarTextviewPrice == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as the paid-coloring card.
      return new LayoutItemAdvertSimilarBinding((CardView) rootView,
          binding_layoutItemAdvertSimilarByOwnerLabelView, layoutItemAdvertSimilarErrorStub,
          layoutItemAdvertSimilarImageViewThumbnail, layoutItemAdvertSimilarImageviewFavorite,
          layoutItemAdvertSimilarPaidColoring, layoutItemAdvertSimilarTextViewAddress,
          layoutItemAdvertSimilarTextViewTitle, layoutItemAdvertSimilarTextviewPrice);
    }
    // id holds the last value set before the break, and the paid-coloring step sets no id, so this
    // throw can only name one of the seven looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
