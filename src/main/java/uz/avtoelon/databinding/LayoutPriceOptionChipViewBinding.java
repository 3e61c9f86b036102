/*
 * Wraps a layout whose root is a single Material Chip and which has no child fields. The inflate
 * overloads create the chip and pass it to bind, which rejects null and casts it. Callers use
 * getRoot to reach the chip directly.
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

public final class LayoutPriceOptionChipViewBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private LayoutPriceOptionChipViewBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPriceOptionChipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPriceOptionChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the chip is added to it below only on
    // request.
    View root = inflater.inflate(R.layout.layout_price_option_chip_view, parent, false);
    // Requesting attach with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPriceOptionChipViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip throws ClassCastException here.
    return new LayoutPriceOptionChipViewBinding((Chip) rootView);
  }
}
