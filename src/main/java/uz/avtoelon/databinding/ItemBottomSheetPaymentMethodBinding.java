/*
 * Wraps the payment-method row: a ConstraintLayout root holding an icon ImageView and a title
 * TextView. Both inflate overloads end in bind, which resolves the icon first and then the title,
 * so when both are absent the exception names the icon. A returned binding therefore always has
 * both children non-null.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemBottomSheetPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemBottomSheetPaymentMethodIcon;

  @NonNull
  public final TextView itemBottomSheetPaymentMethodTitle;

  private ItemBottomSheetPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemBottomSheetPaymentMethodIcon,
      @NonNull TextView itemBottomSheetPaymentMethodTitle) {
    this.rootView = rootView;
    this.itemBottomSheetPaymentMethodIcon = itemBottomSheetPaymentMethodIcon;
    this.itemBottomSheetPaymentMethodTitle = itemBottomSheetPaymentMethodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachToParent true needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_bottom_sheet_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetPaymentMethodBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.item_bottom_sheet_payment_method_icon;
      ImageView itemBottomSheetPaymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomSheetPaymentMethodIcon == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so after a break it still holds the id of the view
      // that was not found. For example, when only the title is missing, it holds the title id.
      id = R.id.item_bottom_sheet_payment_method_title;
      TextView itemBottomSheetPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomSheetPaymentMethodTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that has both children but is
      // not a ConstraintLayout fails here with ClassCastException.
      return new ItemBottomSheetPaymentMethodBinding((ConstraintLayout) rootView,
          itemBottomSheetPaymentMethodIcon, itemBottomSheetPaymentMethodTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
