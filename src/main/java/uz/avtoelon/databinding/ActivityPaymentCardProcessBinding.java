/*
 * Connects the payment card process screen's layout to typed references to a fragment container
 * and an included loading layout. The included layout is wrapped in its own binding. inflate
 * builds the tree and passes its root to bind, which resolves both views by id in that order. A
 * missing id ends in a NullPointerException that names it, so a caller never gets a partly filled
 * holder.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ActivityPaymentCardProcessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView activityPaymentCardProcess;

  /**
   * Holds the binding of the included layout, not the raw View, so the views inside the include
   * are reached through this field.
   */
  @NonNull
  public final LayoutPaymentCardProcessLoadingBinding activityPaymentCardProcessLoadingLayout;

  private ActivityPaymentCardProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView activityPaymentCardProcess,
      @NonNull LayoutPaymentCardProcessLoadingBinding activityPaymentCardProcessLoadingLayout) {
    this.rootView = rootView;
    this.activityPaymentCardProcess = activityPaymentCardProcess;
    this.activityPaymentCardProcessLoadingLayout = activityPaymentCardProcessLoadingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentCardProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentCardProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_card_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentCardProcessBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being searched at the moment of a break, so the message names the
    // first one missing. For example, without the fragment container the included layout is never
    // searched.
    missingId: {
      id = R.id.activity_payment_card_process;
      FragmentContainerView activityPaymentCardProcess = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentCardProcess == null) {
        break missingId;
      }

      id = R.id.activity_payment_card_process_loading_layout;
      View activityPaymentCardProcessLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityPaymentCardProcessLoadingLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the include's root was found. Any exception it throws
      // passes straight out of this method and skips the message built below.
      LayoutPaymentCardProcessLoadingBinding binding_activityPaymentCardProcessLoadingLayout = LayoutPaymentCardProcessLoadingBinding.bind(activityPaymentCardProcessLoadingLayout);

      return new ActivityPaymentCardProcessBinding((ConstraintLayout) rootView,
          activityPaymentCardProcess, binding_activityPaymentCardProcessLoadingLayout);
    }
    // The name has the form package:id/activity_payment_card_process. An id unknown to the
    // resources would make this call throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
