/*
 * Wraps a ConstraintLayout form row for entering a price. The row has a title, an input field, a
 * segment selector and a row of average price range chips, plus a barrier and a guideline used for
 * positioning. Inflation always funnels into bind, which looks up six children by id in a fixed
 * order and reuses the root itself as the container field. It either returns a holder with every
 * field non-null or throws, naming the first id it could not find.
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
import uz.avtoelon.ui.widget.AveragePriceRangeChipsView;

public final class LayoutInputPriceWithSegmentAndChipsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier layoutInputWithSegmentBottomBarrier;

  /**
   * Refers to the same object as rootView and getRoot(), exposed under its own name.
   */
  @NonNull
  public final ConstraintLayout layoutInputWithSegmentContainer;

  @NonNull
  public final Guideline layoutInputWithSegmentGuideline;

  @NonNull
  public final InputView layoutInputWithSegmentInputView;

  @NonNull
  public final AveragePriceRangeChipsView layoutInputWithSegmentPriceChips;

  @NonNull
  public final SegmentView layoutInputWithSegmentSegmentView;

  @NonNull
  public final TextView layoutInputWithSegmentTitle;

  private LayoutInputPriceWithSegmentAndChipsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier layoutInputWithSegmentBottomBarrier,
      @NonNull ConstraintLayout layoutInputWithSegmentContainer,
      @NonNull Guideline layoutInputWithSegmentGuideline,
      @NonNull InputView layoutInputWithSegmentInputView,
      @NonNull AveragePriceRangeChipsView layoutInputWithSegmentPriceChips,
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
  public static LayoutInputPriceWithSegmentAndChipsViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputPriceWithSegmentAndChipsViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters. The view is added
    // afterwards when attachToParent is true, and a null parent in that case throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_input_price_with_segment_and_chips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputPriceWithSegmentAndChipsViewBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if the barrier and guideline are found but the input view is not, id holds the
    // input view's id at the break. The message then names that id and none of the earlier ones.
    missingId: {
      id = R.id.layout_input_with_segment_bottom_barrier;
      Barrier layoutInputWithSegmentBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputWithSegmentBottomBarrier == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and cannot fail. id still holds
      // the barrier id here, but the next step reassigns it before any further break.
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
      // findChildViewById returns a generic type, so a widget of a different class under this id
      // fails with ClassCastException at this assignment.
      AveragePriceRangeChipsView layoutInputWithSegmentPriceChips = ViewBindings.findChildViewById(rootView, id);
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

      // rootView is cast again instead of reusing the container local. Both refer to the same
      // instance.
      return new LayoutInputPriceWithSegmentAndChipsViewBinding((ConstraintLayout) rootView,
          layoutInputWithSegmentBottomBarrier, layoutInputWithSegmentContainer,
          layoutInputWithSegmentGuideline, layoutInputWithSegmentInputView,
          layoutInputWithSegmentPriceChips, layoutInputWithSegmentSegmentView,
          layoutInputWithSegmentTitle);
    }
    // Reached only through a break. The resource name of the last assigned id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
