/*
 * Wraps the error-with-retry dialog layout in a typed handle. It exposes close and retry buttons,
 * a close icon button, error title and description texts, an exclamation image, and a container
 * that is the root itself. The inflate overloads inflate the layout and hand it to bind. bind
 * finds each id-bound child in a fixed order and builds the instance only when none is missing;
 * otherwise it throws, naming the first absent id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutApplyServiceErrorDialogWithRetryBinding implements ViewBinding {
  /**
   * Same object as layoutApplyServiceErrorDialogRetryContainer: both fields refer to the root
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button layoutApplyServiceErrorDialogRetryBtnClose;

  @NonNull
  public final Button layoutApplyServiceErrorDialogRetryBtnRetry;

  @NonNull
  public final ImageButton layoutApplyServiceErrorDialogRetryCloseIcon;

  /**
   * Not looked up by id. bind assigns the root cast to ConstraintLayout, so this is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutApplyServiceErrorDialogRetryContainer;

  @NonNull
  public final TextView layoutApplyServiceErrorDialogRetryErrorDescription;

  @NonNull
  public final TextView layoutApplyServiceErrorDialogRetryErrorTitle;

  @NonNull
  public final ImageView layoutApplyServiceErrorDialogRetryExclamationIcon;

  private LayoutApplyServiceErrorDialogWithRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button layoutApplyServiceErrorDialogRetryBtnClose,
      @NonNull Button layoutApplyServiceErrorDialogRetryBtnRetry,
      @NonNull ImageButton layoutApplyServiceErrorDialogRetryCloseIcon,
      @NonNull ConstraintLayout layoutApplyServiceErrorDialogRetryContainer,
      @NonNull TextView layoutApplyServiceErrorDialogRetryErrorDescription,
      @NonNull TextView layoutApplyServiceErrorDialogRetryErrorTitle,
      @NonNull ImageView layoutApplyServiceErrorDialogRetryExclamationIcon) {
    this.rootView = rootView;
    this.layoutApplyServiceErrorDialogRetryBtnClose = layoutApplyServiceErrorDialogRetryBtnClose;
    this.layoutApplyServiceErrorDialogRetryBtnRetry = layoutApplyServiceErrorDialogRetryBtnRetry;
    this.layoutApplyServiceErrorDialogRetryCloseIcon = layoutApplyServiceErrorDialogRetryCloseIcon;
    this.layoutApplyServiceErrorDialogRetryContainer = layoutApplyServiceErrorDialogRetryContainer;
    this.layoutApplyServiceErrorDialogRetryErrorDescription = layoutApplyServiceErrorDialogRetryErrorDescription;
    this.layoutApplyServiceErrorDialogRetryErrorTitle = layoutApplyServiceErrorDialogRetryErrorTitle;
    this.layoutApplyServiceErrorDialogRetryExclamationIcon = layoutApplyServiceErrorDialogRetryExclamationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutApplyServiceErrorDialogWithRetryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApplyServiceErrorDialogWithRetryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent only informs layout params. The explicit addView
    // below attaches when requested.
    View root = inflater.inflate(R.layout.layout_apply_service_error_dialog_with_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if any of the six id-bound children is missing from the inflated
    // tree.
    return bind(root);
  }

  @NonNull
  public static LayoutApplyServiceErrorDialogWithRetryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id first, then searches, and a null result breaks out with id still holding
    // that view's id. The order decides the message: if both the retry button and the title are
    // missing, the retry button's id is reported because it is checked earlier.
    missingId: {
      id = R.id.layout_apply_service_error_dialog_retry_btn_close;
      Button layoutApplyServiceErrorDialogRetryBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyServiceErrorDialogRetryBtnClose == null) {
        break missingId;
      }

      id = R.id.layout_apply_service_error_dialog_retry_btn_retry;
      Button layoutApplyServiceErrorDialogRetryBtnRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyServiceErrorDialogRetryBtnRetry == null) {
        break missingId;
      }

      id = R.id.layout_apply_service_error_dialog_retry_close_icon;
      ImageButton layoutApplyServiceErrorDialogRetryCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyServiceErrorDialogRetryCloseIcon == null) {
        break missingId;
      }

      // The container needs no lookup and cannot be null, since it is the root. It leaves id
      // untouched, so id keeps the close icon's value until the next step reassigns it.
      ConstraintLayout layoutApplyServiceErrorDialogRetryContainer = (ConstraintLayout) rootView;

      id = R.id.layout_apply_service_error_dialog_retry_error_description;
      TextView layoutApplyServiceErrorDialogRetryErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyServiceErrorDialogRetryErrorDescription == null) {
        break missingId;
      }

      id = R.id.layout_apply_service_error_dialog_retry_error_title;
      TextView layoutApplyServiceErrorDialogRetryErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyServiceErrorDialogRetryErrorTitle == null) {
        break missingId;
      }

      id = R.id.layout_apply_service_error_dialog_retry_exclamation_icon;
      ImageView layoutApplyServiceErrorDialogRetryExclamationIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyServiceErrorDialogRetryExclamationIcon == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the container field.
      return new LayoutApplyServiceErrorDialogWithRetryBinding((ConstraintLayout) rootView,
          layoutApplyServiceErrorDialogRetryBtnClose, layoutApplyServiceErrorDialogRetryBtnRetry,
          layoutApplyServiceErrorDialogRetryCloseIcon, layoutApplyServiceErrorDialogRetryContainer,
          layoutApplyServiceErrorDialogRetryErrorDescription,
          layoutApplyServiceErrorDialogRetryErrorTitle,
          layoutApplyServiceErrorDialogRetryExclamationIcon);
    }
    // Converts the missing int id to its readable package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
