/*
 * Binds the advert details header layout by inflating it into a caller-supplied parent and then
 * binding that parent, so the parent becomes the root. It exposes eight required children: model,
 * info and price text, the currency button, the price container, a ViewStub for a feedback button,
 * and two nested label bindings. bind checks the ids in field order and throws for the first one
 * it cannot find, naming it by resource name.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemAdvertDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutAdvertByOwnerLabelViewBinding fragmentAdvertDetailsByOwnerLabelView;

  @NonNull
  public final Button fragmentAdvertDetailsCurrencyButton;

  @NonNull
  public final LayoutAdvertOnBazaarLabelViewBinding fragmentAdvertDetailsOnBazaarLabelView;

  @NonNull
  public final LinearLayout fragmentAdvertDetailsPriceContainer;

  @NonNull
  public final ViewStub fragmentAdvertDetailsTelegramFeedbackButton;

  @NonNull
  public final TextView fragmentAdvertDetailsTextViewInfo;

  @NonNull
  public final TextView fragmentAdvertDetailsTextViewModel;

  @NonNull
  public final TextView fragmentAdvertDetailsTextViewPrice;

  private LayoutItemAdvertDetailsHeaderBinding(@NonNull View rootView,
      @NonNull LayoutAdvertByOwnerLabelViewBinding fragmentAdvertDetailsByOwnerLabelView,
      @NonNull Button fragmentAdvertDetailsCurrencyButton,
      @NonNull LayoutAdvertOnBazaarLabelViewBinding fragmentAdvertDetailsOnBazaarLabelView,
      @NonNull LinearLayout fragmentAdvertDetailsPriceContainer,
      @NonNull ViewStub fragmentAdvertDetailsTelegramFeedbackButton,
      @NonNull TextView fragmentAdvertDetailsTextViewInfo,
      @NonNull TextView fragmentAdvertDetailsTextViewModel,
      @NonNull TextView fragmentAdvertDetailsTextViewPrice) {
    this.rootView = rootView;
    this.fragmentAdvertDetailsByOwnerLabelView = fragmentAdvertDetailsByOwnerLabelView;
    this.fragmentAdvertDetailsCurrencyButton = fragmentAdvertDetailsCurrencyButton;
    this.fragmentAdvertDetailsOnBazaarLabelView = fragmentAdvertDetailsOnBazaarLabelView;
    this.fragmentAdvertDetailsPriceContainer = fragmentAdvertDetailsPriceContainer;
    this.fragmentAdvertDetailsTelegramFeedbackButton = fragmentAdvertDetailsTelegramFeedbackButton;
    this.fragmentAdvertDetailsTextViewInfo = fragmentAdvertDetailsTextViewInfo;
    this.fragmentAdvertDetailsTextViewModel = fragmentAdvertDetailsTextViewModel;
    this.fragmentAdvertDetailsTextViewPrice = fragmentAdvertDetailsTextViewPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAdvertDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard behind the @NonNull parameter; it throws with the message "parent" before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the content to parent because the root is non-null; bind then
    // searches parent's children and their descendants.
    inflater.inflate(R.layout.layout_item_advert_details_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutItemAdvertDetailsHeaderBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked first, so a root that lacks the whole layout, or is not a ViewGroup, reports this
      // id.
      id = R.id.fragment_advert_details_by_owner_label_view;
      View fragmentAdvertDetailsByOwnerLabelView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailsByOwnerLabelView == null) {
        break missingId;
      }
      // The nested bind checks the label's own children and can throw before the currency button
      // is looked up.
      LayoutAdvertByOwnerLabelViewBinding binding_fragmentAdvertDetailsByOwnerLabelView = LayoutAdvertByOwnerLabelViewBinding.bind(fragmentAdvertDetailsByOwnerLabelView);

      id = R.id.fragment_advert_details_currency_button;
      // Typed lookup: a view with this id that is not a Button throws ClassCastException here
      // instead of the missing-view error.
      Button fragmentAdvertDetailsCurrencyButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailsCurrencyButton == null) {
        break missingId;
      }

      id = R.id.fragment_advert_details_on_bazaar_label_view;
      View fragmentAdvertDetailsOnBazaarLabelView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailsOnBazaarLabelView == null) {
        break missingId;
      }
      LayoutAdvertOnBazaarLabelViewBinding binding_fragmentAdvertDetailsOnBazaarLabelView = LayoutAdvertOnBazaarLabelViewBinding.bind(fragmentAdvertDetailsOnBazaarLabelView);

      id = R.id.fragment_advert_details_price_container;
      LinearLayout fragmentAdvertDetailsPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailsPriceContainer == null) {
        break missingId;
      }

      id = R.id.fragment_advert_details_telegram_feedback_button;
      ViewStub fragmentAdvertDetailsTelegramFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailsTelegramFeedbackButton == null) {
        break missingId;
      }

      id = R.id.fragment_advert_details_text_view_info;
      TextView fragmentAdvertDetailsTextViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailsTextViewInfo == null) {
        break missingId;
      }

      id = R.id.fragment_advert_details_text_view_model;
      TextView fragmentAdvertDetailsTextViewModel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailsTextViewModel == null) {
        break missingId;
      }

      id = R.id.fragment_advert_details_text_view_price;
      TextView fragmentAdvertDetailsTextViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertDetailsTextViewPrice == null) {
        break missingId;
      }

      return new LayoutItemAdvertDetailsHeaderBinding(rootView,
          binding_fragmentAdvertDetailsByOwnerLabelView, fragmentAdvertDetailsCurrencyButton,
          binding_fragmentAdvertDetailsOnBazaarLabelView, fragmentAdvertDetailsPriceContainer,
          fragmentAdvertDetailsTelegramFeedbackButton, fragmentAdvertDetailsTextViewInfo,
          fragmentAdvertDetailsTextViewModel, fragmentAdvertDetailsTextViewPrice);
    }
    // Reached only through a break; the message holds the full resource name, e.g. the price text
    // id when it alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
