/*
 * Holds typed references to the views of the fragment_list_advert layout so callers reach them
 * without repeated id lookups. A binding comes from an inflate overload, which inflates the layout
 * and hands the new root to bind, or from bind called directly on an already inflated view. bind
 * resolves each child view by id in a fixed order and throws at the first one absent, naming it,
 * so a returned instance has every field non-null. The root must be a FrameLayout, and getRoot and
 * fragmentListAdvertRootContainer return that same object.
 */
package uz.avtoelon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import uz.avtoelon.R;
import uz.avtoelon.advertlist.presentation.DefaultTopErrorAdvertListView;
import uz.avtoelon.advertlist.presentation.SaveSearchButton;
import uz.avtoelon.advertlist.toolbar.DefaultAdvertListToolbar;
import uz.avtoelon.advertlist.widget.AdvertisementListView;
import uz.avtoelon.advertlist.widget.customizablebanner.CustomizableBannerView;
import uz.avtoelon.category.presentation.categoryview.DefaultCategoryView;
import uz.avtoelon.fastfilters.presentation.FastFiltersView;
import uz.avtoelon.latestsearches.presentation.LatestSearchesView;
import uz.avtoelon.menu.presentation.DefaultMenuView;
import uz.avtoelon.news.presentation.advertlist.BottomPinnedArticleView;
import uz.avtoelon.ui.widget.SortChipsView;

/**
 * Instances cannot change: every field is final and set once by the private constructor, which
 * only bind calls after all lookups have passed.
 */
