/*
 * Binds the sale-type switcher layout, which has a title, a radio group and two radio buttons
 * under a LinearLayout root. inflate creates the layout without attaching it, adds it to the
 * parent only when asked, and hands the new root to bind. bind looks up each child by ID and
 * throws on the first one it does not find. The one-argument inflate is the detached case with no
 * parent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutAdvertPostSwitcherSaleTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton layoutAdvertPostSwitcherSaleRentTerms;

  @NonNull
  public final RadioButton layoutAdvertPostSwitcherSaleTypeCash;

  @NonNull
  public final TextView layoutAdvertPostSwitcherSaleTypeTitle;

  @NonNull
  public final RadioGroup layoutAdvertPostSwitcherSaleTypeToggle;

  private LayoutAdvertPostSwitcherSaleTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton layoutAdvertPostSwitcherSaleRentTerms,
      @NonNull RadioButton layoutAdvertPostSwitcherSaleTypeCash,
      @NonNull TextView layoutAdvertPostSwitcherSaleTypeTitle,
      @NonNull RadioGroup layoutAdvertPostSwitcherSaleTypeToggle) {
    this.rootView = rootView;
    this.layoutAdvertPostSwitcherSaleRentTerms = layoutAdvertPostSwitcherSaleRentTerms;
    this.layoutAdvertPostSwitcherSaleTypeCash = layoutAdvertPostSwitcherSaleTypeCash;
    this.layoutAdvertPostSwitcherSaleTypeTitle = layoutAdvertPostSwitcherSaleTypeTitle;
    this.layoutAdvertPostSwitcherSaleTypeToggle = layoutAdvertPostSwitcherSaleTypeToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertPostSwitcherSaleTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root belongs to no view tree and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertPostSwitcherSaleTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the return value is the inflated root itself. A
    // non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.layout_advert_post_switcher_sale_type, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException, so attachToParent
    // only works when a parent is given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertPostSwitcherSaleTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in declaration order. The first null result breaks out of the block with id
    // left at that lookup's ID, so the constructor is never called.
    missingId: {
      id = R.id.layout_advert_post_switcher_sale_rent_terms;
      RadioButton layoutAdvertPostSwitcherSaleRentTerms = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPostSwitcherSaleRentTerms == null) {
        break missingId;
      }

      id = R.id.layout_advert_post_switcher_sale_type_cash;
      RadioButton layoutAdvertPostSwitcherSaleTypeCash = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPostSwitcherSaleTypeCash == null) {
        break missingId;
      }

      id = R.id.layout_advert_post_switcher_sale_type_title;
      TextView layoutAdvertPostSwitcherSaleTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPostSwitcherSaleTypeTitle == null) {
        break missingId;
      }

      id = R.id.layout_advert_post_switcher_sale_type_toggle;
      RadioGroup layoutAdvertPostSwitcherSaleTypeToggle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvertPostSwitcherSaleTypeToggle == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view exception, if bind is handed a
      // root that is not a LinearLayout.
      return new LayoutAdvertPostSwitcherSaleTypeBinding((LinearLayout) rootView,
          layoutAdvertPostSwitcherSaleRentTerms, layoutAdvertPostSwitcherSaleTypeCash,
          layoutAdvertPostSwitcherSaleTypeTitle, layoutAdvertPostSwitcherSaleTypeToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
