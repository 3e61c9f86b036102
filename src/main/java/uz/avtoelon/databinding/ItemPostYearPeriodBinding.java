/*
 * Binds the item_post_year_period layout, a LinearLayout root with two nested LinearLayouts, an
 * ImageView and a TextView, each exposed as a public final field. The inflate overloads inflate
 * the layout, add it to parent only when asked, and pass the inflated root to bind. bind resolves
 * the four children by ID in a fixed order and throws on the first one absent, so no binding is
 * returned with a missing view.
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

public final class ItemPostYearPeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemPostYearPeriodContainer;

  @NonNull
  public final ImageView itemPostYearPeriodTitleArrow;

  @NonNull
  public final LinearLayout itemPostYearPeriodTitleLayout;

  @NonNull
  public final TextView itemPostYearPeriodTitleText;

  private ItemPostYearPeriodBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemPostYearPeriodContainer,
      @NonNull ImageView itemPostYearPeriodTitleArrow,
      @NonNull LinearLayout itemPostYearPeriodTitleLayout,
      @NonNull TextView itemPostYearPeriodTitleText) {
    this.rootView = rootView;
    this.itemPostYearPeriodContainer = itemPostYearPeriodContainer;
    this.itemPostYearPeriodTitleArrow = itemPostYearPeriodTitleArrow;
    this.itemPostYearPeriodTitleLayout = itemPostYearPeriodTitleLayout;
    this.itemPostYearPeriodTitleText = itemPostYearPeriodTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostYearPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostYearPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_post_year_period, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostYearPeriodBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return to the throw, with id holding the ID that was not found.
    missingId: {
      id = R.id.item_post_year_period_container;
      // findChildViewById returns null when no view under rootView carries this ID.
      LinearLayout itemPostYearPeriodContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemPostYearPeriodContainer == null) {
        break missingId;
      }

      id = R.id.item_post_year_period_title_arrow;
      ImageView itemPostYearPeriodTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemPostYearPeriodTitleArrow == null) {
        break missingId;
      }

      id = R.id.item_post_year_period_title_layout;
      LinearLayout itemPostYearPeriodTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemPostYearPeriodTitleLayout == null) {
        break missingId;
      }

      id = R.id.item_post_year_period_title_text;
      TextView itemPostYearPeriodTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemPostYearPeriodTitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new ItemPostYearPeriodBinding((LinearLayout) rootView, itemPostYearPeriodContainer,
          itemPostYearPeriodTitleArrow, itemPostYearPeriodTitleLayout, itemPostYearPeriodTitleText);
    }
    // Example: if the container and arrow exist but the title layout does not, id remains
    // R.id.item_post_year_period_title_layout and the message reports that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
