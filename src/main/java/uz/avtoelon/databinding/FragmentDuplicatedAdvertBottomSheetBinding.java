/*
 * Inflates one layout and holds typed references to twelve of its child views plus its
 * ConstraintLayout root, so a screen can reach its buttons, texts and images without looking each
 * one up itself. Control runs one way: either inflate overload ends in bind, and bind is the only
 * caller of the private constructor, so every instance has passed all twelve lookups. bind can
 * also be called on a view inflated elsewhere, provided that view is a ConstraintLayout and
 * contains every required id. The binding keeps no state beyond these final references.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

/**
 * Instances only hold references and never change them after construction; nothing here clears
 * them, so a caller that keeps the binding also keeps every referenced view reachable.
 */
public final class FragmentDuplicatedAdvertBottomSheetBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class, so getRoot can return it
   * without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field receives exactly the view found for its id in bind; findChildViewById returns a
   * generic type, so a view of another class under that id fails with ClassCastException when
   * assigned there.
   */
  @NonNull
  public final LinearLayout fragmentDuplicatedAdvertBottomSheetAdvertDescContainer;

  @NonNull
  public final ImageView fragmentDuplicatedAdvertBottomSheetAdvertDescCurrencySmall;

  @NonNull
  public final TextView fragmentDuplicatedAdvertBottomSheetAdvertDescriptionTitle;

  @NonNull
  public final Button fragmentDuplicatedAdvertBottomSheetAdvertEditButton;

  @NonNull
  public final FrameLayout fragmentDuplicatedAdvertBottomSheetAdvertEditButtonContainer;

  @NonNull
  public final ImageView fragmentDuplicatedAdvertBottomSheetAdvertPhoto;

  @NonNull
  public final Button fragmentDuplicatedAdvertBottomSheetAdvertPostButton;

  @NonNull
  public final TextView fragmentDuplicatedAdvertBottomSheetAdvertPrice;

  @NonNull
  public final TextView fragmentDuplicatedAdvertBottomSheetAdvertTitle;

  @NonNull
  public final Button fragmentDuplicatedAdvertBottomSheetCabinetButton;

  @NonNull
  public final FrameLayout fragmentDuplicatedAdvertBottomSheetLoadingView;

  @NonNull
  public final TextView fragmentDuplicatedAdvertBottomSheetTitle;

  /**
   * Private, so bind is the only way to get an instance; it stores each argument unchanged and
   * checks nothing, relying on bind having rejected nulls.
   */
  private FragmentDuplicatedAdvertBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fragmentDuplicatedAdvertBottomSheetAdvertDescContainer,
      @NonNull ImageView fragmentDuplicatedAdvertBottomSheetAdvertDescCurrencySmall,
      @NonNull TextView fragmentDuplicatedAdvertBottomSheetAdvertDescriptionTitle,
      @NonNull Button fragmentDuplicatedAdvertBottomSheetAdvertEditButton,
      @NonNull FrameLayout fragmentDuplicatedAdvertBottomSheetAdvertEditButtonContainer,
      @NonNull ImageView fragmentDuplicatedAdvertBottomSheetAdvertPhoto,
      @NonNull Button fragmentDuplicatedAdvertBottomSheetAdvertPostButton,
      @NonNull TextView fragmentDuplicatedAdvertBottomSheetAdvertPrice,
      @NonNull TextView fragmentDuplicatedAdvertBottomSheetAdvertTitle,
      @NonNull Button fragmentDuplicatedAdvertBottomSheetCabinetButton,
      @NonNull FrameLayout fragmentDuplicatedAdvertBottomSheetLoadingView,
      @NonNull TextView fragmentDuplicatedAdvertBottomSheetTitle) {
    this.rootView = rootView;
    this.fragmentDuplicatedAdvertBottomSheetAdvertDescContainer = fragmentDuplicatedAdvertBottomSheetAdvertDescContainer;
    this.fragmentDuplicatedAdvertBottomSheetAdvertDescCurrencySmall = fragmentDuplicatedAdvertBottomSheetAdvertDescCurrencySmall;
    this.fragmentDuplicatedAdvertBottomSheetAdvertDescriptionTitle = fragmentDuplicatedAdvertBottomSheetAdvertDescriptionTitle;
    this.fragmentDuplicatedAdvertBottomSheetAdvertEditButton = fragmentDuplicatedAdvertBottomSheetAdvertEditButton;
    this.fragmentDuplicatedAdvertBottomSheetAdvertEditButtonContainer = fragmentDuplicatedAdvertBottomSheetAdvertEditButtonContainer;
    this.fragmentDuplicatedAdvertBottomSheetAdvertPhoto = fragmentDuplicatedAdvertBottomSheetAdvertPhoto;
    this.fragmentDuplicatedAdvertBottomSheetAdvertPostButton = fragmentDuplicatedAdvertBottomSheetAdvertPostButton;
    this.fragmentDuplicatedAdvertBottomSheetAdvertPrice = fragmentDuplicatedAdvertBottomSheetAdvertPrice;
    this.fragmentDuplicatedAdvertBottomSheetAdvertTitle = fragmentDuplicatedAdvertBottomSheetAdvertTitle;
    this.fragmentDuplicatedAdvertBottomSheetCabinetButton = fragmentDuplicatedAdvertBottomSheetCabinetButton;
    this.fragmentDuplicatedAdvertBottomSheetLoadingView = fragmentDuplicatedAdvertBottomSheetLoadingView;
    this.fragmentDuplicatedAdvertBottomSheetTitle = fragmentDuplicatedAdvertBottomSheetTitle;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to ConstraintLayout as the ViewBinding
   * interface allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Use when no parent is known: it passes a null parent and false, so the root is inflated
   * without layout parameters from a parent and is not attached anywhere.
   */
  @NonNull
  public static FragmentDuplicatedAdvertBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly. For example, inflate(inflater, container, true) inflates, adds the root as the
   * last child of container, then binds.
   */
  @NonNull
  public static FragmentDuplicatedAdvertBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent while leaving the attach step to the code below, so the returned view is the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_duplicated_advert_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up all twelve ids in field order and returns a binding only if every one is found;
   * otherwise it throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static FragmentDuplicatedAdvertBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    // Any break leaves this block and skips the return, so the code after the block is reached
    // only after a failed lookup.
    missingId: {
      id = R.id.fragment_duplicated_advert_bottom_sheet_advert_desc_container;
      // findChildViewById searches among rootView's children for the id; null means no view with
      // that id exists under the root.
      LinearLayout fragmentDuplicatedAdvertBottomSheetAdvertDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetAdvertDescContainer == null) {
        // Stops at the first absent view and checks no later ids: if both the currency image and
        // the price were missing, the message would name only the currency image's id.
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_advert_desc_currency_small;
      ImageView fragmentDuplicatedAdvertBottomSheetAdvertDescCurrencySmall = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetAdvertDescCurrencySmall == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_advert_description_title;
      TextView fragmentDuplicatedAdvertBottomSheetAdvertDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetAdvertDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_advert_edit_button;
      Button fragmentDuplicatedAdvertBottomSheetAdvertEditButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetAdvertEditButton == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_advert_edit_button_container;
      FrameLayout fragmentDuplicatedAdvertBottomSheetAdvertEditButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetAdvertEditButtonContainer == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_advert_photo;
      ImageView fragmentDuplicatedAdvertBottomSheetAdvertPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetAdvertPhoto == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_advert_post_button;
      Button fragmentDuplicatedAdvertBottomSheetAdvertPostButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetAdvertPostButton == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_advert_price;
      TextView fragmentDuplicatedAdvertBottomSheetAdvertPrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetAdvertPrice == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_advert_title;
      TextView fragmentDuplicatedAdvertBottomSheetAdvertTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetAdvertTitle == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_cabinet_button;
      Button fragmentDuplicatedAdvertBottomSheetCabinetButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetCabinetButton == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_loading_view;
      FrameLayout fragmentDuplicatedAdvertBottomSheetLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetLoadingView == null) {
        break missingId;
      }

      id = R.id.fragment_duplicated_advert_bottom_sheet_title;
      TextView fragmentDuplicatedAdvertBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDuplicatedAdvertBottomSheetTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast of rootView is the last
      // check and throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentDuplicatedAdvertBottomSheetBinding((ConstraintLayout) rootView,
          fragmentDuplicatedAdvertBottomSheetAdvertDescContainer,
          fragmentDuplicatedAdvertBottomSheetAdvertDescCurrencySmall,
          fragmentDuplicatedAdvertBottomSheetAdvertDescriptionTitle,
          fragmentDuplicatedAdvertBottomSheetAdvertEditButton,
          fragmentDuplicatedAdvertBottomSheetAdvertEditButtonContainer,
          fragmentDuplicatedAdvertBottomSheetAdvertPhoto,
          fragmentDuplicatedAdvertBottomSheetAdvertPostButton,
          fragmentDuplicatedAdvertBottomSheetAdvertPrice,
          fragmentDuplicatedAdvertBottomSheetAdvertTitle,
          fragmentDuplicatedAdvertBottomSheetCabinetButton,
          fragmentDuplicatedAdvertBottomSheetLoadingView,
          fragmentDuplicatedAdvertBottomSheetTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time as a NullPointerException carrying that name, rather than
    // as a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
