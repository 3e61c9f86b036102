/*
 * Binds layout_sort_chips_view_chip_view, whose root is one Chip with no children to resolve.
 * inflate creates it, attaches it to a parent if asked, and bind casts it to Chip.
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

public final class LayoutSortChipsViewChipViewBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private LayoutSortChipsViewChipViewBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSortChipsViewChipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the chip is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSortChipsViewChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_sort_chips_view_chip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSortChipsViewChipViewBinding bind(@NonNull View rootView) {
    // A null root fails immediately with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a Chip.
    Chip view = (Chip) rootView;
    return new LayoutSortChipsViewChipViewBinding(view);
  }
}
