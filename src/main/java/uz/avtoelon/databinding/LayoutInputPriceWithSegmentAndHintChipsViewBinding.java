/*
 * Wraps a ConstraintLayout price-entry row with a title, an input field, a segment selector and a
 * row of hint price range chips, positioned by a barrier and a guideline. It has the same field
 * set and lookup order as the average-price variant, differing only in the chips widget class and
 * the inflated layout. Every inflate call reaches bind, which resolves six children one by one,
 * takes the container from the root without a lookup, and throws on the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kz.albevo.kolesadesign.input.InputView;
import kz.albevo.kolesadesign.segment.SegmentView;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.HintPriceRangeChipsView;

public final class LayoutInputPriceWithSegmentAndHintChipsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier layoutInputWithSegmentBottomBarrier;

  /**
   * Holds the root view again under its own name, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutInputWithSegmentContainer;

  @NonNull
  public final Guideline layoutInputWithSegmentGuideline;

  @NonNull
  public final InputView layoutInputWithSegmentInputView;

  /**
   * Typed as HintPriceRangeChipsView; a different widget class under this id makes bind throw
   * ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final HintPriceRangeChipsView layoutInputWithSegmentPriceChips;

  @NonNull
  public final SegmentView layoutInputWithSegmentSegmentView;

  @NonNull
  public final TextView layoutInputWithSegmentTitle;

  private LayoutInputPriceWithSegmentAndHintChipsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier layoutInputWithSegmentBottomBarrier,
      @NonNull ConstraintLayout layoutInputWithSegmentContainer,
      @NonNull Guideline layoutInputWithSegmentGuideline,
      @NonNull InputView layoutInputWithSegmentInputView,
      @NonNull HintPriceRangeChipsView layoutInputWithSegmentPriceChips,
      @NonNull SegmentView layoutInputWithSegmentSegmentView,
      @NonNull TextView layoutInputWithSegmentTitle) {
    this.rootView = rootView;
    this.layoutInputWithSegmentBottomBarrier = layoutInputWithSegmentBottomBarrier;
    this.layoutInputWithSegmentContainer = layoutInputWithSegmentContainer;
    this.layoutInputWithSegmentGuideline = layoutInputWithSegmentGuideline;
    this.layoutInputWithSegmentInputView = layoutInputWithSegmentInputView;
    this.layoutInputWithSegmentPriceChips = layoutInputWithSegmentPriceChips;
    this.layoutInputWithSegmentSegmentView = layoutInputWithSegmentSegmentView;
    this.layoutInputWithSegmentTitle = layoutInputWithSegmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputPriceWithSegmentAndHintChipsViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputPriceWithSegmentAndHintChipsViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation, and attaching happens below
    // on request. Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_input_price_with_segment_and_hint_chips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputPriceWithSegmentAndHintChipsViewBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if only the title is missing, five lookups succeed, id is left at the title id,
    // and the thrown message names the title resource.
    missingId: {
      id = R.id.layout_input_with_segment_bottom_barrier;
      Barrier layoutInputWithSegmentBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWithSegmentBottomBarrier == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root, so this step cannot cause a break.
      // id keeps its previous value.
      ConstraintLayout layoutInputWithSegmentContainer = (ConstraintLayout) rootView;

      id = R.id.layout_input_with_segment_guideline;
      Guideline layoutInputWithSegmentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWithSegmentGuideline == null) {
        break missingId;
      }

      id = R.id.layout_input_with_segment_input_view;
      InputView layoutInputWithSegmentInputView = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWithSegmentInputView == null) {
        break missingId;
      }

      id = R.id.layout_input_with_segment_price_chips;
      // The assignment checks the returned view's class, so a mismatched widget fails here.
      HintPriceRangeChipsView layoutInputWithSegmentPriceChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWithSegmentPriceChips == null) {
        break missingId;
      }

      id = R.id.layout_input_with_segment_segment_view;
      SegmentView layoutInputWithSegmentSegmentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWithSegmentSegmentView == null) {
        break missingId;
      }

      id = R.id.layout_input_with_segment_title;
      TextView layoutInputWithSegmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWithSegmentTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. Both casts produce the same object
      // as the container field.
      return new LayoutInputPriceWithSegmentAndHintChipsViewBinding((ConstraintLayout) rootView,
          layoutInputWithSegmentBottomBarrier, layoutInputWithSegmentContainer,
          layoutInputWithSegmentGuideline, layoutInputWithSegmentInputView,
          layoutInputWithSegmentPriceChips, layoutInputWithSegmentSegmentView,
          layoutInputWithSegmentTitle);
    }
    // Only a failed lookup reaches this point. The resource name of id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
