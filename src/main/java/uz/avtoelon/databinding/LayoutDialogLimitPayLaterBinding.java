/*
 * Binds the pay-later limit dialog layout, a LinearLayout with a pay-later button and a pay-now
 * button, to typed final fields. Inflation always goes through bind, which resolves both buttons
 * by id before building the instance.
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

public final class LayoutDialogLimitPayLaterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button layoutDialogLimitPayLaterButton;

  @NonNull
  public final Button layoutDialogLimitPayNowButton;

  private LayoutDialogLimitPayLaterBinding(@NonNull LinearLayout rootView,
      @NonNull Button layoutDialogLimitPayLaterButton,
      @NonNull Button layoutDialogLimitPayNowButton) {
    this.rootView = rootView;
    this.layoutDialogLimitPayLaterButton = layoutDialogLimitPayLaterButton;
    this.layoutDialogLimitPayNowButton = layoutDialogLimitPayNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLimitPayLaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLimitPayLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and attached separately below, so bind receives the
    // inflated root in both cases.
    View root = inflater.inflate(R.layout.layout_dialog_limit_pay_later, parent, false);
    if (attachToParent) {
      // addView runs after inflation and before bind, so the buttons are found under the new root
      // whether or not it is attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLimitPayLaterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_dialog_limit_pay_later_button;
      Button layoutDialogLimitPayLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogLimitPayLaterButton == null) {
        break missingId;
      }

      // Reached only once the pay-later button has been found; if the pay-now button is missing,
      // the exception names the pay-now button's id rather than the pay-later one.
      id = R.id.layout_dialog_limit_pay_now_button;
      Button layoutDialogLimitPayNowButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogLimitPayNowButton == null) {
        break missingId;
      }

      return new LayoutDialogLimitPayLaterBinding((LinearLayout) rootView,
          layoutDialogLimitPayLaterButton, layoutDialogLimitPayNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind never receive
    // a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
