/*
 * Binds the archive-confirmation layout under a ConstraintLayout root: a close button, a success
 * icon, title and button, and an embedded preview card. The embedded card is found as a plain view
 * and then handed to LayoutAdvertPreviewCardBinding.bind, so this binding holds a full nested
 * binding rather than a single widget. bind checks the close icon first, then takes the container
 * from the root, then checks the card, button, icon and title. Any absent view stops the binding
 * with an exception.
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

public final class LayoutAdvertSendToArchiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton layoutAdvertSendToArchiveCloseIcon;

  /**
   * This is the root itself under a second name, the same pattern as the preview card's container
   * field.
   */
  @NonNull
  public final ConstraintLayout layoutAdvertSendToArchiveContainer;

  /**
   * This is a nested binding whose root is the embedded card view. Its fields reach the card's
   * image, model name, price and photo container.
   */
  @NonNull
  public final LayoutAdvertPreviewCardBinding layoutAdvertSendToArchivePreviewCard;

  @NonNull
  public final Button layoutAdvertSendToArchiveSuccessBtn;

  @NonNull
  public final ImageView layoutAdvertSendToArchiveSuccessIcon;

  @NonNull
  public final TextView layoutAdvertSendToArchiveSuccessTitle;

  private LayoutAdvertSendToArchiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton layoutAdvertSendToArchiveCloseIcon,
      @NonNull ConstraintLayout layoutAdvertSendToArchiveContainer,
      @NonNull LayoutAdvertPreviewCardBinding layoutAdvertSendToArchivePreviewCard,
      @NonNull Button layoutAdvertSendToArchiveSuccessBtn,
      @NonNull ImageView layoutAdvertSendToArchiveSuccessIcon,
      @NonNull TextView layoutAdvertSendToArchiveSuccessTitle) {
    this.rootView = rootView;
    this.layoutAdvertSendToArchiveCloseIcon = layoutAdvertSendToArchiveCloseIcon;
    this.layoutAdvertSendToArchiveContainer = layoutAdvertSendToArchiveContainer;
    this.layoutAdvertSendToArchivePreviewCard = layoutAdvertSendToArchivePreviewCard;
    this.layoutAdvertSendToArchiveSuccessBtn = layoutAdvertSendToArchiveSuccessBtn;
    this.layoutAdvertSendToArchiveSuccessIcon = layoutAdvertSendToArchiveSuccessIcon;
    this.layoutAdvertSendToArchiveSuccessTitle = layoutAdvertSendToArchiveSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertSendToArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertSendToArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned root is the layout's own ConstraintLayout.
    // Passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_advert_send_to_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertSendToArchiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_advert_send_to_archive_close_icon;
      ImageButton layoutAdvertSendToArchiveCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertSendToArchiveCloseIcon == null) {
        break missingId;
      }

      // The container is taken from the root by a cast after the close-icon lookup, so a wrong
      // root type only shows up once that first child has been found.
      ConstraintLayout layoutAdvertSendToArchiveContainer = (ConstraintLayout) rootView;

      id = R.id.layout_advert_send_to_archive_preview_card;
      // The card is looked up as a plain View because its concrete type is checked inside the
      // nested bind, which casts it to ConstraintLayout.
      View layoutAdvertSendToArchivePreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertSendToArchivePreviewCard == null) {
        break missingId;
      }
      // The nested bind runs its own checks and throws its own exception naming an ID from the
      // card layout. That exception passes through here uncaught, and the three lookups below
      // never run.
      LayoutAdvertPreviewCardBinding binding_layoutAdvertSendToArchivePreviewCard = LayoutAdvertPreviewCardBinding.bind(layoutAdvertSendToArchivePreviewCard);

      id = R.id.layout_advert_send_to_archive_success_btn;
      Button layoutAdvertSendToArchiveSuccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertSendToArchiveSuccessBtn == null) {
        break missingId;
      }

      id = R.id.layout_advert_send_to_archive_success_icon;
      ImageView layoutAdvertSendToArchiveSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertSendToArchiveSuccessIcon == null) {
        break missingId;
      }

      id = R.id.layout_advert_send_to_archive_success_title;
      TextView layoutAdvertSendToArchiveSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertSendToArchiveSuccessTitle == null) {
        break missingId;
      }

      return new LayoutAdvertSendToArchiveBinding((ConstraintLayout) rootView,
          layoutAdvertSendToArchiveCloseIcon, layoutAdvertSendToArchiveContainer,
          binding_layoutAdvertSendToArchivePreviewCard, layoutAdvertSendToArchiveSuccessBtn,
          layoutAdvertSendToArchiveSuccessIcon, layoutAdvertSendToArchiveSuccessTitle);
    }
    // Only a break reaches this point, and id holds the last ID assigned. For example, if the card
    // and button were found but the icon is absent, id is
    // R.id.layout_advert_send_to_archive_success_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
