/*
 * Shows the stored favorite adverts as a list that fills in pages of at most 20 rows from the
 * local database. For a signed-in user, a server sync through FavoriteAdvertsSyncLoader runs
 * first. When it finishes, or straight away for a guest, a counter loader reports the stored total
 * and FavoriteAdvertDBLoader fetches rows by limit and offset. mCurrentCount counts the rows
 * requested so far and mAllAdvertsCount holds the total, while mIsLoading and mIsLoadingMore keep
 * a full reload and a page load from running over each other. The view model can also supply the
 * list, and its live data replaces both the rows and the count sent to the parent for the tab
 * title.
 */
package uz.torvilio.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen;
import kz.albevo.fetcher.Fetcher;
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.advert.details.AdvertDetailsActivity;
import uz.torvilio.advertlist.presentation.RentTermsDelegate;
import uz.torvilio.advertlist.widget.AdvertisementListView;
import uz.torvilio.analytics.domain.FavoriteSearchAdvertDetailsPaymentEventScreen;
import uz.torvilio.database.TorvilioFavoriteManager;
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource;
import uz.torvilio.ui.adapter.advertlist.AdvertListAdapter;
import uz.torvilio.ui.adapter.advertlist.AdvertListType;
import uz.torvilio.ui.adapter.advertlist.IListItem;
import uz.torvilio.ui.adapter.advertlist.ListItemFabric;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.ui.widget.BaseOnNeedsToLoadMoreListener;

