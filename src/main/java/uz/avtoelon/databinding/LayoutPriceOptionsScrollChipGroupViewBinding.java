/*
 * Binds the price options layout, whose root is a shimmer container, to typed fields so callers
 * reach the chip group without their own lookups. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an existing root view straight to bind.
 * The same ShimmerFrameLayout object serves both as the root and as the shimmerLayout field.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;

import uz.avtoelon.R;

public final class LayoutPriceOptionsScrollChipGroupViewBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final ChipGroup layoutSortChipsViewChipGroup;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    private LayoutPriceOptionsScrollChipGroupViewBinding(
            @NonNull ShimmerFrameLayout rootView,
            @NonNull ChipGroup layoutSortChipsViewChipGroup,
            @NonNull ShimmerFrameLayout shimmerLayout) {
        this.rootView = rootView;
        this.layoutSortChipsViewChipGroup = layoutSortChipsViewChipGroup;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPriceOptionsScrollChipGroupViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPriceOptionsScrollChipGroupViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root. False
        // keeps the return value as the inflated root instead of the parent, and attaching happens
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_price_options_scroll_chip_group_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPriceOptionsScrollChipGroupViewBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block to the throw below, with id still
        // holding the ID that was not found.
        missingId: {
            id = R.id.layout_sort_chips_view_chip_group;
            ChipGroup layoutSortChipsViewChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (layoutSortChipsViewChipGroup == null) {
                break missingId;
            }

            // The root itself is the shimmer layout, so no lookup is needed. A root of another
            // type makes this cast throw ClassCastException.
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

            return new LayoutPriceOptionsScrollChipGroupViewBinding((ShimmerFrameLayout) rootView, layoutSortChipsViewChipGroup,
                    shimmerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
