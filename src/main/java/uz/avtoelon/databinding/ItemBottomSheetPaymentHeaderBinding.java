/*
 * Wraps a payment-header layout whose root is itself a TextView, so there is no child lookup and
 * bind reuses the root as the text field. The one-argument inflate leaves the view detached and
 * without a parent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class ItemBottomSheetPaymentHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemBottomSheetPaymentHeaderText;

  private ItemBottomSheetPaymentHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView itemBottomSheetPaymentHeaderText) {
    this.rootView = rootView;
    this.itemBottomSheetPaymentHeaderText = itemBottomSheetPaymentHeaderText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetPaymentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetPaymentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_bottom_sheet_payment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetPaymentHeaderBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null root would pass the casts and yield
    // a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    // Root and itemBottomSheetPaymentHeaderText are one object, so setting text through either
    // changes the same view.
    return new ItemBottomSheetPaymentHeaderBinding((TextView) rootView, textView);
  }
}
