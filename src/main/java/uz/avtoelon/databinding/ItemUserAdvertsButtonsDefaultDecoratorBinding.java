/*
 * Binds the default row of action buttons on a user's advert item, exposing nine typed children of
 * a LinearLayout root. Either inflate overload inflates
 * item_user_adverts_buttons_default_decorator and hands the new root to bind. bind looks up the
 * nine children one by one, in a fixed order, and builds the instance only after all of them are
 * found. The first lookup that returns null stops binding, and the id of that view is reported in
 * a NullPointerException. Callers keep the returned object to reach the buttons, and getRoot gives
 * the row's root view, ready to be placed in a parent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.buttons.IconButton;

import uz.avtoelon.R;
import uz.avtoelon.cabinet.presentation.adapter.UserAdvertsBluePaymentButton;

public final class ItemUserAdvertsButtonsDefaultDecoratorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the limit-pay and promote fields share the UserAdvertsBluePaymentButton type. A
   * layout change that swaps one of them for another view class would break the typed lookup in
   * bind.
   */
  @NonNull
  public final UserAdvertsBluePaymentButton itemUserAdvertsButtonsDefaultDecoratorArchiveRe;

  /**
   * The delete and edit fields are both IconButton.
   */
  @NonNull
  public final IconButton itemUserAdvertsButtonsDefaultDecoratorDeleteButton;

  @NonNull
  public final IconButton itemUserAdvertsButtonsDefaultDecoratorEditButton;

  @NonNull
  public final UserAdvertsBluePaymentButton itemUserAdvertsButtonsDefaultDecoratorLimitPay;

  @NonNull
  public final UserAdvertsBluePaymentButton itemUserAdvertsButtonsDefaultDecoratorPromote;

  /**
   * This container, and the icon and text fields below it, are looked up with their own ids under
   * the same root as every other child. The shown code does not tie them to one another.
   */
  @NonNull
  public final LinearLayout itemUserAdvertsButtonsDefaultDecoratorReButtonContainer;

  @NonNull
  public final ImageView itemUserAdvertsButtonsDefaultDecoratorReButtonIcon;

  @NonNull
  public final TextView itemUserAdvertsButtonsDefaultDecoratorReButtonText;

  /**
   * Unlike the other ids, this field's id is layoutEditButtons itself, so renaming it in the
   * layout changes this field name.
   */
  @NonNull
  public final LinearLayout layoutEditButtons;

  /**
   * Private: bind is the only caller, and it passes arguments already checked for null.
   */
  private ItemUserAdvertsButtonsDefaultDecoratorBinding(@NonNull LinearLayout rootView,
      @NonNull UserAdvertsBluePaymentButton itemUserAdvertsButtonsDefaultDecoratorArchiveRe,
      @NonNull IconButton itemUserAdvertsButtonsDefaultDecoratorDeleteButton,
      @NonNull IconButton itemUserAdvertsButtonsDefaultDecoratorEditButton,
      @NonNull UserAdvertsBluePaymentButton itemUserAdvertsButtonsDefaultDecoratorLimitPay,
      @NonNull UserAdvertsBluePaymentButton itemUserAdvertsButtonsDefaultDecoratorPromote,
      @NonNull LinearLayout itemUserAdvertsButtonsDefaultDecoratorReButtonContainer,
      @NonNull ImageView itemUserAdvertsButtonsDefaultDecoratorReButtonIcon,
      @NonNull TextView itemUserAdvertsButtonsDefaultDecoratorReButtonText,
      @NonNull LinearLayout layoutEditButtons) {
    this.rootView = rootView;
    this.itemUserAdvertsButtonsDefaultDecoratorArchiveRe = itemUserAdvertsButtonsDefaultDecoratorArchiveRe;
    this.itemUserAdvertsButtonsDefaultDecoratorDeleteButton = itemUserAdvertsButtonsDefaultDecoratorDeleteButton;
    this.itemUserAdvertsButtonsDefaultDecoratorEditButton = itemUserAdvertsButtonsDefaultDecoratorEditButton;
    this.itemUserAdvertsButtonsDefaultDecoratorLimitPay = itemUserAdvertsButtonsDefaultDecoratorLimitPay;
    this.itemUserAdvertsButtonsDefaultDecoratorPromote = itemUserAdvertsButtonsDefaultDecoratorPromote;
    this.itemUserAdvertsButtonsDefaultDecoratorReButtonContainer = itemUserAdvertsButtonsDefaultDecoratorReButtonContainer;
    this.itemUserAdvertsButtonsDefaultDecoratorReButtonIcon = itemUserAdvertsButtonsDefaultDecoratorReButtonIcon;
    this.itemUserAdvertsButtonsDefaultDecoratorReButtonText = itemUserAdvertsButtonsDefaultDecoratorReButtonText;
    this.layoutEditButtons = layoutEditButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserAdvertsButtonsDefaultDecoratorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until some later
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserAdvertsButtonsDefaultDecoratorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for it. The view is not
    // attached here, and parent.addView below runs only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_user_adverts_buttons_default_decorator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserAdvertsButtonsDefaultDecoratorBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it names exactly the view that was missing.
    int id;
    // Lookups run in the order archive, delete, edit, limit pay, promote, container, icon, text,
    // edit-buttons layout. If both the delete and edit buttons are missing, only the delete id is
    // reported, because it is checked first and the break skips the rest.
    missingId: {
      id = R.id.item_user_adverts_buttons_default_decorator_archive_re;
      UserAdvertsBluePaymentButton itemUserAdvertsButtonsDefaultDecoratorArchiveRe = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsButtonsDefaultDecoratorArchiveRe == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_buttons_default_decorator_delete_button;
      IconButton itemUserAdvertsButtonsDefaultDecoratorDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsButtonsDefaultDecoratorDeleteButton == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_buttons_default_decorator_edit_button;
      IconButton itemUserAdvertsButtonsDefaultDecoratorEditButton = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsButtonsDefaultDecoratorEditButton == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_buttons_default_decorator_limit_pay;
      UserAdvertsBluePaymentButton itemUserAdvertsButtonsDefaultDecoratorLimitPay = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsButtonsDefaultDecoratorLimitPay == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_buttons_default_decorator_promote;
      UserAdvertsBluePaymentButton itemUserAdvertsButtonsDefaultDecoratorPromote = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsButtonsDefaultDecoratorPromote == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_buttons_default_decorator_re_button_container;
      LinearLayout itemUserAdvertsButtonsDefaultDecoratorReButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsButtonsDefaultDecoratorReButtonContainer == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_buttons_default_decorator_re_button_icon;
      ImageView itemUserAdvertsButtonsDefaultDecoratorReButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsButtonsDefaultDecoratorReButtonIcon == null) {
        break missingId;
      }

      id = R.id.item_user_adverts_buttons_default_decorator_re_button_text;
      TextView itemUserAdvertsButtonsDefaultDecoratorReButtonText = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAdvertsButtonsDefaultDecoratorReButtonText == null) {
        break missingId;
      }

      id = R.id.layoutEditButtons;
      LinearLayout layoutEditButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditButtons == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemUserAdvertsButtonsDefaultDecoratorBinding((LinearLayout) rootView,
          itemUserAdvertsButtonsDefaultDecoratorArchiveRe,
          itemUserAdvertsButtonsDefaultDecoratorDeleteButton,
          itemUserAdvertsButtonsDefaultDecoratorEditButton,
          itemUserAdvertsButtonsDefaultDecoratorLimitPay,
          itemUserAdvertsButtonsDefaultDecoratorPromote,
          itemUserAdvertsButtonsDefaultDecoratorReButtonContainer,
          itemUserAdvertsButtonsDefaultDecoratorReButtonIcon,
          itemUserAdvertsButtonsDefaultDecoratorReButtonText, layoutEditButtons);
    }
    // Reached only through a break, so id holds the missing view's id, which getResourceName turns
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