public class FavoriteAdvertsFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseOnNeedsToLoadMoreListener,
        AppBarLayout.OnOffsetChangedListener,
        AdvertisementListView.OnAdvertSelectedListener,
        kz.albevo.network.model.Response.Listener<JsonNode>,
        LoaderManager.LoaderCallbacks<Response<Integer>>,
        FavoriteTabsFragment.OnCurrencyUpdateListener {

    private static final String TAG = Logger.makeLogTag("FavoriteAdvertsFragment");

    private static final int ADVERTS_COUNT_ON_START = 0;
    /**
     * Serves as offset 0 for a first page, as the size a page must exceed to add rows, and as the
     * scroll target on tab reselect.
     */
    private static final int TOP = 0;
    private static final boolean IS_ON_REFRESH_ON_START = true;
    private static final boolean IS_LOADING_ON_START = true;

    /**
     * These ids name the loaders. L_FAVORITE_ADVERTS_SYNC is also passed to startLoader and
     * stopLoader for full reloads, and L_ADVERTS_COUNT for page loads.
     */
    private static final int L_FAVORITE_ADVERTS_SYNC = 0;
    private static final int L_ADVERTS_COUNT = 1;
    private static final int L_ADVERTS = 2;

    /**
     * Koin resolves these dependencies as fields are initialized, before any lifecycle callback
     * runs.
     */
    private Fetcher mFetcher = (Fetcher) KoinJavaComponent.get(Fetcher.class);
    private ResourceManager mResourceManager = (ResourceManager) KoinJavaComponent.get(ResourceManager.class);
    private ImageLoadLogger mImageLoadLogger = (ImageLoadLogger) KoinJavaComponent.get(ImageLoadLogger.class, null,
            () -> ParametersHolderKt.parametersOf("advert-list"));
    private RentTermsDelegate mRentTermsDelegate = (RentTermsDelegate) KoinJavaComponent.get(RentTermsDelegate.class);
    private static final String CURRENT_SCREEN = "favorite_advert";

    private AdvertisementListView mAdvertisementListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds the rows loaded so far. It stays null until a count result, a view-model list or
     * cached adverts create it, which is why the clearing paths check it for null.
     */
    private List<Advertisement> mFavoriteAdverts;

    /**
     * Starts from the argument key_favorite_list_count and is replaced by each positive count
     * result. Paging stops once mCurrentCount reaches it.
     */
    private int mAllAdvertsCount;
    /**
     * Holds the number sent to the parent tab title. It is set from count results, the view-model
     * list size or a background query, and reset to 0 on logout.
     */
    private int mFavoriteCount;
    /**
     * Holds the rows requested so far, which is also the offset of the next page. It grows when a
     * page is requested, not when the page arrives, and is reset to 0 on refresh and on logout.
     */
    private int mCurrentCount;
    private FavouriteAdvertsViewModel mViewModel;

    /**
     * Makes the next page result clear the old rows before appending, so the list stays filled
     * until new data arrives.
     */
    private boolean mIsOnRefresh;

    /**
     * Stays true from the start of a full reload until its page or a failure ends it, and blocks
     * both paging and further refreshes.
     */
    private boolean mIsLoading;
    /**
     * Stays true while a follow-up page is in flight. The count callback drops results during that
     * time.
     */
    private boolean mIsLoadingMore;


    /**
     * Handles the count of stored favorites. Zero or less shows the empty state, and any other
     * value starts a fresh row list and requests the first page.
     */
    private LoaderManager.LoaderCallbacks<Integer> mAdvertsCountCallback =
            new LoaderManager.LoaderCallbacks<Integer>() {
                @NonNull
                @Override
                public Loader<Integer> onCreateLoader(int id, @Nullable Bundle args) {
                    return new FavoriteAdvertsCounterLoader(getActivity());
                }

                @Override
                public void onLoadFinished(Loader<Integer> loader, Integer data) {
                    // Dropping the count here stops it from replacing mFavoriteAdverts while a
                    // page is being appended to it.
                    if (mIsLoadingMore) {
                        return;
                    }
                    // The loader is destroyed so that the next initLoader with this id builds a
                    // new counter rather than reusing this one.
                    getLoaderManager().destroyLoader(L_ADVERTS_COUNT);
                    if (data <= 0) {
                        mAdvertListAdapter.clear();
                        setEmptyView();
                        updateTabTitle();
                        stopAllProgress();
                        return;
                    }

                    mAllAdvertsCount = data;
                    mFavoriteCount = data;
                    mFavoriteAdverts = new ArrayList<>();

                    // Below 20, the whole total is one page at offset 0: 7 favorites request limit
                    // 7 at offset 0 and mCurrentCount grows by 7. Otherwise 20 rows are requested
                    // at mCurrentCount, so 45 favorites with mCurrentCount at 0 request limit 20
                    // at offset 0 and leave mCurrentCount at 20.
                    if (mAllAdvertsCount < 20) {
                        mCurrentCount += mAllAdvertsCount;
                        loadAdvertsFromDatabase(mAllAdvertsCount, TOP);
                    } else {
                        loadAdvertsFromDatabase(20, mCurrentCount);
                        mCurrentCount += 20;
                    }
                }

                @Override
                public void onLoaderReset(Loader<Integer> loader) {

                }
            };

    /**
     * Receives one page of rows and appends it to both mFavoriteAdverts and the adapter.
     */
    private LoaderManager.LoaderCallbacks<Response<List<Advertisement>>> mAdvertsDBLoaderCallback =
            new LoaderManager.LoaderCallbacks<Response<List<Advertisement>>>() {
                @NonNull
                @Override
                public Loader<Response<List<Advertisement>>> onCreateLoader(int id, @Nullable Bundle args) {
                    FavoriteAdvertDBLoader favoriteAdvertDBLoader = new FavoriteAdvertDBLoader(getContext(), args);
                    return favoriteAdvertDBLoader;
                }

                @Override
                public void onLoadFinished(Loader<Response<List<Advertisement>>> loader, Response<List<Advertisement>> data) {
                    // The loader is destroyed because loadAdvertsFromDatabase calls initLoader
                    // with this same id. Without this, the next page would reuse this loader and
                    // its old limit and offset.
                    getLoaderManager().destroyLoader(L_ADVERTS);

                    // The first page after a refresh drops the old rows here rather than when the
                    // refresh starts.
                    if (mIsOnRefresh) {
                        mIsOnRefresh = false;
                        if (mFavoriteAdverts != null) {
                            mFavoriteAdverts.clear();
                        }
                        mAdvertListAdapter.clear();
                    }

                    // A failed page adds nothing, but stopAllProgress below still clears both load
                    // flags, so scrolling can request a page again.
                    if (data.isSuccess()) {
                        List<Advertisement> advertisements = data.result;

                        // An empty page adds no rows but still updates the title and hides the
                        // empty view.
                        if (advertisements.size() > TOP) {
                            mFavoriteAdverts.addAll(advertisements);
                            List<IListItem> listItems = new ListItemFabric(mFetcher).createFromSearchAdverts(advertisements);
                            mAdvertListAdapter.addItems(listItems);
                        }
                        updateTabTitle();
                        mAdvertisementListView.setEmptyViewVisibility(View.INVISIBLE);
                        mIsLoading = false;
                    }
                    stopAllProgress();
                }

                @Override
                public void onLoaderReset(Loader<Response<List<Advertisement>>> loader) {

                }
            };

    private AdvertListAdapter mAdvertListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_adverts, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = initFavouriteAdvertsViewModel();
        mFavoriteCount = 0;
        // The argument total seeds mAllAdvertsCount before any count arrives. Without arguments,
        // the field keeps its current value.
        if (getArguments() != null) {
            mAllAdvertsCount = getArguments().getInt("key_favorite_list_count");
        }
        initAdvertListView(view);
        mAdvertisementListView.setEmptyViewVisibility(View.INVISIBLE);

        // Each emitted list replaces every row and the title count. It leaves mCurrentCount and
        // mAllAdvertsCount untouched.
        mViewModel.getAdvertisementLiveData().observe(getViewLifecycleOwner(), advertList -> {
            mFavoriteAdverts = new ArrayList<>(advertList);
            mAdvertListAdapter.updateDataFromList(new ListItemFabric(mFetcher).createFromSearchAdverts(
                    mFavoriteAdverts), false);
            mFavoriteCount = advertList.size();
            updateTabTitle();
        });

        // When the view model already holds adverts, they are shown directly and no sync or page
        // loaders start. Only the title count is queried again, off the main thread.
        List<Advertisement> adverts = (List<Advertisement>) mViewModel.getFavouriteAdverts().getValue();
        if (adverts != null && !adverts.isEmpty()) {
            mFavoriteAdverts = new ArrayList<>(adverts);
            mAdvertListAdapter.addItems(new ListItemFabric(mFetcher).createFromSearchAdverts(mFavoriteAdverts));
            updateFavoriteCount();
            stopLoader(L_FAVORITE_ADVERTS_SYNC);
            return;
        }

        startLoader(L_FAVORITE_ADVERTS_SYNC);
        // A signed-in user syncs with the server first, and the sync result then starts the count
        // load. A guest reads only the local database and refreshes whenever the shared view
        // model's reload live data emits.
        if (User.getCurrentUser() != null) {
            getLoaderManager().initLoader(L_FAVORITE_ADVERTS_SYNC, null, this);
            mViewModel.syncFavoritesData();
        } else {
            SharedViewModelCompat.getSharedViewModel(this, FavoriteAdvertsFromAdvertListViewModel.class)
                    .getReloadFavoriteAdvertsLiveData().observe(getViewLifecycleOwner(), o -> onRefresh());
            loadCountAdverts();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getTopId() {
        return R.id.fragment_favorite_adverts_loading_smooth_progress_bar;
    }

    @Override
    public int getBottomId() {
        return R.id.layout_list_advert_smooth_progress_bar;
    }

    @Override
    public void onRefresh() {
        // Ignored while a full load or a page runs, so two loads never share the paging state.
        if (mIsLoading || mIsLoadingMore) {
            return;
        }
        mIsLoading = true;
        // Paging restarts at offset 0, and mIsOnRefresh makes the first page replace the rows.
        mCurrentCount = 0;
        startLoader(L_FAVORITE_ADVERTS_SYNC);

        mIsOnRefresh = true;
        if (User.getCurrentUser() != null) {
            // restartLoader discards any loader already held under this id, so a new sync runs
            // instead of a stored response being handed back.
            getLoaderManager().restartLoader(L_FAVORITE_ADVERTS_SYNC, null, this);
        } else {
            loadCountAdverts();
        }
    }

    /**
     * Swipe refresh is enabled only while the app bar's vertical offset is 0. Any other offset
     * disables it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (mSwipeRefreshLayout != null) {
            if (verticalOffset == 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onResponse(@NonNull Response<JsonNode> response, @Nullable Exception exception) {
        // A successful response needs no action. A failure shows the snackbar only while the
        // fragment is attached, because getString needs it attached.
        if (response.isSuccess()) {
            return;
        }
        if (isAdded()) {
            String message = getString(R.string.fragment_favorite_advert_error_update);
            showSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onAdvertSelected(@NonNull Advertisement advert, View clickedView) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final Intent intent = AdvertDetailsActivity.newIntent(activity, advert,
                null, 3, CURRENT_SCREEN);
        startActivity(intent);
    }

    @Override
    public void onFavoriteIconClicked(Advertisement advert) {
        mViewModel.updateAdvertFavState(advert, CURRENT_SCREEN);
    }

    @Override
    public void onNeedsToLoadMore() {
        if (mIsLoadingMore) {
            return;
        }
        if (mIsLoading || mAdvertListAdapter.isEmpty()) {
            return;
        }

        // A page is requested only while the adapter holds fewer rows than the total and not every
        // row has been requested yet. The page is the remainder or 20 rows, whichever is smaller.
        // With a total of 45: 40 requested gives delta 5, so limit 5 at offset 40 and
        // mCurrentCount becomes 45; 20 requested gives limit 20 at offset 20.
        if (mAllAdvertsCount > mAdvertListAdapter.getItemCount() && mCurrentCount < mAllAdvertsCount) {
            int delta = mAllAdvertsCount - mCurrentCount;
            // Set before the request, so a second scroll event or a late count result arriving
            // meanwhile is ignored.
            mIsLoadingMore = true;
            startLoader(L_ADVERTS_COUNT);
            if (delta < 20) {
                loadAdvertsFromDatabase(delta, mCurrentCount);
                mCurrentCount += delta;
            } else {
                loadAdvertsFromDatabase(20, mCurrentCount);
                mCurrentCount += 20;
            }
        } else {
            // Nothing remains to fetch, so the page indicator is stopped.
            stopLoader(L_ADVERTS_COUNT);
        }
    }

    @Override
    public void onTabReselected() {
        if (mAdvertisementListView == null) {
            return;
        }
        mAdvertisementListView.scrollToPosition(TOP);
    }

    @Subscribe
    public void onUserLogout(User.OnSignedOutEvent event) {
        mFavoriteCount = 0;
        if (mAdvertListAdapter == null || !isAdded()) {
            return;
        }
        if (mFavoriteAdverts != null) {
            mFavoriteAdverts.clear();
            mAdvertListAdapter.clear();
        }
        updateTabTitle();
        // Paging restarts at 0 before the count load begins.
        mCurrentCount = 0;
        loadCountAdverts();
    }

    @NonNull
    @Override
    public Loader<Response<Integer>> onCreateLoader(int i, @Nullable Bundle bundle) {
        return new FavoriteAdvertsSyncLoader(getActivity());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Response<Integer>> loader, Response<Integer> response) {
        // After a successful sync, the old rows are cleared at once and the sync message is shown.
        if (response.isSuccess()) {
            if (mFavoriteAdverts != null) {
                mFavoriteAdverts.clear();
                mAdvertListAdapter.clear();
            }
            String message = getString(R.string.fragment_favorite_adverts_sync);
            showSnackbar(mAdvertisementListView, message, Snackbar.LENGTH_SHORT);
        } else {
            Exception e = response.exception;
            Logger.e(TAG, "Error updating adverts " + e.getLocalizedMessage(), e);

            if (e instanceof AuthenticationException) {
            } else if (e instanceof NoConnectionException) {
                showSnackbar(mAdvertisementListView, getString(R.string.no_connection));
            } else {
                String message = getString(R.string.fragment_favorite_advert_error_update);
                showSnackbar(mAdvertisementListView, message, Snackbar.LENGTH_SHORT);
            }
            // Only a failed sync ends progress here. On success, the count and page callbacks end
            // it.
            stopAllProgress();
        }
        getLoaderManager().destroyLoader(loader.getId());
        loadCountAdverts();

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Response<Integer>> loader) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload only when the favorite count differs from the requested rows, unless those are
        // only the first pages of an unchanged total.
        if (mCurrentCount == mFavoriteCount
                || (mCurrentCount < mFavoriteCount && mFavoriteCount == mAllAdvertsCount)) {
            return;
        }
        handleRefresh();
    }

    /**
     * Unlike onRefresh, this checks only mIsLoading, so it can start while a page is loading. It
     * sets mIsLoading only on the signed-in path, because loadCountAdverts sets it for guests.
     */
    private void handleRefresh() {
        if (mIsLoading) {
            return;
        }
        mCurrentCount = 0;
        startLoader(L_FAVORITE_ADVERTS_SYNC);
        mIsOnRefresh = true;
        if (User.getCurrentUser() != null) {
            mIsLoading = true;
            getLoaderManager().restartLoader(L_FAVORITE_ADVERTS_SYNC, null, this);
        } else {
            loadCountAdverts();
        }
    }

    /**
     * initLoader would reuse a live count loader with this id. The count callback destroys that
     * loader after each result, so every call counts afresh.
     */
    private void loadCountAdverts() {
        mIsLoading = true;
        getLoaderManager().initLoader(L_ADVERTS_COUNT, null, mAdvertsCountCallback);
    }

    /**
     * The count is queried on a new thread. It is applied on the UI thread only if the fragment
     * still has an activity and is attached when the query returns.
     */
    private void updateFavoriteCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int count = TorvilioFavoriteManager.getInstance().getFavoriteAdvertsCount();
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFavoriteCount = count;
                            updateTabTitle();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * This relies on the DB callback having destroyed the previous loader. Otherwise initLoader
     * would keep that loader and ignore this bundle's limit and offset.
     */
    private void loadAdvertsFromDatabase(final int limit, final int offset) {
        Bundle bundle = FavoriteAdvertDBLoader.createBundle(limit, offset);
        getLoaderManager().initLoader(L_ADVERTS, bundle, mAdvertsDBLoaderCallback);
    }

    /**
     * This must run before any load, because the loader callbacks and onNeedsToLoadMore use the
     * adapter and the swipe layout set here.
     */
    private void initAdvertListView(View view) {
        mAdvertisementListView = view.findViewById(R.id.fragment_list_advert_list_view);
        mAdvertisementListView.setOnNeedsToLoadMoreListener(this);

        final AdvertListAdapter advertListAdapter = new AdvertListAdapter(
                ImageLoadManager.with(this),
                mResourceManager,
                mRentTermsDelegate,
                mFetcher,
                mImageLoadLogger,
                null,
                AdvertListType.FavoriteAdvertListType.INSTANCE
        );

        mAdvertisementListView.setAdapter(advertListAdapter);
        mAdvertisementListView.setOnAdvertSelectedListener(this);
        mAdvertListAdapter = advertListAdapter;

        mSwipeRefreshLayout = mAdvertisementListView.getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onCurrencyUpdated() {
        // Rebinds every row from the adapter's current data.
        mAdvertListAdapter.notifyDataSetChanged();
    }

    @Override
    public AnalyticsScreen getAnalyticsScreen() {
        return FavoriteSearchAdvertDetailsPaymentEventScreen.INSTANCE;
    }

    /**
     * Always ends a full load and the swipe spinner, but stops the page indicator only when a page
     * load was running.
     */
    private void stopAllProgress() {
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        stopLoader(L_FAVORITE_ADVERTS_SYNC);
        if (mIsLoadingMore) {
            mIsLoadingMore = false;
            stopLoader(L_ADVERTS_COUNT);
        }
    }

    /**
     * Sends mFavoriteCount, along with this tab's id from the arguments, to the parent. Nothing is
     * sent unless the parent implements FavoriteTabsListener.
     */
    private void updateTabTitle() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof FavoriteTabsListener) {
            Bundle args = getArguments();
            ((FavoriteTabsListener) parentFragment).onTitleUpdate(
                    args.getInt("key_favorite_tab_id"), mFavoriteCount);
        }
    }

    @Override
    public void onRestoreAdvertClicked(Advertisement advertisement) {

    }

    private void setEmptyView() {
        mAdvertisementListView.setEmptyViewVisibility(View.VISIBLE);
        mAdvertisementListView.setEmptyView(
                R.string.fragment_favorite_adverts_empty_text,
                0,
                null
        );
    }

    /**
     * The view model is scoped to this fragment and created with an empty advert-details source.
     */
    private FavouriteAdvertsViewModel initFavouriteAdvertsViewModel() {
        return (FavouriteAdvertsViewModel) ViewModelCompat.getViewModel(
                this,
                FavouriteAdvertsViewModel.class,
                null,
                () -> ParametersHolderKt.parametersOf(AdvertDetailsSource.Empty.INSTANCE)
        );
    }

}
