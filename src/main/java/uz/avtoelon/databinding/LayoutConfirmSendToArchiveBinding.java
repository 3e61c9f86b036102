/*
 * Binds the views of the confirm-send-to-archive layout into one object with a typed field per
 * view. The layout has a ConstraintLayout root holding two buttons, a close icon, two text views
 * and a nested preview card. Both inflate methods end in bind, which looks up each child by id in
 * a fixed order. It either builds the binding or throws on the first id it cannot find, so callers
 * reach views through fields instead of repeated lookups.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutConfirmSendToArchiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button layoutConfirmSendToArchiveBtnClose;

  @NonNull
  public final Button layoutConfirmSendToArchiveBtnRetry;

  @NonNull
  public final ImageButton layoutConfirmSendToArchiveCloseIcon;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of searching for a
   * child, so a root that is not a ConstraintLayout fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutConfirmSendToArchiveContainer;

  @NonNull
  public final TextView layoutConfirmSendToArchiveErrorDescription;

  /**
   * Holds a nested binding, not a view; its own fields give access to the preview card's inner
   * views.
   */
  @NonNull
  public final LayoutAdvertPreviewCardBinding layoutConfirmSendToArchivePreviewCard;

  @NonNull
  public final TextView layoutConfirmSendToArchiveTitle;

  private LayoutConfirmSendToArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button layoutConfirmSendToArchiveBtnClose,
      @NonNull Button layoutConfirmSendToArchiveBtnRetry,
      @NonNull ImageButton layoutConfirmSendToArchiveCloseIcon,
      @NonNull ConstraintLayout layoutConfirmSendToArchiveContainer,
      @NonNull TextView layoutConfirmSendToArchiveErrorDescription,
      @NonNull LayoutAdvertPreviewCardBinding layoutConfirmSendToArchivePreviewCard,
      @NonNull TextView layoutConfirmSendToArchiveTitle) {
    this.rootView = rootView;
    this.layoutConfirmSendToArchiveBtnClose = layoutConfirmSendToArchiveBtnClose;
    this.layoutConfirmSendToArchiveBtnRetry = layoutConfirmSendToArchiveBtnRetry;
    this.layoutConfirmSendToArchiveCloseIcon = layoutConfirmSendToArchiveCloseIcon;
    this.layoutConfirmSendToArchiveContainer = layoutConfirmSendToArchiveContainer;
    this.layoutConfirmSendToArchiveErrorDescription = layoutConfirmSendToArchiveErrorDescription;
    this.layoutConfirmSendToArchivePreviewCard = layoutConfirmSendToArchivePreviewCard;
    this.layoutConfirmSendToArchiveTitle = layoutConfirmSendToArchiveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmSendToArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmSendToArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so parent only supplies layout parameters and
    // attachToParent alone decides the adding below; when attachToParent is true, parent must not
    // be null or addView fails.
    View root = inflater.inflate(R.layout.layout_confirm_send_to_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmSendToArchiveBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // Each lookup sets id first, then breaks out on null, so checks run in field order and stop at
    // the first missing view; if both the close button and the title were absent, the message
    // would name only the close button's id.
    missingId: {
      id = R.id.layout_confirm_send_to_archive_btn_close;
      Button layoutConfirmSendToArchiveBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmSendToArchiveBtnClose == null) {
        break missingId;
      }

      id = R.id.layout_confirm_send_to_archive_btn_retry;
      Button layoutConfirmSendToArchiveBtnRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmSendToArchiveBtnRetry == null) {
        break missingId;
      }

      id = R.id.layout_confirm_send_to_archive_close_icon;
      ImageButton layoutConfirmSendToArchiveCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmSendToArchiveCloseIcon == null) {
        break missingId;
      }

      // No lookup here: the root view fills the container role, so this step cannot leave the
      // block.
      ConstraintLayout layoutConfirmSendToArchiveContainer = (ConstraintLayout) rootView;

      id = R.id.layout_confirm_send_to_archive_error_description;
      TextView layoutConfirmSendToArchiveErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmSendToArchiveErrorDescription == null) {
        break missingId;
      }

      id = R.id.layout_confirm_send_to_archive_preview_card;
      View layoutConfirmSendToArchivePreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmSendToArchivePreviewCard == null) {
        break missingId;
      }
      // The found card view is handed to the nested binding's bind; any exception thrown there
      // passes out of this method unchanged.
      LayoutAdvertPreviewCardBinding binding_layoutConfirmSendToArchivePreviewCard = LayoutAdvertPreviewCardBinding.bind(layoutConfirmSendToArchivePreviewCard);

      id = R.id.layout_confirm_send_to_archive_title;
      TextView layoutConfirmSendToArchiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmSendToArchiveTitle == null) {
        break missingId;
      }

      return new LayoutConfirmSendToArchiveBinding((ConstraintLayout) rootView,
          layoutConfirmSendToArchiveBtnClose, layoutConfirmSendToArchiveBtnRetry,
          layoutConfirmSendToArchiveCloseIcon, layoutConfirmSendToArchiveContainer,
          layoutConfirmSendToArchiveErrorDescription,
          binding_layoutConfirmSendToArchivePreviewCard, layoutConfirmSendToArchiveTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break; getResourceName turns the numeric id into its resource name for
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