public final class FragmentListAdvertBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind casts it to FrameLayout, so a root of any
   * other type fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout fragmentListAdvertAppbar;

  @NonNull
  public final Barrier fragmentListAdvertBarrier;

  @NonNull
  public final BottomPinnedArticleView fragmentListAdvertBottomPinnedArticleView;

  @NonNull
  public final DefaultCategoryView fragmentListAdvertCategoryView;

  @NonNull
  public final CollapsingToolbarLayout fragmentListAdvertCollapsingToolbar;

  @NonNull
  public final CustomizableBannerView fragmentListAdvertCustombizableBanner;

  @NonNull
  public final FastFiltersView fragmentListAdvertFastFiltersView;

  @NonNull
  public final TextView fragmentListAdvertHeaderTextView;

  @NonNull
  public final LatestSearchesView fragmentListAdvertLatestSearchesView;

  @NonNull
  public final AdvertisementListView fragmentListAdvertListView;

  /**
   * This field holds a nested binding for an included layout, not a raw view. bind wraps the view
   * found under this id with LayoutSmoothProgressBarBinding.bind, so callers reach the included
   * layout's views through this object.
   */
  @NonNull
  public final LayoutSmoothProgressBarBinding fragmentListAdvertLoadingSmoothProgressBar;

  @NonNull
  public final DefaultMenuView fragmentListAdvertMenuView;

  /**
   * No id lookup fills this field: bind assigns the root view itself, so this and getRoot refer to
   * one FrameLayout.
   */
  @NonNull
  public final FrameLayout fragmentListAdvertRootContainer;

  @NonNull
  public final SaveSearchButton fragmentListAdvertSaveSearchButton;

  @NonNull
  public final SwipeRefreshLayout fragmentListAdvertSwipeRefresh;

  @NonNull
  public final DefaultAdvertListToolbar fragmentListAdvertToolbar;

  @NonNull
  public final DefaultTopErrorAdvertListView fragmentListAdvertTopError;

  @NonNull
  public final View fragmentListSortChipsDividerView;

  @NonNull
  public final SortChipsView fragmentListSortChipsView;

  /**
   * Private, so a binding exists only once bind has found every view; it only stores its
   * arguments, which arrive in the same order as the fields.
   */
  private FragmentListAdvertBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout fragmentListAdvertAppbar,
      @NonNull Barrier fragmentListAdvertBarrier,
      @NonNull BottomPinnedArticleView fragmentListAdvertBottomPinnedArticleView,
      @NonNull DefaultCategoryView fragmentListAdvertCategoryView,
      @NonNull CollapsingToolbarLayout fragmentListAdvertCollapsingToolbar,
      @NonNull CustomizableBannerView fragmentListAdvertCustombizableBanner,
      @NonNull FastFiltersView fragmentListAdvertFastFiltersView,
      @NonNull TextView fragmentListAdvertHeaderTextView,
      @NonNull LatestSearchesView fragmentListAdvertLatestSearchesView,
      @NonNull AdvertisementListView fragmentListAdvertListView,
      @NonNull LayoutSmoothProgressBarBinding fragmentListAdvertLoadingSmoothProgressBar,
      @NonNull DefaultMenuView fragmentListAdvertMenuView,
      @NonNull FrameLayout fragmentListAdvertRootContainer,
      @NonNull SaveSearchButton fragmentListAdvertSaveSearchButton,
      @NonNull SwipeRefreshLayout fragmentListAdvertSwipeRefresh,
      @NonNull DefaultAdvertListToolbar fragmentListAdvertToolbar,
      @NonNull DefaultTopErrorAdvertListView fragmentListAdvertTopError,
      @NonNull View fragmentListSortChipsDividerView, @NonNull SortChipsView fragmentListSortChipsView) {
    this.rootView = rootView;
    this.fragmentListAdvertAppbar = fragmentListAdvertAppbar;
    this.fragmentListAdvertBarrier = fragmentListAdvertBarrier;
    this.fragmentListAdvertBottomPinnedArticleView = fragmentListAdvertBottomPinnedArticleView;
    this.fragmentListAdvertCategoryView = fragmentListAdvertCategoryView;
    this.fragmentListAdvertCollapsingToolbar = fragmentListAdvertCollapsingToolbar;
    this.fragmentListAdvertCustombizableBanner = fragmentListAdvertCustombizableBanner;
    this.fragmentListAdvertFastFiltersView = fragmentListAdvertFastFiltersView;
    this.fragmentListAdvertHeaderTextView = fragmentListAdvertHeaderTextView;
    this.fragmentListAdvertLatestSearchesView = fragmentListAdvertLatestSearchesView;
    this.fragmentListAdvertListView = fragmentListAdvertListView;
    this.fragmentListAdvertLoadingSmoothProgressBar = fragmentListAdvertLoadingSmoothProgressBar;
    this.fragmentListAdvertMenuView = fragmentListAdvertMenuView;
    this.fragmentListAdvertRootContainer = fragmentListAdvertRootContainer;
    this.fragmentListAdvertSaveSearchButton = fragmentListAdvertSaveSearchButton;
    this.fragmentListAdvertSwipeRefresh = fragmentListAdvertSwipeRefresh;
    this.fragmentListAdvertToolbar = fragmentListAdvertToolbar;
    this.fragmentListAdvertTopError = fragmentListAdvertTopError;
    this.fragmentListSortChipsDividerView = fragmentListSortChipsDividerView;
    this.fragmentListSortChipsView = fragmentListSortChipsView;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use the root as a container
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached and gets no layout params from a
   * parent container.
   */
  @NonNull
  public static FragmentListAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params suit that container; attachment is
    // always false here and is done separately below.
    View root = inflater.inflate(R.layout.fragment_list_advert, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root in both branches, so a layout lacking any required id fails at
    // inflate time, not at first use of a field.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. Lookups go through
   * ViewBindings.findChildViewById below rootView, and the order of the blocks decides which id is
   * reported when several are missing.
   */
  @NonNull
  public static FragmentListAdvertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this labeled block, skips the constructor call and lands on the throw below
    // with id still holding the failed lookup. Example: if the app bar is found but the barrier is
    // not, id equals R.id.fragment_list_advert_barrier when the break runs, the later lookups
    // never happen, and the message names the barrier id.
    missingId: {
      id = R.id.fragment_list_advert_appbar;
      AppBarLayout fragmentListAdvertAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertAppbar == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_barrier;
      Barrier fragmentListAdvertBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertBarrier == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_bottom_pinned_article_view;
      BottomPinnedArticleView fragmentListAdvertBottomPinnedArticleView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertBottomPinnedArticleView == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_category_view;
      DefaultCategoryView fragmentListAdvertCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertCategoryView == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_collapsing_toolbar;
      CollapsingToolbarLayout fragmentListAdvertCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_custombizable_banner;
      CustomizableBannerView fragmentListAdvertCustombizableBanner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertCustombizableBanner == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_fast_filters_view;
      FastFiltersView fragmentListAdvertFastFiltersView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertFastFiltersView == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_header_text_view;
      TextView fragmentListAdvertHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertHeaderTextView == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_latest_searches_view;
      LatestSearchesView fragmentListAdvertLatestSearchesView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertLatestSearchesView == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_list_view;
      AdvertisementListView fragmentListAdvertListView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertListView == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_loading_smooth_progress_bar;
      // Looked up as a plain View because this id holds an included layout; the typed nested
      // binding is made only after the null check passes.
      View fragmentListAdvertLoadingSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertLoadingSmoothProgressBar == null) {
        break missingId;
      }
      // Passes the found view as the root of the nested binding before the remaining lookups run,
      // so the included layout's views are taken from that view, not from rootView.
      LayoutSmoothProgressBarBinding binding_fragmentListAdvertLoadingSmoothProgressBar = LayoutSmoothProgressBarBinding.bind(fragmentListAdvertLoadingSmoothProgressBar);

      id = R.id.fragment_list_advert_menu_view;
      DefaultMenuView fragmentListAdvertMenuView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertMenuView == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is the container. A non-FrameLayout root fails on
      // this cast with ClassCastException, not through the missing-id path.
      FrameLayout fragmentListAdvertRootContainer = (FrameLayout) rootView;

      id = R.id.fragment_list_advert_save_search_button;
      SaveSearchButton fragmentListAdvertSaveSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertSaveSearchButton == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_swipe_refresh;
      SwipeRefreshLayout fragmentListAdvertSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_toolbar;
      DefaultAdvertListToolbar fragmentListAdvertToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_list_advert_top_error;
      DefaultTopErrorAdvertListView fragmentListAdvertTopError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListAdvertTopError == null) {
        break missingId;
      }

      id = R.id.fragment_list_sort_chips_divider_view;
      View fragmentListSortChipsDividerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListSortChipsDividerView == null) {
        break missingId;
      }

      id = R.id.fragment_list_sort_chips_view;
      SortChipsView fragmentListSortChipsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListSortChipsView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // so both FrameLayout fields hold the same object.
      return new FragmentListAdvertBinding((FrameLayout) rootView, fragmentListAdvertAppbar,
          fragmentListAdvertBarrier, fragmentListAdvertBottomPinnedArticleView,
          fragmentListAdvertCategoryView, fragmentListAdvertCollapsingToolbar,
          fragmentListAdvertCustombizableBanner, fragmentListAdvertFastFiltersView,
          fragmentListAdvertHeaderTextView, fragmentListAdvertLatestSearchesView,
          fragmentListAdvertListView, binding_fragmentListAdvertLoadingSmoothProgressBar,
          fragmentListAdvertMenuView, fragmentListAdvertRootContainer,
          fragmentListAdvertSaveSearchButton, fragmentListAdvertSwipeRefresh,
          fragmentListAdvertToolbar, fragmentListAdvertTopError, fragmentListSortChipsDividerView,
          fragmentListSortChipsView);
    }
    // Runs only after a break, so id is the last one assigned, the first that could not be found.
    // getResourceName turns the int into a readable name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so it propagates to the caller of bind or inflate unless
    // caught; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
