/*
 * Inflates a layout with a FrameLayout root and exposes a FavoriteSearchListView plus a nested
 * binding for an included progress-bar layout. Both inflate overloads funnel into bind, the only
 * caller of the private constructor, so every instance holds non-null references to both.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.favorite.savedsearch.abtest.presentation.FavoriteSearchListView;

public final class FragmentFavoriteSearchesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A binding for the included layout rather than a view; its own fields give access to that
   * layout's children.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding fragmentFavoriteSearchesLoadingSmoothProgressBar;

  @NonNull
  public final FavoriteSearchListView fragmentListSearchesListView;

  private FragmentFavoriteSearchesBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutSmoothProgressBarBinding fragmentFavoriteSearchesLoadingSmoothProgressBar,
      @NonNull FavoriteSearchListView fragmentListSearchesListView) {
    this.rootView = rootView;
    this.fragmentFavoriteSearchesLoadingSmoothProgressBar = fragmentFavoriteSearchesLoadingSmoothProgressBar;
    this.fragmentListSearchesListView = fragmentListSearchesListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteSearchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_favorite_searches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteSearchesBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.fragment_favorite_searches_loading_smooth_progress_bar;
      // Fetched as a plain View only so it can be passed to the nested binding's bind.
      View fragmentFavoriteSearchesLoadingSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoriteSearchesLoadingSmoothProgressBar == null) {
        break missingId;
      }
      // The nested bind runs before the list view is looked up, so any exception it throws
      // propagates from here first.
      LayoutSmoothProgressBarBinding binding_fragmentFavoriteSearchesLoadingSmoothProgressBar = LayoutSmoothProgressBarBinding.bind(fragmentFavoriteSearchesLoadingSmoothProgressBar);

      id = R.id.fragment_list_searches_list_view;
      FavoriteSearchListView fragmentListSearchesListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListSearchesListView == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout is the last step and throws ClassCastException for any
      // other root type.
      return new FragmentFavoriteSearchesBinding((FrameLayout) rootView,
          binding_fragmentFavoriteSearchesLoadingSmoothProgressBar, fragmentListSearchesListView);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
