/*
 * Binds the item_search_results_advert_icon_parameter layout, a LinearLayout root holding an
 * ImageView and a TextView, both exposed as public final fields. The inflate overloads create the
 * layout, add it to parent only when asked, and pass the inflated root to bind. bind looks up the
 * two children by ID in order and throws, naming the first missing one, so no binding is built
 * with an absent view.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class ItemSearchResultsAdvertIconParameterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemSearchResultsAdvertIconParameterIcon;

  @NonNull
  public final TextView itemSearchResultsAdvertIconParameterValue;

  private ItemSearchResultsAdvertIconParameterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemSearchResultsAdvertIconParameterIcon,
      @NonNull TextView itemSearchResultsAdvertIconParameterValue) {
    this.rootView = rootView;
    this.itemSearchResultsAdvertIconParameterIcon = itemSearchResultsAdvertIconParameterIcon;
    this.itemSearchResultsAdvertIconParameterValue = itemSearchResultsAdvertIconParameterValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultsAdvertIconParameterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultsAdvertIconParameterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and handed to bind;
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.item_search_results_advert_icon_parameter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultsAdvertIconParameterBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup returns null, control breaks out of this block to the throw, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.item_search_results_advert_icon_parameter_icon;
      // findChildViewById returns null when no view under rootView has this ID.
      ImageView itemSearchResultsAdvertIconParameterIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsAdvertIconParameterIcon == null) {
        break missingId;
      }

      id = R.id.item_search_results_advert_icon_parameter_value;
      TextView itemSearchResultsAdvertIconParameterValue = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchResultsAdvertIconParameterValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new ItemSearchResultsAdvertIconParameterBinding((LinearLayout) rootView,
          itemSearchResultsAdvertIconParameterIcon, itemSearchResultsAdvertIconParameterValue);
    }
    // Example: if the icon is found but the value text is not, id is
    // R.id.item_search_results_advert_icon_parameter_value and the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
