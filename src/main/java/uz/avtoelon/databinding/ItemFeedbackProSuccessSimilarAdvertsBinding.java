/*
 * Wraps a card layout: a ConstraintLayout root holding a Button, an ImageView and three TextViews.
 * bind resolves the five children in the order button, description, photo, price, title and stops
 * at the first missing one, so the exception names only that view even if several are absent. Only
 * after all five succeed is the root cast and the binding built. Both inflate overloads route
 * through bind, so inflated and bound views face the same checks.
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

public final class ItemFeedbackProSuccessSimilarAdvertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view under this id must be a Button or a subclass. findChildViewById's
   * generic result is cast on assignment, so a view of another type throws ClassCastException in
   * bind.
   */
  @NonNull
  public final Button itemFeedbackProSuccessSimilarAdvertsButtonSee;

  @NonNull
  public final TextView itemFeedbackProSuccessSimilarAdvertsDescription;

  @NonNull
  public final ImageView itemFeedbackProSuccessSimilarAdvertsPhoto;

  @NonNull
  public final TextView itemFeedbackProSuccessSimilarAdvertsPrice;

  @NonNull
  public final TextView itemFeedbackProSuccessSimilarAdvertsTitle;

  private ItemFeedbackProSuccessSimilarAdvertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button itemFeedbackProSuccessSimilarAdvertsButtonSee,
      @NonNull TextView itemFeedbackProSuccessSimilarAdvertsDescription,
      @NonNull ImageView itemFeedbackProSuccessSimilarAdvertsPhoto,
      @NonNull TextView itemFeedbackProSuccessSimilarAdvertsPrice,
      @NonNull TextView itemFeedbackProSuccessSimilarAdvertsTitle) {
    this.rootView = rootView;
    this.itemFeedbackProSuccessSimilarAdvertsButtonSee = itemFeedbackProSuccessSimilarAdvertsButtonSee;
    this.itemFeedbackProSuccessSimilarAdvertsDescription = itemFeedbackProSuccessSimilarAdvertsDescription;
    this.itemFeedbackProSuccessSimilarAdvertsPhoto = itemFeedbackProSuccessSimilarAdvertsPhoto;
    this.itemFeedbackProSuccessSimilarAdvertsPrice = itemFeedbackProSuccessSimilarAdvertsPrice;
    this.itemFeedbackProSuccessSimilarAdvertsTitle = itemFeedbackProSuccessSimilarAdvertsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackProSuccessSimilarAdvertsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackProSuccessSimilarAdvertsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params without attaching; attachToParent true needs a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_feedback_pro_success_similar_adverts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackProSuccessSimilarAdvertsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The button is checked first, so a layout lacking both the button and the title reports the
      // button's id.
      id = R.id.item_feedback_pro_success_similar_adverts_button_see;
      Button itemFeedbackProSuccessSimilarAdvertsButtonSee = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackProSuccessSimilarAdvertsButtonSee == null) {
        break missingId;
      }

      id = R.id.item_feedback_pro_success_similar_adverts_description;
      TextView itemFeedbackProSuccessSimilarAdvertsDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackProSuccessSimilarAdvertsDescription == null) {
        break missingId;
      }

      id = R.id.item_feedback_pro_success_similar_adverts_photo;
      ImageView itemFeedbackProSuccessSimilarAdvertsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackProSuccessSimilarAdvertsPhoto == null) {
        break missingId;
      }

      id = R.id.item_feedback_pro_success_similar_adverts_price;
      TextView itemFeedbackProSuccessSimilarAdvertsPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackProSuccessSimilarAdvertsPrice == null) {
        break missingId;
      }

      // The title is the last lookup; reaching the constructor means none of the five ids broke
      // out.
      id = R.id.item_feedback_pro_success_similar_adverts_title;
      TextView itemFeedbackProSuccessSimilarAdvertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedbackProSuccessSimilarAdvertsTitle == null) {
        break missingId;
      }

      // Three arguments share the TextView type, so swapping description, price or title would
      // still compile but bind the wrong views to the fields.
      return new ItemFeedbackProSuccessSimilarAdvertsBinding((ConstraintLayout) rootView,
          itemFeedbackProSuccessSimilarAdvertsButtonSee,
          itemFeedbackProSuccessSimilarAdvertsDescription, itemFeedbackProSuccessSimilarAdvertsPhoto,
          itemFeedbackProSuccessSimilarAdvertsPrice, itemFeedbackProSuccessSimilarAdvertsTitle);
    }
    // Resolves the id left by the break; if only the price was missing, it names the price entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
