/*
 * Binds the favourite searches screen layout: a FrameLayout root with a recycler list, a
 * swipe-refresh container, a nested progress bar binding and an empty-state group of text and
 * button. inflate builds the layout and hands it to bind. bind resolves six children in a fixed
 * order and casts the root only at the end. A missing child makes it throw with that child's
 * resource name. The root cast fails with ClassCastException only after all lookups pass.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;

public final class LayoutListFavoriteSearchesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView layoutFavoriteSearchesRecyclerView;

  @NonNull
  public final Button layoutListFavoriteSearchesButtonEmpty;

  /**
   * Stores a LayoutSmoothProgressBarBinding built over the included view, so its inner views are
   * reached through that binding.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding layoutListFavoriteSearchesSmoothProgressBar;

  @NonNull
  public final SwipeRefreshLayout layoutListFavoriteSearchesSwiperefreshlayout;

  @NonNull
  public final TextView layoutListFavoriteSearchesTextViewEmpty;

  @NonNull
  public final LinearLayout layoutListFavoriteSearchesViewEmpty;

  private LayoutListFavoriteSearchesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView layoutFavoriteSearchesRecyclerView,
      @NonNull Button layoutListFavoriteSearchesButtonEmpty,
      @NonNull LayoutSmoothProgressBarBinding layoutListFavoriteSearchesSmoothProgressBar,
      @NonNull SwipeRefreshLayout layoutListFavoriteSearchesSwiperefreshlayout,
      @NonNull TextView layoutListFavoriteSearchesTextViewEmpty,
      @NonNull LinearLayout layoutListFavoriteSearchesViewEmpty) {
    this.rootView = rootView;
    this.layoutFavoriteSearchesRecyclerView = layoutFavoriteSearchesRecyclerView;
    this.layoutListFavoriteSearchesButtonEmpty = layoutListFavoriteSearchesButtonEmpty;
    this.layoutListFavoriteSearchesSmoothProgressBar = layoutListFavoriteSearchesSmoothProgressBar;
    this.layoutListFavoriteSearchesSwiperefreshlayout = layoutListFavoriteSearchesSwiperefreshlayout;
    this.layoutListFavoriteSearchesTextViewEmpty = layoutListFavoriteSearchesTextViewEmpty;
    this.layoutListFavoriteSearchesViewEmpty = layoutListFavoriteSearchesViewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListFavoriteSearchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListFavoriteSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so that the FrameLayout root, and not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.layout_list_favorite_searches, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListFavoriteSearchesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names that view.
    int id;
    missingId: {
      id = R.id.layout_favorite_searches_recycler_view;
      // Each lookup returns null when no view under rootView has the id; a view of the wrong class
      // throws ClassCastException when assigned.
      RecyclerView layoutFavoriteSearchesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteSearchesRecyclerView == null) {
        break missingId;
      }

      id = R.id.layout_list_favorite_searches_button_empty;
      Button layoutListFavoriteSearchesButtonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutListFavoriteSearchesButtonEmpty == null) {
        break missingId;
      }

      id = R.id.layout_list_favorite_searches_smooth_progress_bar;
      // Fetched as a plain View because only the nested binding built from it is kept.
      View layoutListFavoriteSearchesSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutListFavoriteSearchesSmoothProgressBar == null) {
        break missingId;
      }
      // The nested bind runs before the swipe-refresh, text and empty-group lookups, so any
      // failure inside it surfaces before those are checked.
      LayoutSmoothProgressBarBinding binding_layoutListFavoriteSearchesSmoothProgressBar = LayoutSmoothProgressBarBinding.bind(layoutListFavoriteSearchesSmoothProgressBar);

      id = R.id.layout_list_favorite_searches_swiperefreshlayout;
      SwipeRefreshLayout layoutListFavoriteSearchesSwiperefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutListFavoriteSearchesSwiperefreshlayout == null) {
        break missingId;
      }

      id = R.id.layout_list_favorite_searches_text_view_empty;
      TextView layoutListFavoriteSearchesTextViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutListFavoriteSearchesTextViewEmpty == null) {
        break missingId;
      }

      id = R.id.layout_list_favorite_searches_view_empty;
      LinearLayout layoutListFavoriteSearchesViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutListFavoriteSearchesViewEmpty == null) {
        break missingId;
      }

      // Unlike the advert list binding, the root is cast only here; a root that is not a
      // FrameLayout throws ClassCastException even though every child was found.
      return new LayoutListFavoriteSearchesBinding((FrameLayout) rootView,
          layoutFavoriteSearchesRecyclerView, layoutListFavoriteSearchesButtonEmpty,
          binding_layoutListFavoriteSearchesSmoothProgressBar,
          layoutListFavoriteSearchesSwiperefreshlayout, layoutListFavoriteSearchesTextViewEmpty,
          layoutListFavoriteSearchesViewEmpty);
    }
    // Example: with everything present except the empty LinearLayout, id is
    // R.id.layout_list_favorite_searches_view_empty, and the message ends in a name of the form
    // package:id/layout_list_favorite_searches_view_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
