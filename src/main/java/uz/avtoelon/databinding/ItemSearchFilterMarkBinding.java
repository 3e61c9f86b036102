/*
 * Wraps the item_search_filter_mark layout, whose root is a BrandModelPositionView; bind casts
 * that root and uses the one object as both getRoot's value and the public view field. inflate
 * builds the layout, using parent only for layout params, then adds it to parent when asked and
 * delegates to bind.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;
import uz.avtoelon.searchv2.presentation.ui.BrandModelPositionView;

public final class ItemSearchFilterMarkBinding implements ViewBinding {
  @NonNull
  private final BrandModelPositionView rootView;

  @NonNull
  public final BrandModelPositionView itemSearchFilterMarkView;

  private ItemSearchFilterMarkBinding(@NonNull BrandModelPositionView rootView,
      @NonNull BrandModelPositionView itemSearchFilterMarkView) {
    this.rootView = rootView;
    this.itemSearchFilterMarkView = itemSearchFilterMarkView;
  }

  @Override
  @NonNull
  public BrandModelPositionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not parent.
    View root = inflater.inflate(R.layout.item_search_filter_mark, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterMarkBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException naming rootView, despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // No child is looked up; a root of any other class fails here with ClassCastException.
    BrandModelPositionView itemSearchFilterMarkView = (BrandModelPositionView) rootView;

    return new ItemSearchFilterMarkBinding((BrandModelPositionView) rootView,
        itemSearchFilterMarkView);
  }
}
