/*
 * Binds the payment bills layout, whose LinearLayout root is also its only named view, so bind
 * does no id lookups and has no missing-child failure path.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class LayoutPaymentBillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind stores the root under both names.
   */
  @NonNull
  public final LinearLayout layoutPhoneSettingsView;

  private LayoutPaymentBillsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPhoneSettingsView) {
    this.rootView = rootView;
    this.layoutPhoneSettingsView = layoutPhoneSettingsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the add is done by hand here.
    View root = inflater.inflate(R.layout.layout_payment_bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentBillsBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and with no lookups to fail, this check is the explicit
    // guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout fails here with ClassCastException.
    LinearLayout layoutPhoneSettingsView = (LinearLayout) rootView;

    return new LayoutPaymentBillsBinding((LinearLayout) rootView, layoutPhoneSettingsView);
  }
}
