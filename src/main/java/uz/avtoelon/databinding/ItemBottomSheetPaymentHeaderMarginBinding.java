/*
 * Wraps a payment-header margin layout that has no bound children, so the binding holds only its
 * root. The root is typed as a plain View, so bind needs no cast.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class ItemBottomSheetPaymentHeaderMarginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemBottomSheetPaymentHeaderMarginBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetPaymentHeaderMarginBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetPaymentHeaderMarginBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws NullPointerException at addView; otherwise
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_bottom_sheet_payment_header_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetPaymentHeaderMarginBinding bind(@NonNull View rootView) {
    // Null is the only input bind rejects; any View, whatever its type, is accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBottomSheetPaymentHeaderMarginBinding(rootView);
  }
}
