/*
 * Inflates a layout with a CoordinatorLayout root and holds four parts of it: a LoadingView, a
 * CounterTabLayout, a ViewPager2 and a nested binding for an included toolbar layout. Either
 * inflate overload ends in bind, the only caller of the private constructor, so every instance has
 * all four present. Pairing the tab layout with the pager is left to the caller, because nothing
 * here links them.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import kz.albevo.compose.kolesadesign.loading.LoadingView;

import uz.avtoelon.R;
import uz.avtoelon.ui.widget.CounterTabLayout;

public final class FragmentFavoriteTabsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LoadingView fragmentFavoriteTabsProgressbar;

  @NonNull
  public final CounterTabLayout fragmentFavoriteTabsTablayout;

  @NonNull
  public final ViewPager2 fragmentFavoriteTabsViewpager;

  /**
   * A nested binding for the view with id layout_toolbar, not that view itself.
   */
  @NonNull
  public final LayoutFavoritesToolbarBinding layoutToolbar;

  private FragmentFavoriteTabsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadingView fragmentFavoriteTabsProgressbar,
      @NonNull CounterTabLayout fragmentFavoriteTabsTablayout,
      @NonNull ViewPager2 fragmentFavoriteTabsViewpager,
      @NonNull LayoutFavoritesToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.fragmentFavoriteTabsProgressbar = fragmentFavoriteTabsProgressbar;
    this.fragmentFavoriteTabsTablayout = fragmentFavoriteTabsTablayout;
    this.fragmentFavoriteTabsViewpager = fragmentFavoriteTabsViewpager;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_favorite_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteTabsBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.fragment_favorite_tabs_progressbar;
      // Checks run progress bar, tab layout, pager, then toolbar; only the first missing id is
      // reported.
      LoadingView fragmentFavoriteTabsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoriteTabsProgressbar == null) {
        break missingId;
      }

      id = R.id.fragment_favorite_tabs_tablayout;
      CounterTabLayout fragmentFavoriteTabsTablayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoriteTabsTablayout == null) {
        break missingId;
      }

      id = R.id.fragment_favorite_tabs_viewpager;
      ViewPager2 fragmentFavoriteTabsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFavoriteTabsViewpager == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // The toolbar is checked last and fetched as a plain View, so its nested bind runs only
      // after the three direct views are found.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged instead of becoming the
      // missing-view error below.
      LayoutFavoritesToolbarBinding binding_layoutToolbar = LayoutFavoritesToolbarBinding.bind(layoutToolbar);

      // The CoordinatorLayout cast is the final step and fails with ClassCastException for any
      // other root type.
      return new FragmentFavoriteTabsBinding((CoordinatorLayout) rootView,
          fragmentFavoriteTabsProgressbar, fragmentFavoriteTabsTablayout,
          fragmentFavoriteTabsViewpager, binding_layoutToolbar);
    }
    // getResourceName supplies the readable name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
