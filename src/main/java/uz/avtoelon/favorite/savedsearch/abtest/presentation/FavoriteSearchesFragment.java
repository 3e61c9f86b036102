/*
 * Shows the user's saved searches as a paged list, 20 per request, with pull-to-refresh, load-more
 * and a stub view when nothing is saved. onViewCreated gets the shared FavoriteSearchViewModel,
 * builds the list view and adapter, registers the live-data observers and only then tells the view
 * model the view exists. Load statuses return through handleFavoriteSearchStatus, which fills the
 * adapter and mSearchesList and updates the paging counters. User clicks are passed to the view
 * model, and save results pass through HandleSaveSearchResultDelegate, which is given this
 * fragment as its ViewUpdater and AdapterUpdater. The flags mIsLoading and mIsLoadingMore and the
 * counters mCurrentCount and mAllSearchesCount decide when refresh and paging requests may be
 * sent.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation;

import static kz.albevo.archextension.extensions.LiveDataExtensionKt.observeOnce;
import static kz.albevo.sdk.util.extension.ActivityExtensionKt.getRootView;
import static org.koin.core.parameter.ParametersHolderKt.parametersOf;
import static org.koin.java.KoinJavaComponent.get;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kz.albevo.custom_snack_bar.CustomSnackBarBuilder;
import kz.albevo.custom_snack_bar.model.MultiLineSnackBarData;
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData;
import kz.albevo.custom_snack_bar.model.SnackBarData;
import kz.albevo.custom_snack_bar.state.DescriptionState;
import kz.albevo.custom_snack_bar.state.IconState;
import kz.albevo.custom_snack_bar.state.TitleState;
import kz.albevo.deeplink.model.ScreenData;
import kz.albevo.deeplink.model.ScreenType;
import kz.albevo.koinextensions.TorvilioSharedViewModelCompat;
import kz.albevo.npsavtoelon.domain.model.InAppReviewData;
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler;
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogFragment;
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter;
import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.R;
import uz.avtoelon.advertlist.router.AdvertListRouter;
import uz.avtoelon.favorite.domain.FavoriteSearchAnalyticsFacade;
import uz.avtoelon.favorite.presentation.listener.FavoriteTabsListener;
import uz.avtoelon.favorite.presentation.listener.OnCurrencyUpdateListener;
import uz.avtoelon.favorite.presentation.model.FavoriteStubNavigation;
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder;
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.FavoriteSearchStatus;
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType;
import uz.avtoelon.navigation.view.BottomNavigationStateListener;
import uz.avtoelon.navigation.view.DefaultAvtoelonBottomNavigationView;
import uz.avtoelon.nps.analytics.domain.NpsEventHandler;
import uz.avtoelon.nps.analytics.domain.model.NpsSource;
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository;
import uz.avtoelon.nps.presentation.model.FavoriteSearchNpsData;
import uz.avtoelon.search.presentation.SearchRouter;
import uz.avtoelon.ui.adapter.FavoriteItemClicked;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.ui.widget.BaseOnNeedsToLoadMoreListener;

public class FavoriteSearchesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseOnNeedsToLoadMoreListener, AppBarLayout.OnOffsetChangedListener,
                                                                      FavoriteItemClicked, OnCurrencyUpdateListener, SaveSearchResultUpdater.ViewUpdater, SaveSearchResultUpdater.AdapterUpdater {

    public static final String TAG = Logger.makeLogTag("FavoriteSearchesFragment");
    /**
     * Source label given to the search router when the empty-state button opens the search filter.
     */
    public static final String SEARCH_FILTER_BUTTON_SOURCE = "empty_saved_searches";

    /**
     * Page size: onRefresh asks for LIMIT items from offset 0, and onNeedsToLoadMore never asks
     * for more than LIMIT.
     */
    private static final int LIMIT = 20;
    /**
     * Category id put on the query that the empty-state button opens.
     */
    private static final int CARS_CATEGORY = 2;

    /**
     * Starts true, so onRefresh and onNeedsToLoadMore ignore calls until a Success status clears
     * it.
     */
    private boolean mIsLoading = true;
    /**
     * Set when a load-more request goes out, so that stopAllProgress also stops loader 1.
     */
    private boolean mIsLoadingMore;
    /**
     * Offset for the next page request. onNeedsToLoadMore moves it forward as soon as it sends a
     * request, before results arrive, and it is reset to 0 on refresh and to the page size when a
     * first page lands.
     */
    private int mCurrentCount;
    /**
     * Total reported by the most recent Success (getNbTotal); paging stops once the offset reaches
     * it.
     */
    private int mAllSearchesCount;
    private List<FavoriteSearchQueryBuilder> mSearchesList; //all adapter's items will be here
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FavoriteSearchViewModel mFavoriteSearchViewModel;
    private FavoriteSearchesAdapter mFavoriteSearchAdapter;
    private FavoriteSearchListView mSearchListView;
    private BottomNavigationStateListener mBottomNavigationStateListener;

    private final FavoriteSearchAnalyticsFacade mFavoriteSearchAnalyticsFacade = get(FavoriteSearchAnalyticsFacade.class);
    private final SearchRouter mSearchRouter = get(SearchRouter.class);
    /**
     * Koin builds the delegate with this fragment passed as both updater interfaces, so its
     * results come back through showSaveSearchResultDialog, showSnackBar, shouldShowProgressBar,
     * notifyItemChanged and getSearchQBWithPositionBySearchId below.
     */
    private final HandleSaveSearchResultDelegate mHandleSaveSearchResultDelegate = get(HandleSaveSearchResultDelegate.class,
            null,
            () -> parametersOf((SaveSearchResultUpdater.ViewUpdater) this, (SaveSearchResultUpdater.AdapterUpdater) this));
    private final NpsEventHandler mNpsEventHandler = get(NpsEventHandler.class);
    private final NpsBottomSheetDialogRouter npsBottomSheetDialogRouter = get(NpsBottomSheetDialogRouter.class);
    private final NpsInAppReviewHandler npsInAppReviewHandler = get(NpsInAppReviewHandler.class);
    private final NpsInAppReviewEnabledRepository npsInAppReviewRepository = get(NpsInAppReviewEnabledRepository.class);

    /* Lifecycle override */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is used as the bottom-navigation listener only if it implements that interface;
        // otherwise all show and hide calls are skipped.
        if (context instanceof BottomNavigationStateListener) {
            mBottomNavigationStateListener = (BottomNavigationStateListener) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bottom navigation is shown every time the view is built;
        // handleFavoriteSearchStubButtonClicked hides it before it opens the search screen.
        if (mBottomNavigationStateListener != null) {
            mBottomNavigationStateListener.onShowBottomNavigation();
        }

        // The view model must exist before the list view and observers are set up, and
        // onFragmentViewCreated runs last so that anything it posts finds the observers already
        // registered.
        mFavoriteSearchViewModel = initFavoriteSearchViewModel();

        initSearchesListView(view);
        initViewModelObservers();

        mFavoriteSearchViewModel.onFragmentViewCreated();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_searches, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the activity that showHappinessMetricsBottomSheetDialog attached.
        npsInAppReviewHandler.detach();
    }

    @Override
    public boolean onBackPressed() {
        // Pops the back stack when a fragment manager is present, and reports the back press as
        // handled either way.
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Any hide or show change, in either direction, reloads the list from the first page.
        onRefresh();
    }

    /* Listener override */

    @Override
    public void onRefresh() {
        // A refresh that comes while a load is running is dropped. Otherwise the offset returns to
        // 0 and a first page of LIMIT is requested.
        if (!mIsLoading) {
            mIsLoading = true;
            mCurrentCount = 0;
            stopLoader(0);

            // Emptying the adapter makes the next Success take the replace branch in
            // handleFavoriteSearchStatus instead of appending to the old rows.
            if (mSearchesList != null) {
                mSearchesList = null;
                mFavoriteSearchAdapter.setList(null);
            }

            // The view model is null until onViewCreated, for example when onHiddenChanged fires
            // before the view exists.
            if (mFavoriteSearchViewModel != null) {
                mFavoriteSearchViewModel.onLoadFavoriteSearches(LIMIT, 0);
            }
        }
    }

    /**
     * Asks a parent tabs listener to update its title for this tab. This expects the fragment to
     * have been created with arguments; a null getArguments() would throw here.
     */
    private void updateTabTitle() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof FavoriteTabsListener) {
            ((FavoriteTabsListener) fragment).onTitleUpdate(getArguments().getInt("key_favorite_tab_id"));
        }
    }

    @Override
    public int getTopId() {
        return R.id.fragment_favorite_searches_loading_smooth_progress_bar;
    }

    @Override
    public int getBottomId() {
        return R.id.layout_list_favorite_searches_smooth_progress_bar;
    }

    /* Users interactions */
    private void initSearchesListView(View v) {
        // Starts as an empty list rather than null, so that size checks in paging and click
        // handling work before the first page arrives.
        mSearchesList = new ArrayList<>();
        mSearchListView = v.findViewById(R.id.fragment_list_searches_list_view);
        mFavoriteSearchAdapter = new FavoriteSearchesAdapter();
        mFavoriteSearchAdapter.setOnFavoriteItemClick(this);

        mSearchListView.setAdapter(mFavoriteSearchAdapter);
        mSearchListView.setOnNeedsToLoadMoreListener(this);
        // The swipe layout belongs to the list view; pulling it calls onRefresh.
        mSwipeRefreshLayout = mSearchListView.getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onNeedsToLoadMore() {
        // Worked example with a total of 45: the first page sets the offset to 20. The next call
        // leaves 25, which is at least LIMIT, so it requests 20 from offset 20 and the offset
        // becomes 40. The call after leaves 5, so it requests 5 from offset 40 and the offset
        // becomes 45. After that the offset equals the total and control falls through to
        // stopLoader(1).
        if (!mIsLoading && !mFavoriteSearchAdapter.isEmpty()) {
            if (mAllSearchesCount > mSearchesList.size()) {
                if (mCurrentCount < mAllSearchesCount) {
                    int restValue = mAllSearchesCount - mCurrentCount;
                    mIsLoadingMore = true;
                    startLoader(1);
                    if (restValue < LIMIT) {
                        mFavoriteSearchViewModel.onLoadFavoriteSearches(restValue, mCurrentCount);
                        mCurrentCount += restValue;
                    } else {
                        mFavoriteSearchViewModel.onLoadFavoriteSearches(LIMIT, mCurrentCount);
                        mCurrentCount += LIMIT;
                    }
                    return;
                }
            }

            // Reached when nothing is left to request, which hides the load-more loader.
            stopLoader(1);
        }
    }

    /* Util */
    private void startProgressBar(SmoothProgressBar smoothProgressBar) {
        smoothProgressBar.setVisibility(View.VISIBLE);
        smoothProgressBar.progressiveStart();
    }

    private void stopProgressBar(SmoothProgressBar smoothProgressBar) {
        smoothProgressBar.setVisibility(View.INVISIBLE);
        smoothProgressBar.progressiveStop();
    }

    private void stopAllProgress() {
        // Clears the loading flag, the swipe spinner and loader 0. Loader 1 is stopped only if a
        // load-more request was in flight.
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        stopLoader(0);

        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            stopLoader(1);
        }
    }

    /* BottomNavigationView listener */
    @Override
    public void onTabReselected() {
        // Can be called from bottom navigation before the view is created.
        if (mSearchListView == null)
            return;

        mSearchListView.scrollToTop();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). Any
        // collapse disables it.
        if (mSwipeRefreshLayout != null) {
            if (verticalOffset == 0)
                mSwipeRefreshLayout.setEnabled(true);
            else
                mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onFavoriteItemClicked(int position) {
        // The position is checked against mSearchesList before use. The saved search is converted
        // into a plain query and opened on the "search_result" screen. If the parent is not a
        // BaseFragment, the screen is created but never shown.
        if (mSearchesList != null && mSearchesList.size() > position) {
            mFavoriteSearchViewModel.onFavoriteItemClicked();
            SearchQueryBuilder queryBuilder = mSearchesList.get(position).convertToSearchQueryBuilder();
            BaseFragment instance = ((AdvertListRouter) get(AdvertListRouter.class)).createInstance(getFavoriteSearchScreenData(queryBuilder));

            if ((getParentFragment() instanceof BaseFragment)) {
                ((BaseFragment) getParentFragment()).replaceContentInParent(instance, true);
            }
        }
    }

    @Override
    public void onFavoriteIconClicked(int position) {
        // Toggles the item: a search that is not a favorite is saved (with false as the second
        // argument) and a favorite one is deleted. The removal analytics event is sent in both
        // cases.
        if (mFavoriteSearchViewModel == null)
            return;


        FavoriteSearchQueryBuilder queryBuilder = mSearchesList.get(position);
        if (!queryBuilder.isFavorite()) {
            mFavoriteSearchViewModel.onFavoriteSearchSavedByUser(queryBuilder, false);
        } else {
            mFavoriteSearchViewModel.onFavoriteSearchDeletedByUser(queryBuilder);
        }

        sendOnRemoveFavoriteSearchEvent(position);
    }

    @Override
    public void onFavoriteNotificationToggleClicked(int position) {
        // Each guard returns quietly, so a tap that arrives before the list loads does nothing.
        if (mFavoriteSearchViewModel == null)
            return;

        if (mFavoriteSearchAdapter == null)
            return;

        if (mFavoriteSearchAdapter.getItems() == null)
            return;

        if (mFavoriteSearchAdapter.getItems().get(position) == null)
            return;

        FavoriteSearchQueryBuilder queryBuilder = mFavoriteSearchAdapter.getItems().get(position);
        mFavoriteSearchViewModel.onFavoriteSearchNotificationStatusChanged(queryBuilder);
    }

    @Override
    public void onCurrencyUpdated() {
        // Rebinds every row so that it is drawn again after the currency changes.
        mFavoriteSearchAdapter.notifyDataSetChanged();
    }

    /* Save search result interface */
    @Override
    public void showSaveSearchResultDialog(@NonNull SaveSearchResultType saveSearchResultType) {
        DialogFragment dialog = new SaveSearchResultFragmentRouter().createFragment(saveSearchResultType);

        dialog.show(getChildFragmentManager(), "SaveSearchResultFragment");
    }

    @Override
    public void showSnackBar(@NonNull SnackBarData snackBarData) {
        // Kept despite @NonNull, since callers outside Java null checks can still pass null.
        if (snackBarData == null)
            return;

        FragmentActivity activity = requireActivity();
        // The activity's bottom navigation view is cast and used as the snackbar anchor.
        // SnackBarData of any other subtype shows nothing.
        View bottomNavigation = activity.findViewById(R.id.activity_main_bottom_navigation_view);

        if (snackBarData instanceof SingleLineSnackBarData) {
            showSingleLineSnackBar((SingleLineSnackBarData) snackBarData, (DefaultAvtoelonBottomNavigationView) bottomNavigation);
        } else if (snackBarData instanceof MultiLineSnackBarData) {
            showMultiLineSnackBar((MultiLineSnackBarData) snackBarData, (DefaultAvtoelonBottomNavigationView) bottomNavigation);
        }
    }

    @Override
    public void shouldShowProgressBar(boolean shouldShowProgressBar) {
        if (shouldShowProgressBar) {
            mSearchListView.showProgressBar();
        } else mSearchListView.hideProgressBar();
    }

    @Override
    public void notifyItemChanged(int pos) {
        if (mFavoriteSearchAdapter != null)
            mFavoriteSearchAdapter.notifyItemChanged(pos);
    }

    @Nullable
    @Override
    public SearchQBWithPosition getSearchQBWithPositionBySearchId(int searchId) {
        if (mFavoriteSearchAdapter == null)
            return null;

        if (mFavoriteSearchAdapter.getItems() == null)
            return null;

        for (int index = 0; index < mFavoriteSearchAdapter.getItems().size(); ++index) {
            FavoriteSearchQueryBuilder favoriteSearchQB = mFavoriteSearchAdapter.getItems().get(index);
            if (favoriteSearchQB.getSearchQueryId() == searchId) {
                return new SearchQBWithPosition(favoriteSearchQB, index);
            }
        }

        return null;
    }

    /* Main implementations */
    private ScreenData getFavoriteSearchScreenData(SearchQueryBuilder filter) {
        // Screen parameters: the query goes under "favorite_search_list_key" and the analytics
        // source is "saved_searches".
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("favorite_search_list_key", filter);
        parameters.put("initial_analytics_source_key", "saved_searches");
        return new ScreenData(new ScreenType.Fragment(), "search_result", parameters);
    }

    private void setEmptyView() {
        // The stub button only reports to the view model. The navigation itself happens in
        // handleFavoriteSearchStubButtonClicked when the stub-click live data emits.
        mSearchListView.setEmptyViewVisibility(View.VISIBLE);
        mSearchListView.setEmptyView(view -> {
            if (mFavoriteSearchViewModel != null) {
                mFavoriteSearchViewModel.onFavoritesStubButtonClicked(FavoriteStubNavigation.SearchFilter);
            }
        });
    }

    private void sendOnRemoveFavoriteSearchEvent(int position) {
        // Reads the item from the adapter, not from mSearchesList, and returns without sending
        // when the list or the item is null.
        List<FavoriteSearchQueryBuilder> items = mFavoriteSearchAdapter.getItems();
        if (items == null)
            return;

        if (items.get(position) == null)
            return;

        FavoriteSearchQueryBuilder search = items.get(position);
        mFavoriteSearchAnalyticsFacade.sendOnRemoveFavoriteSearchEvent(search.convertToSearchQueryBuilder());
    }

    /* ViewModel implementations */
    private FavoriteSearchViewModel initFavoriteSearchViewModel() {
        return TorvilioSharedViewModelCompat.getSharedViewModel(this, FavoriteSearchViewModel.class);
    }

    private void handleFavoriteSearchStubButtonClicked(FavoriteStubNavigation navigation) {
        // Only SearchFilter does anything. It opens the search screen for category CARS_CATEGORY
        // in the parent, which is cast to BaseFragment without a check.
        if (navigation == FavoriteStubNavigation.SearchFilter) {
            SearchQueryBuilder searchQB = new SearchQueryBuilder();
            searchQB.setCatId(CARS_CATEGORY);
            BaseFragment instance = mSearchRouter.createInstance(searchQB, SEARCH_FILTER_BUTTON_SOURCE);

            if (mBottomNavigationStateListener != null) {
                mBottomNavigationStateListener.onHideBottomNavigation();
            }

            ((BaseFragment) getParentFragment()).replaceContentInParent(instance, true);
        }
    }

    private void handleFavoriteSearchStatus(FavoriteSearchStatus favoriteSearchStatus) {
        // Loading shows loader 0. Success stops all progress and then either replaces the items
        // (empty adapter) or appends them. Any other status is ignored.
        if (favoriteSearchStatus instanceof FavoriteSearchStatus.Loading) {
            startLoader(0);
        } else if (favoriteSearchStatus instanceof FavoriteSearchStatus.Success) {
            stopAllProgress();

            FavoriteSearchStatus.Success success = (FavoriteSearchStatus.Success) favoriteSearchStatus;
            List<FavoriteSearchQueryBuilder> items = success.getSearches().getQueries();

            // When the page has items but the fragment is no longer added, nothing is stored; the
            // tab title and list visibility are still updated below.
            if (isAdded() && (items.size() > 0)) {
                mAllSearchesCount = success.getSearches().getNbTotal();
                if (mFavoriteSearchAdapter.isEmpty()) {
                    mSearchListView.setEmptyViewVisibility(View.GONE);
                    mFavoriteSearchAdapter.setList(items);
                    mSearchesList = items;
                    // Only a first page sets the offset here. For appended pages onNeedsToLoadMore
                    // has already moved it when the request was sent.
                    mCurrentCount = items.size();
                } else {
                    mFavoriteSearchAdapter.addList(items);
                    mSearchesList.addAll(items);
                }
            } else if (items.isEmpty()) {
                // An empty page shows the stub view even when earlier pages are already listed.
                setEmptyView();
            }

            updateTabTitle();
            mSearchListView.setListVisibility(View.VISIBLE);
            mIsLoading = false;
        }
    }

    private void initViewModelObservers() {
        // Each observer is bound to the view lifecycle, so observers are registered again each
        // time the view is created.
        observeOnce(mFavoriteSearchViewModel.getFavoriteStubButtonClickedLiveData(), getViewLifecycleOwner(), (navigation) -> {
            handleFavoriteSearchStubButtonClicked(navigation);

            return Unit.INSTANCE;
        });

        observeOnce(mFavoriteSearchViewModel.getFavoriteSearchesLiveData(), getViewLifecycleOwner(), (favoriteSearchStatus) -> {
            handleFavoriteSearchStatus(favoriteSearchStatus);

            return Unit.INSTANCE;
        });

        observeOnce(mFavoriteSearchViewModel.getSaveSearchLiveData(), getViewLifecycleOwner(), (saveSearchResultType) -> {
            handleSaveSearchResult(saveSearchResultType);

            return Unit.INSTANCE;
        });

        observeOnce(mFavoriteSearchViewModel.getNpsStartLiveData(), getViewLifecycleOwner(), (favoriteSearchNpsData) -> {
            showHappinessMetricsBottomSheetDialog(favoriteSearchNpsData);

            return Unit.INSTANCE;
        });
    }

    private void showHappinessMetricsBottomSheetDialog(FavoriteSearchNpsData favoriteSearchNpsData) {
        // Builds a presenter for the NPS source and resolves the in-app review data. It then
        // attaches the review handler to the activity (detached again in onDestroyView) and shows
        // the bottom sheet with both listeners set.
        FavoriteSearchNpsViewPresenter favoriteSearchNpsEventController = getFavoriteSearchNpsEventController(favoriteSearchNpsData.getNpsSource());
        InAppReviewData data = npsInAppReviewRepository.getInAppReviewData(favoriteSearchNpsData.getInAppReviewData());
        npsInAppReviewHandler.attach(requireActivity());
        NpsBottomSheetDialogFragment npsBottomSheetDialogFragment = npsBottomSheetDialogRouter.createDialogFragment(
                favoriteSearchNpsData.getNpsPage(),
                data,
                null, null,
                false,
                null
        );
        npsBottomSheetDialogFragment.setNpsViewListener(favoriteSearchNpsEventController);
        npsBottomSheetDialogFragment.setInAppReviewListener(npsInAppReviewHandler);
        npsBottomSheetDialogFragment.show(getChildFragmentManager(), null);
    }

    private FavoriteSearchNpsViewPresenter getFavoriteSearchNpsEventController(NpsSource source) {
        return new FavoriteSearchNpsViewPresenter(source, mNpsEventHandler);
    }

    private void handleSaveSearchResult(SaveSearchResultType saveSearchResultType) {
        // The progress bar is shown only for a Loading result and hidden for every other result.
        // The delegate is skipped while the adapter has no items, so in that case a result only
        // toggles the progress bar.
        shouldShowProgressBar(saveSearchResultType instanceof SaveSearchResultType.Loading);
        if (mFavoriteSearchAdapter == null)
            return;

        if (mFavoriteSearchAdapter.getItems() == null)
            return;

        if (mFavoriteSearchAdapter.getItems().size() == 0)
            return;

        mHandleSaveSearchResultDelegate.handleSaveSearchResult(saveSearchResultType);
    }

    private void showSingleLineSnackBar(SingleLineSnackBarData snackBarData, DefaultAvtoelonBottomNavigationView bottomNavigation) {
        // The single-line snackbar gets a title and icon only; the multi-line variant below also
        // adds a description. Both are anchored above the bottom navigation.
        CustomSnackBarBuilder customSnackBarBuilder = new CustomSnackBarBuilder(
                getRootView(requireActivity()),
                snackBarData.getDuration(),
                snackBarData.getTheme()
        );

        customSnackBarBuilder.setTitle(new TitleState(snackBarData.getTitle()));
        customSnackBarBuilder.setIcon(new IconState(snackBarData.getIconRes()));

        customSnackBarBuilder.build()
                .setAnchorView(bottomNavigation)
                .show();
    }

    private void showMultiLineSnackBar(MultiLineSnackBarData snackBarData, DefaultAvtoelonBottomNavigationView bottomNavigation) {
        CustomSnackBarBuilder customSnackBarBuilder = new CustomSnackBarBuilder(
                getRootView(requireActivity()),
                snackBarData.getDuration(),
                snackBarData.getTheme()
        );

        customSnackBarBuilder.setTitle(new TitleState(snackBarData.getTitle()));
        customSnackBarBuilder.setIcon(new IconState(snackBarData.getIconRes()));
        customSnackBarBuilder.setDescription(new DescriptionState(snackBarData.getDescription()));

        customSnackBarBuilder.build()
                .setAnchorView(bottomNavigation)
                .show();
    }
}
