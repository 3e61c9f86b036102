/*
 * Inflates the chip shimmer frame layout, whose root is a Material Chip with no bound children, so
 * the binding only wraps that root.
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

public final class LayoutChipViewShimmerFrameBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  /**
   * Holds the root alone; there are no child view fields.
   */
  private LayoutChipViewShimmerFrameBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChipViewShimmerFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChipViewShimmerFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the Chip root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.layout_chip_view_shimmer_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChipViewShimmerFrameBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check keeps a null root out of the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a Chip, or this cast throws a ClassCastException.
    return new LayoutChipViewShimmerFrameBinding((Chip) rootView);
  }
}
