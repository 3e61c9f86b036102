/*
 * Binds a ConstraintLayout root for a top-up screen with a Button, an InputPriceView, a
 * PriceOptionsChipsView, a plain separator View and a Toolbar. The root is also exposed a second
 * time as the container field. inflate builds the tree from R.layout.fragment_balance_top_up and
 * calls bind. bind takes the container directly from the root and looks up the other five ids in
 * order, throwing on the first one that is absent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.input_price.InputPriceView;

import uz.avtoelon.R;
import uz.avtoelon.balancetopup.presentation.PriceOptionsChipsView;

public final class FragmentBalanceTopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentBalanceTopUpButton;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both. Changes made
   * through either field affect the same view.
   */
  @NonNull
  public final ConstraintLayout fragmentBalanceTopUpContainer;

  @NonNull
  public final InputPriceView fragmentBalanceTopUpInputPriceView;

  @NonNull
  public final PriceOptionsChipsView fragmentBalanceTopUpPriceOptionsContainer;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View fragmentBalanceTopUpSeparator;

  /**
   * The Toolbar is required. A layout without the layout_toolbar id makes bind throw.
   */
  @NonNull
  public final Toolbar layoutToolbar;

  private FragmentBalanceTopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentBalanceTopUpButton,
      @NonNull ConstraintLayout fragmentBalanceTopUpContainer,
      @NonNull InputPriceView fragmentBalanceTopUpInputPriceView,
      @NonNull PriceOptionsChipsView fragmentBalanceTopUpPriceOptionsContainer,
      @NonNull View fragmentBalanceTopUpSeparator, @NonNull Toolbar layoutToolbar) {
    this.rootView = rootView;
    this.fragmentBalanceTopUpButton = fragmentBalanceTopUpButton;
    this.fragmentBalanceTopUpContainer = fragmentBalanceTopUpContainer;
    this.fragmentBalanceTopUpInputPriceView = fragmentBalanceTopUpInputPriceView;
    this.fragmentBalanceTopUpPriceOptionsContainer = fragmentBalanceTopUpPriceOptionsContainer;
    this.fragmentBalanceTopUpSeparator = fragmentBalanceTopUpSeparator;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params. When attachToParent is
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_balance_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceTopUpBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup skip the constructor, while id keeps the id that failed so
    // that the code after the block can name it.
    missingId: {
      id = R.id.fragment_balance_top_up_button;
      Button fragmentBalanceTopUpButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBalanceTopUpButton == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by cast rather than looked up and cannot
      // trigger the missing-id path. The cast runs after only the button lookup. A root that is
      // not a ConstraintLayout but has the button therefore throws ClassCastException before the
      // remaining ids are checked.
      ConstraintLayout fragmentBalanceTopUpContainer = (ConstraintLayout) rootView;

      id = R.id.fragment_balance_top_up_input_price_view;
      InputPriceView fragmentBalanceTopUpInputPriceView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBalanceTopUpInputPriceView == null) {
        break missingId;
      }

      id = R.id.fragment_balance_top_up_price_options_container;
      // The custom PriceOptionsChipsView type is checked at this assignment. A view with this id
      // of another class throws ClassCastException.
      PriceOptionsChipsView fragmentBalanceTopUpPriceOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBalanceTopUpPriceOptionsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_balance_top_up_separator;
      View fragmentBalanceTopUpSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBalanceTopUpSeparator == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      Toolbar layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as the root and once as the container, so
      // both fields hold the same instance.
      return new FragmentBalanceTopUpBinding((ConstraintLayout) rootView,
          fragmentBalanceTopUpButton, fragmentBalanceTopUpContainer,
          fragmentBalanceTopUpInputPriceView, fragmentBalanceTopUpPriceOptionsContainer,
          fragmentBalanceTopUpSeparator, layoutToolbar);
    }
    // Reports only the first missing id in lookup order. For example, a layout lacking both the
    // separator and the toolbar yields a message about fragment_balance_top_up_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
