/*
 * Builds a typed handle over the account payment confirm dialog layout: a ConstraintLayout root
 * holding approve and cancel buttons plus message and title texts. Both inflate overloads inflate
 * that layout and pass it to bind, and a caller holding an inflated view can call bind directly.
 * bind resolves every child by id before the constructor runs, so an instance exists only when all
 * four views were found. The fields are final, so a binding keeps pointing at the tree it was
 * built from.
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

public final class LayoutAlertDialogAccountPaymentConfirmBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose declared type is ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button layoutAlertDialogAccountPaymentConfirmApproveButton;

  @NonNull
  public final Button layoutAlertDialogAccountPaymentConfirmCancelButton;

  @NonNull
  public final TextView layoutAlertDialogAccountPaymentConfirmMessage;

  @NonNull
  public final TextView layoutAlertDialogAccountPaymentConfirmTitle;

  private LayoutAlertDialogAccountPaymentConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button layoutAlertDialogAccountPaymentConfirmApproveButton,
      @NonNull Button layoutAlertDialogAccountPaymentConfirmCancelButton,
      @NonNull TextView layoutAlertDialogAccountPaymentConfirmMessage,
      @NonNull TextView layoutAlertDialogAccountPaymentConfirmTitle) {
    this.rootView = rootView;
    this.layoutAlertDialogAccountPaymentConfirmApproveButton = layoutAlertDialogAccountPaymentConfirmApproveButton;
    this.layoutAlertDialogAccountPaymentConfirmCancelButton = layoutAlertDialogAccountPaymentConfirmCancelButton;
    this.layoutAlertDialogAccountPaymentConfirmMessage = layoutAlertDialogAccountPaymentConfirmMessage;
    this.layoutAlertDialogAccountPaymentConfirmTitle = layoutAlertDialogAccountPaymentConfirmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertDialogAccountPaymentConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the view comes back detached and the root's
    // layout attributes have no parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertDialogAccountPaymentConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only supplies layout params. The addView below
    // does the attaching when the caller asked for it.
    View root = inflater.inflate(R.layout.layout_alert_dialog_account_payment_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking any of the four ids makes bind throw here.
    return bind(root);
  }

  @NonNull
  public static LayoutAlertDialogAccountPaymentConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id in id before searching, so a break leaves id naming exactly the view
    // that was null. For example, if approve and cancel are found but the message is missing, id
    // holds the message id and the title is never looked up.
    missingId: {
      id = R.id.layout_alert_dialog_account_payment_confirm_approve_button;
      Button layoutAlertDialogAccountPaymentConfirmApproveButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertDialogAccountPaymentConfirmApproveButton == null) {
        break missingId;
      }

      id = R.id.layout_alert_dialog_account_payment_confirm_cancel_button;
      Button layoutAlertDialogAccountPaymentConfirmCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertDialogAccountPaymentConfirmCancelButton == null) {
        break missingId;
      }

      id = R.id.layout_alert_dialog_account_payment_confirm_message;
      TextView layoutAlertDialogAccountPaymentConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertDialogAccountPaymentConfirmMessage == null) {
        break missingId;
      }

      id = R.id.layout_alert_dialog_account_payment_confirm_title;
      TextView layoutAlertDialogAccountPaymentConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlertDialogAccountPaymentConfirmTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutAlertDialogAccountPaymentConfirmBinding((ConstraintLayout) rootView,
          layoutAlertDialogAccountPaymentConfirmApproveButton,
          layoutAlertDialogAccountPaymentConfirmCancelButton,
          layoutAlertDialogAccountPaymentConfirmMessage, layoutAlertDialogAccountPaymentConfirmTitle);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
