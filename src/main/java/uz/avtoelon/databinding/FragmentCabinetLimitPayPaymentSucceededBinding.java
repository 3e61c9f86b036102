/*
 * Binds R.layout.fragment_cabinet_limit_pay_payment_succeeded: inflate builds the tree, optionally
 * attaches it to a parent and passes the root to bind. bind looks up a required TextView and a
 * required Button by id and wraps them together with the ConstraintLayout root. If either is
 * absent, bind throws a NullPointerException naming the first missing id, so a returned binding
 * always holds both views.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class FragmentCabinetLimitPayPaymentSucceededBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts its argument to ConstraintLayout, so a different root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentCabinetLimitPayPaymentSucceededTitle;

  @NonNull
  public final Button fragmentCabinetLimitPayPaymentSucceededTitleGoUserAdvertsButton;

  private FragmentCabinetLimitPayPaymentSucceededBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentCabinetLimitPayPaymentSucceededTitle,
      @NonNull Button fragmentCabinetLimitPayPaymentSucceededTitleGoUserAdvertsButton) {
    this.rootView = rootView;
    this.fragmentCabinetLimitPayPaymentSucceededTitle = fragmentCabinetLimitPayPaymentSucceededTitle;
    this.fragmentCabinetLimitPayPaymentSucceededTitleGoUserAdvertsButton = fragmentCabinetLimitPayPaymentSucceededTitleGoUserAdvertsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCabinetLimitPayPaymentSucceededBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and the layout root receives no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCabinetLimitPayPaymentSucceededBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself; when attachToParent is true the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cabinet_limit_pay_payment_succeeded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCabinetLimitPayPaymentSucceededBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // The title is looked up before the button, so if both are absent the exception names the
    // title's id.
    missingId: {
      id = R.id.fragment_cabinet_limit_pay_payment_succeeded_title;
      TextView fragmentCabinetLimitPayPaymentSucceededTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetLimitPayPaymentSucceededTitle == null) {
        break missingId;
      }

      id = R.id.fragment_cabinet_limit_pay_payment_succeeded_title_go_user_adverts_button;
      Button fragmentCabinetLimitPayPaymentSucceededTitleGoUserAdvertsButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCabinetLimitPayPaymentSucceededTitleGoUserAdvertsButton == null) {
        break missingId;
      }

      return new FragmentCabinetLimitPayPaymentSucceededBinding((ConstraintLayout) rootView,
          fragmentCabinetLimitPayPaymentSucceededTitle,
          fragmentCabinetLimitPayPaymentSucceededTitleGoUserAdvertsButton);
    }
    // Turns the id from the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
