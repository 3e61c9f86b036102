/*
 * Typed handle for a chip layout whose root view is a Material Chip. There are no child fields, so
 * bind only null-checks and casts the root.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import uz.avtoelon.R;

public final class LayoutAveragePriceRangeChipViewBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private LayoutAveragePriceRangeChipViewBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAveragePriceRangeChipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAveragePriceRangeChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the addView below attaches when requested.
    View root = inflater.inflate(R.layout.layout_average_price_range_chip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAveragePriceRangeChipViewBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null argument fails here with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a Chip.
    return new LayoutAveragePriceRangeChipViewBinding((Chip) rootView);
  }
}
