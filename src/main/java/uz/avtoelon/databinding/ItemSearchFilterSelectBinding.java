/*
 * Wraps the item_search_filter_select layout, whose root is a VerticalTitleValueArrowView; bind
 * casts that root and exposes the same object both through getRoot and as the public view field.
 * inflate builds the layout, using parent only for layout params, adds it to parent when asked and
 * then delegates to bind.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kz.albevo.kolesadesign.lists_items.VerticalTitleValueArrowView;

import uz.avtoelon.R;

public final class ItemSearchFilterSelectBinding implements ViewBinding {
  @NonNull
  private final VerticalTitleValueArrowView rootView;

  @NonNull
  public final VerticalTitleValueArrowView itemSearchFilterSelectView;

  private ItemSearchFilterSelectBinding(@NonNull VerticalTitleValueArrowView rootView,
      @NonNull VerticalTitleValueArrowView itemSearchFilterSelectView) {
    this.rootView = rootView;
    this.itemSearchFilterSelectView = itemSearchFilterSelectView;
  }

  @Override
  @NonNull
  public VerticalTitleValueArrowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root rather than parent.
    View root = inflater.inflate(R.layout.item_search_filter_select, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterSelectBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException naming rootView, despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // No child lookup is needed; a root of a different class fails with ClassCastException.
    VerticalTitleValueArrowView itemSearchFilterSelectView = (VerticalTitleValueArrowView) rootView;

    return new ItemSearchFilterSelectBinding((VerticalTitleValueArrowView) rootView,
        itemSearchFilterSelectView);
  }
}
