/*
 * Binds the rent terms block for an auto car advert: a LinearLayout root holding three required
 * TextViews for period payment, prepay currency and prepay. The inflate overloads create the view
 * and hand it to bind, and bind can also wrap a view inflated elsewhere. Children are looked up
 * once in a fixed order, and the first missing one aborts binding with its resource name.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemAdvertDetailsRentTermsAutoCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutItemAdvertDetailsRentTermsPeriodPayment;

  @NonNull
  public final TextView layoutItemAdvertDetailsRentTermsPeriodPrepayCurrency;

  @NonNull
  public final TextView layoutItemAdvertDetailsRentTermsPrepay;

  private LayoutItemAdvertDetailsRentTermsAutoCarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutItemAdvertDetailsRentTermsPeriodPayment,
      @NonNull TextView layoutItemAdvertDetailsRentTermsPeriodPrepayCurrency,
      @NonNull TextView layoutItemAdvertDetailsRentTermsPrepay) {
    this.rootView = rootView;
    this.layoutItemAdvertDetailsRentTermsPeriodPayment = layoutItemAdvertDetailsRentTermsPeriodPayment;
    this.layoutItemAdvertDetailsRentTermsPeriodPrepayCurrency = layoutItemAdvertDetailsRentTermsPeriodPrepayCurrency;
    this.layoutItemAdvertDetailsRentTermsPrepay = layoutItemAdvertDetailsRentTermsPrepay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAdvertDetailsRentTermsAutoCarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a detached block: null parent and no attachment, so no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAdvertDetailsRentTermsAutoCarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens only through addView, which needs parent
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_advert_details_rent_terms_auto_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAdvertDetailsRentTermsAutoCarBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_item_advert_details_rent_terms_period_payment;
      TextView layoutItemAdvertDetailsRentTermsPeriodPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsRentTermsPeriodPayment == null) {
        break missingId;
      }

      // Typed as TextView: a view under this id of another class throws ClassCastException here
      // rather than the missing-view error.
      id = R.id.layout_item_advert_details_rent_terms_period_prepay_currency;
      TextView layoutItemAdvertDetailsRentTermsPeriodPrepayCurrency = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsRentTermsPeriodPrepayCurrency == null) {
        break missingId;
      }

      id = R.id.layout_item_advert_details_rent_terms_prepay;
      TextView layoutItemAdvertDetailsRentTermsPrepay = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemAdvertDetailsRentTermsPrepay == null) {
        break missingId;
      }

      return new LayoutItemAdvertDetailsRentTermsAutoCarBinding((LinearLayout) rootView,
          layoutItemAdvertDetailsRentTermsPeriodPayment,
          layoutItemAdvertDetailsRentTermsPeriodPrepayCurrency,
          layoutItemAdvertDetailsRentTermsPrepay);
    }
    // E.g. if only the prepay view is missing, both earlier lookups succeed and the message names
    // the prepay id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
