/*
 * Gives typed access to the four required children of the saved-card row layout: two text views, a
 * delete button and an icon. The inflate overloads build the tree and pass it to bind, and bind
 * may also be called on a view inflated elsewhere. Lookups run in the order expiration date, card
 * number, delete button, icon. The first one that returns null aborts binding with a
 * NullPointerException carrying that view's resource name, so a constructed binding never has a
 * null field.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutItemPaymentSavedCardListBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root. A layout whose top element is another type
   * throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutItemPaymentSavedCardListCardExpirationDate;

  @NonNull
  public final TextView layoutItemPaymentSavedCardListCardNumber;

  /**
   * Declared as ImageButton, so the view with this ID must be an ImageButton or a subclass. A
   * plain ImageView under the same ID fails the cast at its assignment in bind.
   */
  @NonNull
  public final ImageButton layoutItemPaymentSavedCardListDeleteButton;

  @NonNull
  public final ImageView layoutItemPaymentSavedCardListIcon;

  /**
   * Called only from bind, after every reference has passed its null check.
   */
  private LayoutItemPaymentSavedCardListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView layoutItemPaymentSavedCardListCardExpirationDate,
      @NonNull TextView layoutItemPaymentSavedCardListCardNumber,
      @NonNull ImageButton layoutItemPaymentSavedCardListDeleteButton,
      @NonNull ImageView layoutItemPaymentSavedCardListIcon) {
    this.rootView = rootView;
    this.layoutItemPaymentSavedCardListCardExpirationDate = layoutItemPaymentSavedCardListCardExpirationDate;
    this.layoutItemPaymentSavedCardListCardNumber = layoutItemPaymentSavedCardListCardNumber;
    this.layoutItemPaymentSavedCardListDeleteButton = layoutItemPaymentSavedCardListDeleteButton;
    this.layoutItemPaymentSavedCardListIcon = layoutItemPaymentSavedCardListIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not applied as LayoutParams. The caller
   * adds the view to a container later.
   */
  @NonNull
  public static LayoutItemPaymentSavedCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemPaymentSavedCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this call returns the layout root itself. parent, if given, only
    // shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_item_payment_saved_card_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemPaymentSavedCardListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one falls through to report its ID.
    int id;
    missingId: {
      // Checked first, so when several children are absent, the expiration date's ID is the one
      // reported.
      id = R.id.layout_item_payment_saved_card_list_card_expiration_date;
      TextView layoutItemPaymentSavedCardListCardExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPaymentSavedCardListCardExpirationDate == null) {
        break missingId;
      }

      id = R.id.layout_item_payment_saved_card_list_card_number;
      TextView layoutItemPaymentSavedCardListCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPaymentSavedCardListCardNumber == null) {
        break missingId;
      }

      id = R.id.layout_item_payment_saved_card_list_delete_button;
      ImageButton layoutItemPaymentSavedCardListDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPaymentSavedCardListDeleteButton == null) {
        break missingId;
      }

      id = R.id.layout_item_payment_saved_card_list_icon;
      ImageView layoutItemPaymentSavedCardListIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemPaymentSavedCardListIcon == null) {
        break missingId;
      }

      return new LayoutItemPaymentSavedCardListBinding((LinearLayout) rootView,
          layoutItemPaymentSavedCardListCardExpirationDate, layoutItemPaymentSavedCardListCardNumber,
          layoutItemPaymentSavedCardListDeleteButton, layoutItemPaymentSavedCardListIcon);
    }
    // id still holds the ID of the lookup that broke out, so the message names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
