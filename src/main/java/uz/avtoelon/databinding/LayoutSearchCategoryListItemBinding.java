/*
 * Binds a search category list item to typed fields. Its ConstraintLayout root holds a divider, a
 * label, a RectangularBadgeView badge, a count label, an icon, a nested title container and a text
 * under the title. Callers inflate the layout or pass an existing root to bind, which resolves all
 * seven children by ID in declaration order and builds the binding with every field non-null. The
 * first child not found stops binding with a NullPointerException whose message carries that ID's
 * resource name.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.menu.presentation.RectangularBadgeView;

public final class LayoutSearchCategoryListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held as a plain View, so the lookup accepts a view of any type under this ID.
     */
    @NonNull
    public final View itemCategoryDivider;

    @NonNull
    public final TextView itemCategoryLabel;

    @NonNull
    public final RectangularBadgeView layoutSearchCategoryListItemBadge;

    @NonNull
    public final TextView layoutSearchCategoryListItemCountLabel;

    @NonNull
    public final ImageView layoutSearchCategoryListItemIcon;

    /**
     * A ConstraintLayout found under the root by its own ID, distinct from rootView.
     */
    @NonNull
    public final ConstraintLayout layoutSearchCategoryListItemTitleContainer;

    @NonNull
    public final TextView layoutSearchCategoryListItemUnderTitle;

    private LayoutSearchCategoryListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull View itemCategoryDivider, @NonNull TextView itemCategoryLabel,
            @NonNull RectangularBadgeView layoutSearchCategoryListItemBadge,
            @NonNull TextView layoutSearchCategoryListItemCountLabel,
            @NonNull ImageView layoutSearchCategoryListItemIcon,
            @NonNull ConstraintLayout layoutSearchCategoryListItemTitleContainer,
            @NonNull TextView layoutSearchCategoryListItemUnderTitle) {
        this.rootView = rootView;
        this.itemCategoryDivider = itemCategoryDivider;
        this.itemCategoryLabel = itemCategoryLabel;
        this.layoutSearchCategoryListItemBadge = layoutSearchCategoryListItemBadge;
        this.layoutSearchCategoryListItemCountLabel = layoutSearchCategoryListItemCountLabel;
        this.layoutSearchCategoryListItemIcon = layoutSearchCategoryListItemIcon;
        this.layoutSearchCategoryListItemTitleContainer = layoutSearchCategoryListItemTitleContainer;
        this.layoutSearchCategoryListItemUnderTitle = layoutSearchCategoryListItemUnderTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned detached and without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the item root rather than the parent, and a given
        // parent supplies layout params. Attaching afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_search_category_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchCategoryListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks out to the throw with id set to that lookup's ID.
        // Example: if the icon is missing, the divider, label, badge and count label resolve
        // first, id becomes R.id.layout_search_category_list_item_icon, and the message names it.
        // The later children are not checked.
        missingId: {
            id = R.id.item_category_divider;
            View itemCategoryDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemCategoryDivider == null) {
                break missingId;
            }

            id = R.id.item_category_label;
            TextView itemCategoryLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemCategoryLabel == null) {
                break missingId;
            }

            id = R.id.layout_search_category_list_item_badge;
            // The generic lookup is cast to the badge view type at this assignment. A view of
            // another type under this ID fails with ClassCastException rather than returning null.
            RectangularBadgeView layoutSearchCategoryListItemBadge = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchCategoryListItemBadge == null) {
                break missingId;
            }

            id = R.id.layout_search_category_list_item_count_label;
            TextView layoutSearchCategoryListItemCountLabel = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchCategoryListItemCountLabel == null) {
                break missingId;
            }

            id = R.id.layout_search_category_list_item_icon;
            ImageView layoutSearchCategoryListItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchCategoryListItemIcon == null) {
                break missingId;
            }

            id = R.id.layout_search_category_list_item_title_container;
            ConstraintLayout layoutSearchCategoryListItemTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchCategoryListItemTitleContainer == null) {
                break missingId;
            }

            id = R.id.layout_search_category_list_item_under_title;
            TextView layoutSearchCategoryListItemUnderTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchCategoryListItemUnderTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout's root is a
            // ConstraintLayout.
            return new LayoutSearchCategoryListItemBinding((ConstraintLayout) rootView,
                    itemCategoryDivider, itemCategoryLabel, layoutSearchCategoryListItemBadge,
                    layoutSearchCategoryListItemCountLabel, layoutSearchCategoryListItemIcon,
                    layoutSearchCategoryListItemTitleContainer,
                    layoutSearchCategoryListItemUnderTitle);
        }
        // Reached only through a break, so id always holds the ID whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
