/*
 * Binds the main body of a user's advert list item and exposes seven typed children of its
 * ConstraintLayout root. Among them are an info view, two images, and text views for price, title,
 * status and a sold-with-avtoelon label. Either inflate overload inflates
 * item_user_adverts_component and calls bind. bind finds the seven children in a fixed order and
 * builds the instance only if all are found. A missing child raises a NullPointerException naming
 * its id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.cabinet.presentation.UserAdvertInfoView;

public final class ItemUserAdvertsComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A UserAdvertInfoView, so a layout that puts a different view class under this id fails to
   * bind.
   */
  @NonNull
  public final UserAdvertInfoView itemUserAdvertsComponentInfo;

  /**
   * Looked up like every other child, so this badge must be present in the layout even when it is
   * shown only sometimes.
   */
  @NonNull
  public final ImageView itemUserAdvertsComponentPaidPackageBadge;

  @NonNull
  public final ImageView itemUserAdvertsComponentPhoto;

  @NonNull
  public final TextView itemUserAdvertsComponentPrice;

  @NonNull
  public final TextView itemUserAdvertsComponentSoldWithAvtoelonLabel;

  @NonNull
  public final TextView itemUserAdvertsComponentStatusLabel;

  @NonNull
  public final TextView itemUserAdvertsComponentTitle;

  /**
   * Private: the only caller is bind, after it has checked that every child is non-null.
   */
  private ItemUserAdvertsComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAdvertInfoView itemUserAdvertsComponentInfo,
      @NonNull ImageView itemUserAdvertsComponentPaidPackageBadge,
      @NonNull ImageView itemUserAdvertsComponentPhoto,
      @NonNull TextView itemUserAdvertsComponentPrice,
      @NonNull TextView itemUserAdvertsComponentSoldWithAvtoelonLabel,
      @NonNull TextView itemUserAdvertsComponentStatusLabel,
      @NonNull TextView itemUserAdvertsComponentTitle) {
    this.rootView = rootView;
    this.itemUserAdvertsComponentInfo = itemUserAdvertsComponentInfo;
    this.itemUserAdvertsComponentPaidPackageBadge = itemUserAdvertsComponentPaidPackageBadge;
    this.itemUserAdvertsComponentPhoto = itemUserAdvertsComponentPhoto;
    this.itemUserAdvertsComponentPrice = itemUserAdvertsComponentPrice;
    this.itemUserAdvertsComponentSoldWithAvtoelonLabel = itemUserAdvertsComponentSoldWithAvtoelonLabel;
    this.itemUserAdvertsComponentStatusLabel = itemUserAdvertsComponentStatusLabel;
    this.itemUserAdvertsComponentTitle = itemUserAdvertsComponentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserAdvertsComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no container layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserAdvertsComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The row is attached below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_adverts_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserAdvertsComponentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that was not found.
    int id;
    // Lookups run info, paid badge, photo, price, sold label, status label, title. If the photo
    // and title are both absent, the photo id is reported, since the break happens at the first
    // null.
    missingId: {
      id = R.id.item_user_adverts_component_info;
      UserAdvertInfoView itemUserAdvertsComponentInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsComponentInfo == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_component_paid_package_badge;
      ImageView itemUserAdvertsComponentPaidPackageBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsComponentPaidPackageBadge == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_component_photo;
      ImageView itemUserAdvertsComponentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsComponentPhoto == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_component_price;
      TextView itemUserAdvertsComponentPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsComponentPrice == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_component_sold_with_avtoelon_label;
      TextView itemUserAdvertsComponentSoldWithAvtoelonLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsComponentSoldWithAvtoelonLabel == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_component_status_label;
      TextView itemUserAdvertsComponentStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsComponentStatusLabel == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_component_title;
      TextView itemUserAdvertsComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsComponentTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemUserAdvertsComponentBinding((ConstraintLayout) rootView,
          itemUserAdvertsComponentInfo, itemUserAdvertsComponentPaidPackageBadge,
          itemUserAdvertsComponentPhoto, itemUserAdvertsComponentPrice,
          itemUserAdvertsComponentSoldWithAvtoelonLabel, itemUserAdvertsComponentStatusLabel,
          itemUserAdvertsComponentTitle);
    }
    // getResourceName maps the integer id to a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
