/*
 * Binds the views of the fragment_dialog_payment_methods layout to typed final fields: a close
 * image, a LoadingView, a RecyclerView, a CoordinatorLayout, two ConstraintLayout containers, an
 * error button, an error icon and two text views. Both inflate methods end in bind, and bind can
 * also take a root the caller has inflated. bind looks up the ten children one by one and
 * constructs the instance only when all are present. Otherwise it throws a NullPointerException
 * naming the first id it could not find. The layout root must be a ConstraintLayout, because bind
 * casts it.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;

/**
 * Each field is final and set only in the private constructor, so the instance keeps the same ten
 * child views and root for its whole life.
 */
public final class FragmentDialogPaymentMethodsBinding implements ViewBinding {
  /**
   * Exposed through getRoot; typed as ConstraintLayout because bind casts the given root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentDialogPaymentMethodsCloseSign;

  /**
   * The view under this id must be a LoadingView or a subclass; a view of any other class makes
   * bind fail with ClassCastException.
   */
  @NonNull
  public final LoadingView fragmentDialogPaymentMethodsProgressBar;

  @NonNull
  public final RecyclerView fragmentDialogPaymentMethodsRecycler;

  @NonNull
  public final CoordinatorLayout fragmentDialogPaymentMethodsSnackbarTarget;

  /**
   * Holds the same ConstraintLayout type as the error container below; both come from separate
   * ids, so the two fields never refer to the same view.
   */
  @NonNull
  public final ConstraintLayout fragmentDialogPaymentsMethodDataContainer;

  @NonNull
  public final Button fragmentDialogPaymentsMethodErrorButton;

  @NonNull
  public final ConstraintLayout fragmentDialogPaymentsMethodErrorContainer;

  @NonNull
  public final ImageView fragmentDialogPaymentsMethodErrorIcon;

  @NonNull
  public final TextView fragmentDialogPaymentsMethodRequestErrorText;

  @NonNull
  public final TextView fragmentDialogPaymentsMethodTitle;

  private FragmentDialogPaymentMethodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentDialogPaymentMethodsCloseSign,
      @NonNull LoadingView fragmentDialogPaymentMethodsProgressBar,
      @NonNull RecyclerView fragmentDialogPaymentMethodsRecycler,
      @NonNull CoordinatorLayout fragmentDialogPaymentMethodsSnackbarTarget,
      @NonNull ConstraintLayout fragmentDialogPaymentsMethodDataContainer,
      @NonNull Button fragmentDialogPaymentsMethodErrorButton,
      @NonNull ConstraintLayout fragmentDialogPaymentsMethodErrorContainer,
      @NonNull ImageView fragmentDialogPaymentsMethodErrorIcon,
      @NonNull TextView fragmentDialogPaymentsMethodRequestErrorText,
      @NonNull TextView fragmentDialogPaymentsMethodTitle) {
    this.rootView = rootView;
    this.fragmentDialogPaymentMethodsCloseSign = fragmentDialogPaymentMethodsCloseSign;
    this.fragmentDialogPaymentMethodsProgressBar = fragmentDialogPaymentMethodsProgressBar;
    this.fragmentDialogPaymentMethodsRecycler = fragmentDialogPaymentMethodsRecycler;
    this.fragmentDialogPaymentMethodsSnackbarTarget = fragmentDialogPaymentMethodsSnackbarTarget;
    this.fragmentDialogPaymentsMethodDataContainer = fragmentDialogPaymentsMethodDataContainer;
    this.fragmentDialogPaymentsMethodErrorButton = fragmentDialogPaymentsMethodErrorButton;
    this.fragmentDialogPaymentsMethodErrorContainer = fragmentDialogPaymentsMethodErrorContainer;
    this.fragmentDialogPaymentsMethodErrorIcon = fragmentDialogPaymentsMethodErrorIcon;
    this.fragmentDialogPaymentsMethodRequestErrorText = fragmentDialogPaymentsMethodRequestErrorText;
    this.fragmentDialogPaymentsMethodTitle = fragmentDialogPaymentsMethodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the inflated root has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater whatever attachToParent is, so root is always the layout root;
    // bind needs that view, not the parent the inflater would return on attach.
    View root = inflater.inflate(R.layout.fragment_dialog_payment_methods, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with a null parent this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPaymentMethodsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at a break it still holds the id that failed.
    int id;
    // Every failed lookup leaves this block early; only the last statement inside returns
    // normally.
    missingId: {
      id = R.id.fragment_dialog_payment_methods_close_sign;
      ImageView fragmentDialogPaymentMethodsCloseSign = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentMethodsCloseSign == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_payment_methods_progress_bar;
      LoadingView fragmentDialogPaymentMethodsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentMethodsProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_payment_methods_recycler;
      // The lookups run in this fixed order; a missing earlier view stops the method before later
      // ids are searched, so only the first absent view is ever reported.
      RecyclerView fragmentDialogPaymentMethodsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentMethodsRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_payment_methods_snackbar_target;
      CoordinatorLayout fragmentDialogPaymentMethodsSnackbarTarget = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentMethodsSnackbarTarget == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_payments_method_data_container;
      // Example: if the first four lookups succeed and this one returns null, id still holds
      // fragment_dialog_payments_method_data_container at the break, the message names that view,
      // and the last five ids are never searched.
      ConstraintLayout fragmentDialogPaymentsMethodDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentsMethodDataContainer == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_payments_method_error_button;
      Button fragmentDialogPaymentsMethodErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentsMethodErrorButton == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_payments_method_error_container;
      ConstraintLayout fragmentDialogPaymentsMethodErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentsMethodErrorContainer == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_payments_method_error_icon;
      ImageView fragmentDialogPaymentsMethodErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentsMethodErrorIcon == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_payments_method_request_error_text;
      TextView fragmentDialogPaymentsMethodRequestErrorText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentsMethodRequestErrorText == null) {
        break missingId;
      }

      id = R.id.fragment_dialog_payments_method_title;
      TextView fragmentDialogPaymentsMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDialogPaymentsMethodTitle == null) {
        break missingId;
      }

      // Casting here, after all lookups, means a root of the wrong type is reported as
      // ClassCastException only once every child has been found.
      return new FragmentDialogPaymentMethodsBinding((ConstraintLayout) rootView,
          fragmentDialogPaymentMethodsCloseSign, fragmentDialogPaymentMethodsProgressBar,
          fragmentDialogPaymentMethodsRecycler, fragmentDialogPaymentMethodsSnackbarTarget,
          fragmentDialogPaymentsMethodDataContainer, fragmentDialogPaymentsMethodErrorButton,
          fragmentDialogPaymentsMethodErrorContainer, fragmentDialogPaymentsMethodErrorIcon,
          fragmentDialogPaymentsMethodRequestErrorText, fragmentDialogPaymentsMethodTitle);
    }
    // Runs only after a break; getResourceName converts the id held in id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException with the resource name appended to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
