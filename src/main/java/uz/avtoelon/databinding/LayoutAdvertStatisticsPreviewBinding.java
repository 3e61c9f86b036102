/*
 * Binds the statistics preview layout under a LinearLayout root: an image, a relative-layout
 * holder, and five text views for model, price, torg, address and description. inflate creates the
 * layout detached, adds it to a parent only when asked, and passes the root to bind. bind resolves
 * seven child IDs one after another and builds the binding only when all of them were found.
 * Otherwise it throws an exception naming the first ID that was not found.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAdvertStatisticsPreviewBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout so getRoot can return it without a cast. bind enforces that
   * type with its own cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAdvertStatisticsPreviewImageView;

  @NonNull
  public final RelativeLayout itemAdvertStatisticsPreviewRelativeHolder;

  @NonNull
  public final TextView itemAdvertStatisticsPreviewTextViewAddress;

  @NonNull
  public final TextView itemAdvertStatisticsPreviewTextViewDescription;

  @NonNull
  public final TextView itemAdvertStatisticsPreviewTextViewModel;

  @NonNull
  public final TextView itemAdvertStatisticsPreviewTextViewPrice;

  @NonNull
  public final TextView itemAdvertStatisticsPreviewTextViewTorg;

  private LayoutAdvertStatisticsPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemAdvertStatisticsPreviewImageView,
      @NonNull RelativeLayout itemAdvertStatisticsPreviewRelativeHolder,
      @NonNull TextView itemAdvertStatisticsPreviewTextViewAddress,
      @NonNull TextView itemAdvertStatisticsPreviewTextViewDescription,
      @NonNull TextView itemAdvertStatisticsPreviewTextViewModel,
      @NonNull TextView itemAdvertStatisticsPreviewTextViewPrice,
      @NonNull TextView itemAdvertStatisticsPreviewTextViewTorg) {
    this.rootView = rootView;
    this.itemAdvertStatisticsPreviewImageView = itemAdvertStatisticsPreviewImageView;
    this.itemAdvertStatisticsPreviewRelativeHolder = itemAdvertStatisticsPreviewRelativeHolder;
    this.itemAdvertStatisticsPreviewTextViewAddress = itemAdvertStatisticsPreviewTextViewAddress;
    this.itemAdvertStatisticsPreviewTextViewDescription = itemAdvertStatisticsPreviewTextViewDescription;
    this.itemAdvertStatisticsPreviewTextViewModel = itemAdvertStatisticsPreviewTextViewModel;
    this.itemAdvertStatisticsPreviewTextViewPrice = itemAdvertStatisticsPreviewTextViewPrice;
    this.itemAdvertStatisticsPreviewTextViewTorg = itemAdvertStatisticsPreviewTextViewTorg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertStatisticsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the detached inflate with no parent: the root belongs to no view tree and gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertStatisticsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root rather than parent.
    View root = inflater.inflate(R.layout.layout_advert_statistics_preview, parent, false);
    // Adding the root here, instead of letting inflate attach it, keeps root pointing at the
    // layout's own view, which bind needs. A null parent combined with true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertStatisticsPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run in a fixed order, and each failed check breaks out of the labeled
    // block, so later views are not looked up once one is absent. For example, if the image and
    // holder were found but the address view is absent, id equals
    // R.id.item_advert_statistics_preview_text_view_address and the four later lookups are
    // skipped.
    missingId: {
      id = R.id.item_advert_statistics_preview_image_view;
      ImageView itemAdvertStatisticsPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAdvertStatisticsPreviewImageView == null) {
        break missingId;
      }

      id = R.id.item_advert_statistics_preview_relative_holder;
      RelativeLayout itemAdvertStatisticsPreviewRelativeHolder = ViewBindings.findChildViewById(rootView, id);
      if (itemAdvertStatisticsPreviewRelativeHolder == null) {
        break missingId;
      }

      id = R.id.item_advert_statistics_preview_text_view_address;
      TextView itemAdvertStatisticsPreviewTextViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemAdvertStatisticsPreviewTextViewAddress == null) {
        break missingId;
      }

      id = R.id.item_advert_statistics_preview_text_view_description;
      TextView itemAdvertStatisticsPreviewTextViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemAdvertStatisticsPreviewTextViewDescription == null) {
        break missingId;
      }

      id = R.id.item_advert_statistics_preview_text_view_model;
      TextView itemAdvertStatisticsPreviewTextViewModel = ViewBindings.findChildViewById(rootView, id);
      if (itemAdvertStatisticsPreviewTextViewModel == null) {
        break missingId;
      }

      id = R.id.item_advert_statistics_preview_text_view_price;
      TextView itemAdvertStatisticsPreviewTextViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemAdvertStatisticsPreviewTextViewPrice == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all seven child views are
      // non-null, which the NonNull annotations on the fields rely on.
      id = R.id.item_advert_statistics_preview_text_view_torg;
      TextView itemAdvertStatisticsPreviewTextViewTorg = ViewBindings.findChildViewById(rootView, id);
      if (itemAdvertStatisticsPreviewTextViewTorg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not a
      // LinearLayout, even when all seven children were found.
      return new LayoutAdvertStatisticsPreviewBinding((LinearLayout) rootView,
          itemAdvertStatisticsPreviewImageView, itemAdvertStatisticsPreviewRelativeHolder,
          itemAdvertStatisticsPreviewTextViewAddress,
          itemAdvertStatisticsPreviewTextViewDescription,
          itemAdvertStatisticsPreviewTextViewModel, itemAdvertStatisticsPreviewTextViewPrice,
          itemAdvertStatisticsPreviewTextViewTorg);
    }
    // getResourceName turns the int held in id back into its resource name, so the message says
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
