/*
 * Gives typed access to the average-price-range chips layout: a HorizontalScrollView root holding
 * one ChipGroup. inflate turns the layout resource into views, optionally adds the root to a
 * parent, and hands the root to bind. bind looks up the chip group below the root and, if it is
 * absent, throws with the resource name of that id. Callers read the root through getRoot and fill
 * chips through the public ChipGroup field.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import uz.avtoelon.R;

public final class LayoutPostAdvertAveragePriceRangeChipsViewBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ChipGroup layoutPostAdvertAveragePriceRangeChipsViewChipGroup;

  private LayoutPostAdvertAveragePriceRangeChipsViewBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ChipGroup layoutPostAdvertAveragePriceRangeChipsViewChipGroup) {
    this.rootView = rootView;
    this.layoutPostAdvertAveragePriceRangeChipsViewChipGroup = layoutPostAdvertAveragePriceRangeChipsViewChipGroup;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostAdvertAveragePriceRangeChipsViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostAdvertAveragePriceRangeChipsViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, since the attach flag is false.
    // Whether the view is added is decided by the explicit check below.
    View root = inflater.inflate(R.layout.layout_post_advert_average_price_range_chips_view, parent, false);
    // A true flag with a null parent fails on addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostAdvertAveragePriceRangeChipsViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_post_advert_average_price_range_chips_view_chip_group;
      // findChildViewById searches the views below rootView, so the root itself never matches this
      // id.
      ChipGroup layoutPostAdvertAveragePriceRangeChipsViewChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostAdvertAveragePriceRangeChipsViewChipGroup == null) {
        // The block is left with id still holding the chip group id, so the code after the block
        // reports that name.
        break missingId;
      }

      // The cast runs only after the lookup succeeds. A root that is not a HorizontalScrollView
      // throws ClassCastException here instead of the missing-view error.
      return new LayoutPostAdvertAveragePriceRangeChipsViewBinding((HorizontalScrollView) rootView,
          layoutPostAdvertAveragePriceRangeChipsViewChipGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
