/*
 * Collects six required views from a ConstraintLayout root into one immutable holder: a close
 * ImageButton, a delete Button, a price EditText, a SegmentView, a title TextView and a Guideline.
 * inflate builds the tree from R.layout.fragment_advert_sold_price, attaches it only on request,
 * and passes the inflated root to bind. bind checks the ids in the order the fields are declared.
 * It stops at the first missing one with an exception naming that id, so a returned instance
 * always has every field set.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.segment.SegmentView;

import uz.avtoelon.R;

public final class FragmentAdvertSoldPriceBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, exposed through getRoot as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton fragmentAdvertSoldPriceCloseImageButton;

  @NonNull
  public final Button fragmentAdvertSoldPriceDeleteButton;

  @NonNull
  public final EditText fragmentAdvertSoldPriceEditText;

  @NonNull
  public final SegmentView fragmentAdvertSoldPriceSegmentView;

  @NonNull
  public final TextView fragmentAdvertSoldPriceTitleTextView;

  /**
   * The Guideline is required just like the visible widgets, so removing it from the layout makes
   * bind throw even though it is only a ConstraintLayout positioning helper.
   */
  @NonNull
  public final Guideline layoutInputWithSegmentGuideline;

  private FragmentAdvertSoldPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton fragmentAdvertSoldPriceCloseImageButton,
      @NonNull Button fragmentAdvertSoldPriceDeleteButton,
      @NonNull EditText fragmentAdvertSoldPriceEditText,
      @NonNull SegmentView fragmentAdvertSoldPriceSegmentView,
      @NonNull TextView fragmentAdvertSoldPriceTitleTextView,
      @NonNull Guideline layoutInputWithSegmentGuideline) {
    this.rootView = rootView;
    this.fragmentAdvertSoldPriceCloseImageButton = fragmentAdvertSoldPriceCloseImageButton;
    this.fragmentAdvertSoldPriceDeleteButton = fragmentAdvertSoldPriceDeleteButton;
    this.fragmentAdvertSoldPriceEditText = fragmentAdvertSoldPriceEditText;
    this.fragmentAdvertSoldPriceSegmentView = fragmentAdvertSoldPriceSegmentView;
    this.fragmentAdvertSoldPriceTitleTextView = fragmentAdvertSoldPriceTitleTextView;
    this.layoutInputWithSegmentGuideline = layoutInputWithSegmentGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertSoldPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach; the caller is responsible for placing the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertSoldPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root layout params generated by that
    // parent. Attaching is deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_advert_sold_price, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true. With a null parent in that case, addView
      // throws before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertSoldPriceBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in sequence, and only the first absent one is reported. For example, if
    // both the edit text and the segment view are missing, the message names
    // fragment_advert_sold_price_edit_text alone.
    missingId: {
      id = R.id.fragment_advert_sold_price_close_image_button;
      ImageButton fragmentAdvertSoldPriceCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertSoldPriceCloseImageButton == null) {
        break missingId;
      }

      id = R.id.fragment_advert_sold_price_delete_button;
      Button fragmentAdvertSoldPriceDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertSoldPriceDeleteButton == null) {
        break missingId;
      }

      id = R.id.fragment_advert_sold_price_edit_text;
      EditText fragmentAdvertSoldPriceEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertSoldPriceEditText == null) {
        break missingId;
      }

      id = R.id.fragment_advert_sold_price_segment_view;
      // The lookup result is typed by this assignment. A view that has this id but is not a
      // SegmentView causes a ClassCastException here, not the missing-id exception.
      SegmentView fragmentAdvertSoldPriceSegmentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertSoldPriceSegmentView == null) {
        break missingId;
      }

      id = R.id.fragment_advert_sold_price_title_text_view;
      TextView fragmentAdvertSoldPriceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAdvertSoldPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.layout_input_with_segment_guideline;
      Guideline layoutInputWithSegmentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWithSegmentGuideline == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root of the wrong type fails
      // here with ClassCastException.
      return new FragmentAdvertSoldPriceBinding((ConstraintLayout) rootView,
          fragmentAdvertSoldPriceCloseImageButton, fragmentAdvertSoldPriceDeleteButton,
          fragmentAdvertSoldPriceEditText, fragmentAdvertSoldPriceSegmentView,
          fragmentAdvertSoldPriceTitleTextView, layoutInputWithSegmentGuideline);
    }
    // Builds the message from the resource name of the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
