/*
 * Wraps the brand header layout: a LinearLayout root and its title TextView. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up the title under the root and throws
 * with its resource name if it is absent.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemBrandHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBrandHeaderTitle;

  private ItemBrandHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemBrandHeaderTitle) {
    this.rootView = rootView;
    this.itemBrandHeaderTitle = itemBrandHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrandHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrandHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView with NullPointerException;
    // otherwise the parent only shapes layout params.
    View root = inflater.inflate(R.layout.item_brand_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrandHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.item_brand_header_title;
      TextView itemBrandHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemBrandHeaderTitle == null) {
        break missingId;
      }

      // When the title is found but the root is not a LinearLayout, this cast ends in
      // ClassCastException.
      return new ItemBrandHeaderBinding((LinearLayout) rootView, itemBrandHeaderTitle);
    }
    // getResourceName turns the int id into a "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
