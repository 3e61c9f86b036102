/*
 * Binds a layout made of a ConstraintLayout root with a LinearLayout, an ImageView and a TextView
 * as children. inflate creates the views from the layout resource and calls bind. bind fetches the
 * three children by id in turn and builds the binding only when all are present; the first missing
 * one ends the lookups and is named in the exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutSearchResultsAdvertProlongViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, not a button class, so only LinearLayout and View methods apply without
   * a cast.
   */
  @NonNull
  public final LinearLayout layoutSearchResultsAdvertProlongViewButton;

  @NonNull
  public final ImageView layoutSearchResultsAdvertProlongViewIcon;

  @NonNull
  public final TextView layoutSearchResultsAdvertProlongViewTitle;

  private LayoutSearchResultsAdvertProlongViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutSearchResultsAdvertProlongViewButton,
      @NonNull ImageView layoutSearchResultsAdvertProlongViewIcon,
      @NonNull TextView layoutSearchResultsAdvertProlongViewTitle) {
    this.rootView = rootView;
    this.layoutSearchResultsAdvertProlongViewButton = layoutSearchResultsAdvertProlongViewButton;
    this.layoutSearchResultsAdvertProlongViewIcon = layoutSearchResultsAdvertProlongViewIcon;
    this.layoutSearchResultsAdvertProlongViewTitle = layoutSearchResultsAdvertProlongViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultsAdvertProlongViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchResultsAdvertProlongViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for it, and false keeps the returned
    // view the layout root. Attaching is done by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_search_results_advert_prolong_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultsAdvertProlongViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id always names the view currently being looked up. For example, if the icon is missing, the
    // button lookup succeeds, id becomes the icon's id, and the break skips the title lookup and
    // the return.
    missingId: {
      id = R.id.layout_search_results_advert_prolong_view_button;
      LinearLayout layoutSearchResultsAdvertProlongViewButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResultsAdvertProlongViewButton == null) {
        break missingId;
      }

      id = R.id.layout_search_results_advert_prolong_view_icon;
      ImageView layoutSearchResultsAdvertProlongViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResultsAdvertProlongViewIcon == null) {
        break missingId;
      }

      id = R.id.layout_search_results_advert_prolong_view_title;
      TextView layoutSearchResultsAdvertProlongViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResultsAdvertProlongViewTitle == null) {
        break missingId;
      }

      // Unchecked cast: a root of another type throws ClassCastException after the lookups
      // succeed.
      return new LayoutSearchResultsAdvertProlongViewBinding((ConstraintLayout) rootView,
          layoutSearchResultsAdvertProlongViewButton, layoutSearchResultsAdvertProlongViewIcon,
          layoutSearchResultsAdvertProlongViewTitle);
    }
    // Reached only through a break. getResourceName converts the leftover id to its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
