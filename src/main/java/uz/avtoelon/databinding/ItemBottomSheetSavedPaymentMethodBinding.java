/*
 * Wraps the saved payment card row: a ConstraintLayout root with expiry-date and card-number
 * TextViews, a method icon and a container field. bind resolves the children in the order expiry
 * date, card number, icon, and the first one missing names the thrown exception. The container
 * needs no lookup because it is the root itself, so the root and container fields hold the same
 * object.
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

public final class ItemBottomSheetSavedPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemBottomSheetSavedPaymentCardExpirationDate;

  @NonNull
  public final TextView itemBottomSheetSavedPaymentCardNumber;

  /**
   * Same object as rootView, set from the root in bind, so changes through either field affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout itemBottomSheetSavedPaymentContainer;

  @NonNull
  public final ImageView itemBottomSheetSavedPaymentMethodIcon;

  private ItemBottomSheetSavedPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemBottomSheetSavedPaymentCardExpirationDate,
      @NonNull TextView itemBottomSheetSavedPaymentCardNumber,
      @NonNull ConstraintLayout itemBottomSheetSavedPaymentContainer,
      @NonNull ImageView itemBottomSheetSavedPaymentMethodIcon) {
    this.rootView = rootView;
    this.itemBottomSheetSavedPaymentCardExpirationDate = itemBottomSheetSavedPaymentCardExpirationDate;
    this.itemBottomSheetSavedPaymentCardNumber = itemBottomSheetSavedPaymentCardNumber;
    this.itemBottomSheetSavedPaymentContainer = itemBottomSheetSavedPaymentContainer;
    this.itemBottomSheetSavedPaymentMethodIcon = itemBottomSheetSavedPaymentMethodIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetSavedPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetSavedPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_bottom_sheet_saved_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetSavedPaymentMethodBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.item_bottom_sheet_saved_payment_card_expiration_date;
      TextView itemBottomSheetSavedPaymentCardExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomSheetSavedPaymentCardExpirationDate == null) {
        break missingId;
      }

      // id is reassigned before each lookup so it points at the latest view sought. If the number
      // is missing after the date was found, the exception names the card-number id.
      id = R.id.item_bottom_sheet_saved_payment_card_number;
      TextView itemBottomSheetSavedPaymentCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomSheetSavedPaymentCardNumber == null) {
        break missingId;
      }

      // This comes from the root rather than a lookup. The cast runs before the icon lookup, so a
      // root that is not a ConstraintLayout fails here with ClassCastException even if the icon
      // would also be missing.
      ConstraintLayout itemBottomSheetSavedPaymentContainer = (ConstraintLayout) rootView;

      id = R.id.item_bottom_sheet_saved_payment_method_icon;
      ImageView itemBottomSheetSavedPaymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomSheetSavedPaymentMethodIcon == null) {
        break missingId;
      }

      // Root and container are passed as the same reference, since both were cast from rootView.
      return new ItemBottomSheetSavedPaymentMethodBinding((ConstraintLayout) rootView,
          itemBottomSheetSavedPaymentCardExpirationDate, itemBottomSheetSavedPaymentCardNumber,
          itemBottomSheetSavedPaymentContainer, itemBottomSheetSavedPaymentMethodIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
