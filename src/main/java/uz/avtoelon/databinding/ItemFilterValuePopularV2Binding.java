/*
 * Wraps a layout with a LinearLayout root holding an icon ImageView and a title TextView. bind
 * looks up the icon and then the title, and throws naming the first one missing. Otherwise it
 * builds a binding whose fields are all non-null. Both inflate overloads route through bind, so
 * they enforce the same checks.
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

public final class ItemFilterValuePopularV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemFilterValuePopularV2Icon;

  @NonNull
  public final TextView itemFilterValuePopularV2Title;

  private ItemFilterValuePopularV2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemFilterValuePopularV2Icon,
      @NonNull TextView itemFilterValuePopularV2Title) {
    this.rootView = rootView;
    this.itemFilterValuePopularV2Icon = itemFilterValuePopularV2Icon;
    this.itemFilterValuePopularV2Title = itemFilterValuePopularV2Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterValuePopularV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterValuePopularV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params only; attaching happens on the next lines and throws
    // NullPointerException if requested with a null parent.
    View root = inflater.inflate(R.layout.item_filter_value_popular_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterValuePopularV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.item_filter_value_popular_v2_icon;
      ImageView itemFilterValuePopularV2Icon = ViewBindings.findChildViewById(rootView, id);
      if (itemFilterValuePopularV2Icon == null) {
        break missingId;
      }

      // This is reached only when the icon was found; id now holds the title id, so a break here
      // reports the title.
      id = R.id.item_filter_value_popular_v2_title;
      TextView itemFilterValuePopularV2Title = ViewBindings.findChildViewById(rootView, id);
      if (itemFilterValuePopularV2Title == null) {
        break missingId;
      }

      // The LinearLayout cast comes after both lookups, so a root of another type that has both
      // children throws ClassCastException rather than the missing-view error.
      return new ItemFilterValuePopularV2Binding((LinearLayout) rootView,
          itemFilterValuePopularV2Icon, itemFilterValuePopularV2Title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
