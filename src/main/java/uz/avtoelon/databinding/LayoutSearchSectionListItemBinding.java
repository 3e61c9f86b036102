/*
 * Binds a list item layout with a ConstraintLayout root holding a divider, a label and a count
 * label. inflate turns the layout resource into views and calls bind, which looks up the three
 * children by id in order. bind creates the binding only if every child is found; otherwise it
 * throws with the first missing id.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutSearchSectionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so only generic View methods such as setVisibility are available on it
   * without a cast.
   */
  @NonNull
  public final View itemCategoryDivider;

  @NonNull
  public final TextView itemCategoryLabel;

  @NonNull
  public final TextView layoutSearchSectionListItemCountLabel;

  private LayoutSearchSectionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemCategoryDivider, @NonNull TextView itemCategoryLabel,
      @NonNull TextView layoutSearchSectionListItemCountLabel) {
    this.rootView = rootView;
    this.itemCategoryDivider = itemCategoryDivider;
    this.itemCategoryLabel = itemCategoryLabel;
    this.layoutSearchSectionListItemCountLabel = layoutSearchSectionListItemCountLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchSectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchSectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the layout root as the return value. The
    // view is then attached by hand, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_search_section_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchSectionListItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup first sets id, so a break carries the missing view's id to the throw. If only
    // the count label is absent, the first two lookups succeed and the message names the count
    // label.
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

      id = R.id.layout_search_section_list_item_count_label;
      TextView layoutSearchSectionListItemCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchSectionListItemCountLabel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new LayoutSearchSectionListItemBinding((ConstraintLayout) rootView,
          itemCategoryDivider, itemCategoryLabel, layoutSearchSectionListItemCountLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
