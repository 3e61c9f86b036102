/*
 * Binds the cabinet balance-and-chat layout, whose views are inflated straight into a caller's
 * parent that then serves as the binding root. bind looks up nine child views one after another in
 * a fixed order and keeps them in final fields for callers to fill in and wire up. The first view
 * that is not found stops the search and ends in a NullPointerException naming that view's
 * resource, so a binding either holds all nine views or is never created.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutCabinetBalanceAndChatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView layoutCabinetBalanceAndChatAdminArrowIcon;

  @NonNull
  public final ImageView layoutCabinetBalanceAndChatAdminIcon;

  @NonNull
  public final TextView layoutCabinetBalanceAndChatAdminTitle;

  /**
   * Declared as a plain View, so the lookup accepts whatever view class carries this ID.
   */
  @NonNull
  public final View layoutCabinetBalanceAndChatAdminView;

  @NonNull
  public final TextView layoutCabinetBalanceAndChatAmountMoney;

  @NonNull
  public final TextView layoutCabinetBalanceAndChatBalanceTitle;

  @NonNull
  public final View layoutCabinetBalanceAndChatDivider;

  /**
   * A ConstraintLayout Group, which shows or hides the views it references together; it is looked
   * up like any other view.
   */
  @NonNull
  public final Group layoutCabinetBalanceAndChatGroup;

  @NonNull
  public final Button layoutCabinetBalanceAndChatRefill;

  /**
   * Private, so instances come only from bind, which passes only non-null views.
   */
  private LayoutCabinetBalanceAndChatBinding(@NonNull View rootView,
      @NonNull ImageView layoutCabinetBalanceAndChatAdminArrowIcon,
      @NonNull ImageView layoutCabinetBalanceAndChatAdminIcon,
      @NonNull TextView layoutCabinetBalanceAndChatAdminTitle,
      @NonNull View layoutCabinetBalanceAndChatAdminView,
      @NonNull TextView layoutCabinetBalanceAndChatAmountMoney,
      @NonNull TextView layoutCabinetBalanceAndChatBalanceTitle,
      @NonNull View layoutCabinetBalanceAndChatDivider, @NonNull Group layoutCabinetBalanceAndChatGroup,
      @NonNull Button layoutCabinetBalanceAndChatRefill) {
    this.rootView = rootView;
    this.layoutCabinetBalanceAndChatAdminArrowIcon = layoutCabinetBalanceAndChatAdminArrowIcon;
    this.layoutCabinetBalanceAndChatAdminIcon = layoutCabinetBalanceAndChatAdminIcon;
    this.layoutCabinetBalanceAndChatAdminTitle = layoutCabinetBalanceAndChatAdminTitle;
    this.layoutCabinetBalanceAndChatAdminView = layoutCabinetBalanceAndChatAdminView;
    this.layoutCabinetBalanceAndChatAmountMoney = layoutCabinetBalanceAndChatAmountMoney;
    this.layoutCabinetBalanceAndChatBalanceTitle = layoutCabinetBalanceAndChatBalanceTitle;
    this.layoutCabinetBalanceAndChatDivider = layoutCabinetBalanceAndChatDivider;
    this.layoutCabinetBalanceAndChatGroup = layoutCabinetBalanceAndChatGroup;
    this.layoutCabinetBalanceAndChatRefill = layoutCabinetBalanceAndChatRefill;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCabinetBalanceAndChatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the layout's views become content of this parent and are then searched for
    // from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the returned view is not kept because bind works from
    // parent.
    inflater.inflate(R.layout.layout_cabinet_balance_and_chat, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCabinetBalanceAndChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step below sets id before searching, so a break leaves id on the view that was missing.
    // For example, if the admin title is absent, the arrow icon and admin icon already found are
    // dropped, and id equals the admin title ID when control reaches the error.
    missingId: {
      id = R.id.layout_cabinet_balance_and_chat_admin_arrow_icon;
      // The view class is inferred from this declaration, so a view with this ID but of another
      // class fails with a ClassCastException here rather than with the missing-view error.
      ImageView layoutCabinetBalanceAndChatAdminArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetBalanceAndChatAdminArrowIcon == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_balance_and_chat_admin_icon;
      ImageView layoutCabinetBalanceAndChatAdminIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetBalanceAndChatAdminIcon == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_balance_and_chat_admin_title;
      TextView layoutCabinetBalanceAndChatAdminTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetBalanceAndChatAdminTitle == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_balance_and_chat_admin_view;
      View layoutCabinetBalanceAndChatAdminView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetBalanceAndChatAdminView == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_balance_and_chat_amount_money;
      TextView layoutCabinetBalanceAndChatAmountMoney = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetBalanceAndChatAmountMoney == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_balance_and_chat_balance_title;
      TextView layoutCabinetBalanceAndChatBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetBalanceAndChatBalanceTitle == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_balance_and_chat_divider;
      View layoutCabinetBalanceAndChatDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetBalanceAndChatDivider == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_balance_and_chat_group;
      Group layoutCabinetBalanceAndChatGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetBalanceAndChatGroup == null) {
        break missingId;
      }

      id = R.id.layout_cabinet_balance_and_chat_refill;
      Button layoutCabinetBalanceAndChatRefill = ViewBindings.findChildViewById(rootView, id);
      if (layoutCabinetBalanceAndChatRefill == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new LayoutCabinetBalanceAndChatBinding(rootView,
          layoutCabinetBalanceAndChatAdminArrowIcon, layoutCabinetBalanceAndChatAdminIcon,
          layoutCabinetBalanceAndChatAdminTitle, layoutCabinetBalanceAndChatAdminView,
          layoutCabinetBalanceAndChatAmountMoney, layoutCabinetBalanceAndChatBalanceTitle,
          layoutCabinetBalanceAndChatDivider, layoutCabinetBalanceAndChatGroup,
          layoutCabinetBalanceAndChatRefill);
    }
    // Resolves the last searched ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
