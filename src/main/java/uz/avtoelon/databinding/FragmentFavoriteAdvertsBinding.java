/*
 * Inflates a layout with a FrameLayout root and exposes three parts of it: a SwipeRefreshLayout,
 * an AdvertisementListView, and a nested binding for an included progress-bar layout. Either
 * inflate overload ends in bind, which is the only caller of the private constructor, so every
 * instance has found all three ids.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uz.avtoelon.R;
import uz.avtoelon.advertlist.widget.AdvertisementListView;

public final class FragmentFavoriteAdvertsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a view but a nested binding built from the view with this id, so callers reach the
   * included layout's children through it.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding fragmentFavoriteAdvertsLoadingSmoothProgressBar;

  @NonNull
  public final SwipeRefreshLayout fragmentFavoriteAdvertsSwipeRefresh;

  @NonNull
  public final AdvertisementListView fragmentListAdvertListView;

  private FragmentFavoriteAdvertsBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutSmoothProgressBarBinding fragmentFavoriteAdvertsLoadingSmoothProgressBar,
      @NonNull SwipeRefreshLayout fragmentFavoriteAdvertsSwipeRefresh,
      @NonNull AdvertisementListView fragmentListAdvertListView) {
    this.rootView = rootView;
    this.fragmentFavoriteAdvertsLoadingSmoothProgressBar = fragmentFavoriteAdvertsLoadingSmoothProgressBar;
    this.fragmentFavoriteAdvertsSwipeRefresh = fragmentFavoriteAdvertsSwipeRefresh;
    this.fragmentListAdvertListView = fragmentListAdvertListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteAdvertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it; inflating with
   * attachToRoot false keeps the returned view the layout root.
   */
  @NonNull
  public static FragmentFavoriteAdvertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_adverts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteAdvertsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.fragment_favorite_adverts_loading_smooth_progress_bar;
      // Fetched as a plain View because it is used only to feed the nested binding's bind.
      View fragmentFavoriteAdvertsLoadingSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoriteAdvertsLoadingSmoothProgressBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so an exception from it propagates from
      // here even if the swipe-refresh view or the list view is also absent.
      LayoutSmoothProgressBarBinding binding_fragmentFavoriteAdvertsLoadingSmoothProgressBar = LayoutSmoothProgressBarBinding.bind(fragmentFavoriteAdvertsLoadingSmoothProgressBar);

      id = R.id.fragment_favorite_adverts_swipe_refresh;
      SwipeRefreshLayout fragmentFavoriteAdvertsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoriteAdvertsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_list_view;
      AdvertisementListView fragmentListAdvertListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertListView == null) {
        // Checks run progress bar, swipe refresh, then list view; only the first missing one is
        // named in the error.
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a wrong root type fails here with
      // ClassCastException.
      return new FragmentFavoriteAdvertsBinding((FrameLayout) rootView,
          binding_fragmentFavoriteAdvertsLoadingSmoothProgressBar, fragmentFavoriteAdvertsSwipeRefresh,
          fragmentListAdvertListView);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
