/*
 * Binds layout_sort_chips_view, a HorizontalScrollView root that holds one ChipGroup. inflate
 * creates the tree, optionally attaches it, and passes it to bind. bind finds the group by id and
 * wraps it with the root, or throws with the group's resource name when the group is absent.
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

public final class LayoutSortChipsViewBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * This is the container found under the root by id. It is never null in a binding returned by
   * bind.
   */
  @NonNull
  public final ChipGroup layoutSortChipsViewChipGroup;

  private LayoutSortChipsViewBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ChipGroup layoutSortChipsViewChipGroup) {
    this.rootView = rootView;
    this.layoutSortChipsViewChipGroup = layoutSortChipsViewChipGroup;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSortChipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSortChipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A true attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_sort_chips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSortChipsViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.layout_sort_chips_view_chip_group;
      ChipGroup layoutSortChipsViewChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSortChipsViewChipGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a HorizontalScrollView.
      return new LayoutSortChipsViewBinding((HorizontalScrollView) rootView,
          layoutSortChipsViewChipGroup);
    }
    // Only reached when the chip group lookup fails. The id is converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
