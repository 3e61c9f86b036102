/*
 * Inflates a payment-button layout directly into a given parent and binds its icon and text by id,
 * using the parent itself as the root. The single inflate method and bind either reach the private
 * constructor with both children found or throw an exception naming the missing one.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutUserAdvertsBluePaymentButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView layoutUserAdvertsBluePaymentButtonIcon;

  @NonNull
  public final TextView layoutUserAdvertsBluePaymentButtonText;

  private LayoutUserAdvertsBluePaymentButtonBinding(@NonNull View rootView,
      @NonNull ImageView layoutUserAdvertsBluePaymentButtonIcon,
      @NonNull TextView layoutUserAdvertsBluePaymentButtonText) {
    this.rootView = rootView;
    this.layoutUserAdvertsBluePaymentButtonIcon = layoutUserAdvertsBluePaymentButtonIcon;
    this.layoutUserAdvertsBluePaymentButtonText = layoutUserAdvertsBluePaymentButtonText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserAdvertsBluePaymentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate adds the layout's views to a non-null parent, so bind then searches
    // that parent for the children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_user_adverts_blue_payment_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutUserAdvertsBluePaymentButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The icon is checked before the text. A break leaves id pointing at the failed lookup, and
    // the code after the block turns it into a resource name.
    missingId: {
      id = R.id.layout_user_adverts_blue_payment_button_icon;
      ImageView layoutUserAdvertsBluePaymentButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAdvertsBluePaymentButtonIcon == null) {
        break missingId;
      }

      id = R.id.layout_user_adverts_blue_payment_button_text;
      TextView layoutUserAdvertsBluePaymentButtonText = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAdvertsBluePaymentButtonText == null) {
        break missingId;
      }

      // rootView is stored as passed, with no cast, so any View type is accepted as long as both
      // children are found under it.
      return new LayoutUserAdvertsBluePaymentButtonBinding(rootView,
          layoutUserAdvertsBluePaymentButtonIcon, layoutUserAdvertsBluePaymentButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
