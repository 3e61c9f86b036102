/*
 * Wraps the item_search_filter_expand_collapse layout, whose root view is a TextView; bind casts
 * that root and uses it both as getRoot's value and as the public view field. inflate builds the
 * layout, using parent only for layout params, and adds it to parent when asked before delegating
 * to bind.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uz.avtoelon.R;

public final class ItemSearchFilterExpandCollapseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemSearchFilterExpandCollapseView;

  private ItemSearchFilterExpandCollapseBinding(@NonNull TextView rootView,
      @NonNull TextView itemSearchFilterExpandCollapseView) {
    this.rootView = rootView;
    this.itemSearchFilterExpandCollapseView = itemSearchFilterExpandCollapseView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFilterExpandCollapseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFilterExpandCollapseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not parent.
    View root = inflater.inflate(R.layout.item_search_filter_expand_collapse, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFilterExpandCollapseBinding bind(@NonNull View rootView) {
    // A null root is rejected at runtime even though the parameter is annotated @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // No child lookup is done: the root is the view itself, so a root that is not a TextView fails
    // with ClassCastException.
    TextView itemSearchFilterExpandCollapseView = (TextView) rootView;

    return new ItemSearchFilterExpandCollapseBinding((TextView) rootView,
        itemSearchFilterExpandCollapseView);
  }
}
