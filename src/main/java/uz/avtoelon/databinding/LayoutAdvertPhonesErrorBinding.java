/*
 * Binds the phones error layout, whose root is a ConstraintLayout holding a title, a message, an
 * icon, a close sign and an accent button. inflate always creates the layout detached, adds it to
 * the parent only on request, then passes it to bind. bind finds the five children by ID in a
 * fixed order, casts the root, and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAdvertPhonesErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button layoutAdvertPhonesErrorAccentButton;

  @NonNull
  public final ImageView layoutAdvertPhonesErrorCloseSign;

  @NonNull
  public final ImageView layoutAdvertPhonesErrorIcon;

  @NonNull
  public final TextView layoutAdvertPhonesErrorMessage;

  @NonNull
  public final TextView layoutAdvertPhonesErrorTitle;

  /**
   * Called only from bind, once each child has been found.
   */
  private LayoutAdvertPhonesErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button layoutAdvertPhonesErrorAccentButton,
      @NonNull ImageView layoutAdvertPhonesErrorCloseSign,
      @NonNull ImageView layoutAdvertPhonesErrorIcon,
      @NonNull TextView layoutAdvertPhonesErrorMessage,
      @NonNull TextView layoutAdvertPhonesErrorTitle) {
    this.rootView = rootView;
    this.layoutAdvertPhonesErrorAccentButton = layoutAdvertPhonesErrorAccentButton;
    this.layoutAdvertPhonesErrorCloseSign = layoutAdvertPhonesErrorCloseSign;
    this.layoutAdvertPhonesErrorIcon = layoutAdvertPhonesErrorIcon;
    this.layoutAdvertPhonesErrorMessage = layoutAdvertPhonesErrorMessage;
    this.layoutAdvertPhonesErrorTitle = layoutAdvertPhonesErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertPhonesErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertPhonesErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so parent only supplies layout
    // params and the addView call below does the attaching; a null parent with attachToParent true
    // throws there.
    View root = inflater.inflate(R.layout.layout_advert_phones_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertPhonesErrorBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the failure path can report exactly which view was
    // absent.
    int id;
    missingId: {
      id = R.id.layout_advert_phones_error_accent_button;
      Button layoutAdvertPhonesErrorAccentButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesErrorAccentButton == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_error_close_sign;
      ImageView layoutAdvertPhonesErrorCloseSign = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesErrorCloseSign == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_error_icon;
      ImageView layoutAdvertPhonesErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesErrorIcon == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_error_message;
      TextView layoutAdvertPhonesErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesErrorMessage == null) {
        break missingId;
      }

      id = R.id.layout_advert_phones_error_title;
      TextView layoutAdvertPhonesErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPhonesErrorTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after all children were found.
      return new LayoutAdvertPhonesErrorBinding((ConstraintLayout) rootView,
          layoutAdvertPhonesErrorAccentButton, layoutAdvertPhonesErrorCloseSign,
          layoutAdvertPhonesErrorIcon, layoutAdvertPhonesErrorMessage,
          layoutAdvertPhonesErrorTitle);
    }
    // getResourceName turns the failed ID into a readable name such as
    // package:id/layout_advert_phones_error_title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
