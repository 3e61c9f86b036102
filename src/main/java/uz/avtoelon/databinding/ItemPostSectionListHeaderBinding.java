/*
 * Wraps the item_post_section_list_header layout, whose root is itself a TextView, so bind needs
 * no child lookup and stores that one view both as the root and as the title field. The inflate
 * overloads create the layout, attach it to a parent only on request, and delegate to bind.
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

public final class ItemPostSectionListHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemPostSectionListHeaderTitle;

  private ItemPostSectionListHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView itemPostSectionListHeaderTitle) {
    this.rootView = rootView;
    this.itemPostSectionListHeaderTitle = itemPostSectionListHeaderTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostSectionListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostSectionListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_section_list_header, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostSectionListHeaderBinding bind(@NonNull View rootView) {
    // A null root is rejected at runtime with a NullPointerException naming rootView, even though
    // the parameter is annotated @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // The title field and the root are the same object; a root of any other view type fails here
    // with ClassCastException.
    TextView itemPostSectionListHeaderTitle = (TextView) rootView;

    return new ItemPostSectionListHeaderBinding((TextView) rootView, itemPostSectionListHeaderTitle);
  }
}
