/*
 * Binds the rent terms block layout: a ConstraintLayout root holding a close button, a block title
 * and views grouped by name suffix into payment, period and prepay rows. Each row has a title
 * TextView, an input TextView, an arrow ImageView and a plain click View, and the names of two
 * divider Views tie them to the period and prepay rows. inflate builds the tree and bind resolves
 * all sixteen children by id in a fixed order. The binding is created only when every child is
 * found; otherwise bind throws naming the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutNewPostRentTermsBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both divider fields carry the layout_post_group_rent_terms prefix of their resource ids, not
   * the layout_post_rent_terms_block prefix that the other fifteen fields use.
   */
  @NonNull
  public final View layoutPostGroupRentTermsBottomDividerPeriod;

  @NonNull
  public final View layoutPostGroupRentTermsBottomDividerPrepay;

  /**
   * The arrow, click view, input and title fields come in payment, period and prepay triples, one
   * of each per row.
   */
  @NonNull
  public final ImageView layoutPostRentTermsBlockArrowPayment;

  @NonNull
  public final ImageView layoutPostRentTermsBlockArrowPeriod;

  @NonNull
  public final ImageView layoutPostRentTermsBlockArrowPrepay;

  @NonNull
  public final ImageButton layoutPostRentTermsBlockBtnClose;

  /**
   * Click views are declared as plain View, so callers reach only View methods such as
   * setOnClickListener through them without a cast.
   */
  @NonNull
  public final View layoutPostRentTermsBlockClickViewPayment;

  @NonNull
  public final View layoutPostRentTermsBlockClickViewPeriod;

  @NonNull
  public final View layoutPostRentTermsBlockClickViewPrepay;

  /**
   * The input fields are declared as TextView, so callers get TextView methods from them and
   * nothing more specific without a cast.
   */
  @NonNull
  public final TextView layoutPostRentTermsBlockInputPayment;

  @NonNull
  public final TextView layoutPostRentTermsBlockInputPeriod;

  @NonNull
  public final TextView layoutPostRentTermsBlockInputPrepay;

  /**
   * The block title is the only title field without a row suffix.
   */
  @NonNull
  public final TextView layoutPostRentTermsBlockTitle;

  @NonNull
  public final TextView layoutPostRentTermsBlockTitlePayment;

  @NonNull
  public final TextView layoutPostRentTermsBlockTitlePeriod;

  @NonNull
  public final TextView layoutPostRentTermsBlockTitlePrepay;

  /**
   * The parameters come sorted by name, in the same order bind looks them up; many share a type,
   * so swapping two arguments of one type would still compile but would mix up the views.
   */
  private LayoutNewPostRentTermsBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View layoutPostGroupRentTermsBottomDividerPeriod,
      @NonNull View layoutPostGroupRentTermsBottomDividerPrepay,
      @NonNull ImageView layoutPostRentTermsBlockArrowPayment,
      @NonNull ImageView layoutPostRentTermsBlockArrowPeriod,
      @NonNull ImageView layoutPostRentTermsBlockArrowPrepay,
      @NonNull ImageButton layoutPostRentTermsBlockBtnClose,
      @NonNull View layoutPostRentTermsBlockClickViewPayment,
      @NonNull View layoutPostRentTermsBlockClickViewPeriod,
      @NonNull View layoutPostRentTermsBlockClickViewPrepay,
      @NonNull TextView layoutPostRentTermsBlockInputPayment,
      @NonNull TextView layoutPostRentTermsBlockInputPeriod,
      @NonNull TextView layoutPostRentTermsBlockInputPrepay,
      @NonNull TextView layoutPostRentTermsBlockTitle,
      @NonNull TextView layoutPostRentTermsBlockTitlePayment,
      @NonNull TextView layoutPostRentTermsBlockTitlePeriod,
      @NonNull TextView layoutPostRentTermsBlockTitlePrepay) {
    this.rootView = rootView;
    this.layoutPostGroupRentTermsBottomDividerPeriod = layoutPostGroupRentTermsBottomDividerPeriod;
    this.layoutPostGroupRentTermsBottomDividerPrepay = layoutPostGroupRentTermsBottomDividerPrepay;
    this.layoutPostRentTermsBlockArrowPayment = layoutPostRentTermsBlockArrowPayment;
    this.layoutPostRentTermsBlockArrowPeriod = layoutPostRentTermsBlockArrowPeriod;
    this.layoutPostRentTermsBlockArrowPrepay = layoutPostRentTermsBlockArrowPrepay;
    this.layoutPostRentTermsBlockBtnClose = layoutPostRentTermsBlockBtnClose;
    this.layoutPostRentTermsBlockClickViewPayment = layoutPostRentTermsBlockClickViewPayment;
    this.layoutPostRentTermsBlockClickViewPeriod = layoutPostRentTermsBlockClickViewPeriod;
    this.layoutPostRentTermsBlockClickViewPrepay = layoutPostRentTermsBlockClickViewPrepay;
    this.layoutPostRentTermsBlockInputPayment = layoutPostRentTermsBlockInputPayment;
    this.layoutPostRentTermsBlockInputPeriod = layoutPostRentTermsBlockInputPeriod;
    this.layoutPostRentTermsBlockInputPrepay = layoutPostRentTermsBlockInputPrepay;
    this.layoutPostRentTermsBlockTitle = layoutPostRentTermsBlockTitle;
    this.layoutPostRentTermsBlockTitlePayment = layoutPostRentTermsBlockTitlePayment;
    this.layoutPostRentTermsBlockTitlePeriod = layoutPostRentTermsBlockTitlePeriod;
    this.layoutPostRentTermsBlockTitlePrepay = layoutPostRentTermsBlockTitlePrepay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewPostRentTermsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root carries no container layout parameters and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewPostRentTermsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; attachToParent true requires a non-null
    // parent because the add happens on the next line.
    View root = inflater.inflate(R.layout.layout_new_post_rent_terms_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewPostRentTermsBlockBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // Lookups run in field order and stop at the first null. For example, with both the close
    // button and the prepay title absent, id stops at layout_post_rent_terms_block_btn_close and
    // the later title is never searched.
    missingId: {
      id = R.id.layout_post_group_rent_terms_bottom_divider_period;
      View layoutPostGroupRentTermsBottomDividerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostGroupRentTermsBottomDividerPeriod == null) {
        break missingId;
      }

      id = R.id.layout_post_group_rent_terms_bottom_divider_prepay;
      View layoutPostGroupRentTermsBottomDividerPrepay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostGroupRentTermsBottomDividerPrepay == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_arrow_payment;
      ImageView layoutPostRentTermsBlockArrowPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockArrowPayment == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_arrow_period;
      ImageView layoutPostRentTermsBlockArrowPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockArrowPeriod == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_arrow_prepay;
      ImageView layoutPostRentTermsBlockArrowPrepay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockArrowPrepay == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so the cast happens at this assignment: a view
      // with this id that is not an ImageButton throws ClassCastException here instead of yielding
      // null.
      id = R.id.layout_post_rent_terms_block_btn_close;
      ImageButton layoutPostRentTermsBlockBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockBtnClose == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_click_view_payment;
      View layoutPostRentTermsBlockClickViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockClickViewPayment == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_click_view_period;
      View layoutPostRentTermsBlockClickViewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockClickViewPeriod == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_click_view_prepay;
      View layoutPostRentTermsBlockClickViewPrepay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockClickViewPrepay == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_input_payment;
      TextView layoutPostRentTermsBlockInputPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockInputPayment == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_input_period;
      TextView layoutPostRentTermsBlockInputPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockInputPeriod == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_input_prepay;
      TextView layoutPostRentTermsBlockInputPrepay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockInputPrepay == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_title;
      TextView layoutPostRentTermsBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockTitle == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_title_payment;
      TextView layoutPostRentTermsBlockTitlePayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockTitlePayment == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_title_period;
      TextView layoutPostRentTermsBlockTitlePeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockTitlePeriod == null) {
        break missingId;
      }

      id = R.id.layout_post_rent_terms_block_title_prepay;
      TextView layoutPostRentTermsBlockTitlePrepay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostRentTermsBlockTitlePrepay == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; casting the root to ConstraintLayout
      // throws ClassCastException if the root has another type.
      return new LayoutNewPostRentTermsBlockBinding((ConstraintLayout) rootView,
          layoutPostGroupRentTermsBottomDividerPeriod, layoutPostGroupRentTermsBottomDividerPrepay,
          layoutPostRentTermsBlockArrowPayment, layoutPostRentTermsBlockArrowPeriod,
          layoutPostRentTermsBlockArrowPrepay, layoutPostRentTermsBlockBtnClose,
          layoutPostRentTermsBlockClickViewPayment, layoutPostRentTermsBlockClickViewPeriod,
          layoutPostRentTermsBlockClickViewPrepay, layoutPostRentTermsBlockInputPayment,
          layoutPostRentTermsBlockInputPeriod, layoutPostRentTermsBlockInputPrepay,
          layoutPostRentTermsBlockTitle, layoutPostRentTermsBlockTitlePayment,
          layoutPostRentTermsBlockTitlePeriod, layoutPostRentTermsBlockTitlePrepay);
    }
    // getResourceName gives the package:type/entry form of the id that stopped the chain, which
    // the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
