/*
 * Connects the saved card list's error-state layout to a holder of its root LinearLayout and its
 * only button. inflate creates the tree, and bind finds the button by id or throws an exception
 * naming that id. ActivityPaymentSavedCardListBinding calls bind on the view it finds for this
 * include.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ActivityPaymentSavedCardListErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only child this holder exposes. Other views in the layout are not reached through this class.
   */
  @NonNull
  public final Button activityPaymentSavedCardListErrorLayoutButton;

  private ActivityPaymentSavedCardListErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityPaymentSavedCardListErrorLayoutButton) {
    this.rootView = rootView;
    this.activityPaymentSavedCardListErrorLayoutButton = activityPaymentSavedCardListErrorLayoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSavedCardListErrorLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSavedCardListErrorLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root for bind. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_saved_card_list_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSavedCardListErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so a break can only mean the button is missing, and the message
    // always names activity_payment_saved_card_list_error_layout_button.
    missingId: {
      id = R.id.activity_payment_saved_card_list_error_layout_button;
      Button activityPaymentSavedCardListErrorLayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentSavedCardListErrorLayoutButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, including when the parent screen's
      // binding passes in an included view. Any other type throws ClassCastException.
      return new ActivityPaymentSavedCardListErrorLayoutBinding((LinearLayout) rootView,
          activityPaymentSavedCardListErrorLayoutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
