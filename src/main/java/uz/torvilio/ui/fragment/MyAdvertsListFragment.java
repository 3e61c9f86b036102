/*
 * Shows the signed-in user's adverts for one Counter status, with paging, pull-to-refresh, error
 * states and favourites. A search goes from sendSearchRequest to the view model, comes back
 * through the search LiveData observer and is merged page by page into mSearchResponse by
 * onAdvertBuilderReady, which appends only the new page to the adapter. For archive-storage
 * adverts nothing is shown until a Loader returns their APS prices; the callback then rebuilds the
 * whole list, keeping only adverts that have a price. The mIsLoading and mIsLoadingMore flags gate
 * further requests and are cleared by stopAllProgress. mViewModel is assigned in onViewCreated,
 * before the state-restore and save callbacks use it.
 */
package uz.torvilio.ui.fragment;

import static org.koin.core.parameter.ParametersHolderKt.parametersOf;
import static org.koin.java.KoinJavaComponent.get;
import static org.koin.java.KoinJavaComponent.inject;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.fetcher.Fetcher;
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolder;

import uz.torvilio.R;
import uz.torvilio.advert.details.AdvertDetailsActivity;
import uz.torvilio.advertlist.presentation.RentTermsDelegate;
import uz.torvilio.advertlist.widget.AdvertisementListView;
import uz.torvilio.aps.apsservicepack.UserSearchResponse;
import uz.torvilio.favorite.FavoriteTabsFragment;
import uz.torvilio.favorite.FavouriteAdvertsViewModel;
import uz.torvilio.model.TorvilioService;
import uz.torvilio.payment.PaymentRouter;
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource;
import uz.torvilio.ui.adapter.advertlist.AdvertListAdapter;
import uz.torvilio.ui.adapter.advertlist.AdvertListType;
import uz.torvilio.ui.adapter.advertlist.IListItem;
import uz.torvilio.ui.adapter.advertlist.ListItemFabric;
import uz.torvilio.ui.fragment.loader.ArchiveAdvertsApsPricesLoader;
import uz.torvilio.ui.fragment.loader.ArchiveAdvertsApsPricesResponse;
import uz.torvilio.ui.widget.BaseOnNeedsToLoadMoreListener;
import uz.torvilio.useradverts.MyAdvertsFragment;
import uz.torvilio.useradverts.UserAdvertsListViewModel;
import uz.torvilio.useradverts.presentation.CounterRefreshListener;

public class MyAdvertsListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AdvertisementListView.OnAdvertSelectedListener,
        BaseOnNeedsToLoadMoreListener,
        MyAdvertsFragment.OnCounterUpdateListener,
        FavoriteTabsFragment.OnCurrencyUpdateListener,
        CounterRefreshListener
        {

    /**
     * Arguments key under which newInstance stores the Counter and onCreate reads it back.
     */
    private static final String COUNTER_KEY = "counter";
    private static final String CURRENT_SCREEN = "cabinet_advert";
    /**
     * Page size of each request; the next page's offset is the last response's offset plus its
     * limit.
     */
    private static final int STANDARD_LIMIT = 20;
    private static final int TOP_POSITION = 0;
    /**
     * Loader id shared by restartLoader and destroyLoader for the archive price load.
     */
    private static final int L_ARCHIVE_ADVERTS_PRICES = 1;
    private static final String ARCHIVE_ADVERT_LIST = "archive_advert";
    private static final String FROM_ADVERTS_LIST_FRAGMENT = "from_adverts_list_fragment";
    /**
     * Set by sendSearchRequest when a user is present and cleared only by stopAllProgress; while
     * true, paging and the first load on restore are skipped.
     */
    private boolean mIsLoading;
    /**
     * Set only for paging so that sendSearchRequest does not also show the top progress indicator.
     */
    private boolean mIsLoadingMore;
    private AdvertListAdapter mAdvertListAdapter;
    private Counter mCounter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AdvertisementListView mAdvertisementListView;
    /**
     * Holds every page merged so far; its offset, limit and total are those of the latest page.
     * Stays null until the first response.
     */
    private UserSearchResponse mSearchResponse;
    private UserAdvertsListViewModel mViewModel;
    private ResourceManager mResourceManager = get(ResourceManager.class);
    private RentTermsDelegate mRentTermsDelegate = get(RentTermsDelegate.class);
    private Fetcher mFetcher = get(Fetcher.class);
    private ImageLoadLogger mImageLoadLogger = get(ImageLoadLogger.class,
            null,
            () -> parametersOf("advert-list"));
    /**
     * Prices from the last finished archive load; onRestoreAdvertClicked reads them, and they are
     * parked in the view model across recreation.
     */
    private ArchiveAdvertsApsPricesResponse mArchiveAdvertsApsPricesResponse;
    private FavouriteAdvertsViewModel mFavouriteAdvertsViewModel;
    private Lazy<PaymentRouter> mPaymentRouter = inject(PaymentRouter.class);
    private Lazy<AuthRouter> mAuthRouter = inject(AuthRouter.class);

    /**
     * Puts the Counter in the fragment arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static MyAdvertsListFragment newInstance(Counter counter) {
        MyAdvertsListFragment fragment = new MyAdvertsListFragment();
        Bundle args = new Bundle();
        args.putParcelable(COUNTER_KEY, counter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCounter stays null until setCounter supplies one.
        if (getArguments() != null) {
            mCounter = getArguments().getParcelable(COUNTER_KEY);
        }
        // Created here because setObservers, run from onViewCreated, subscribes to it.
        mFavouriteAdvertsViewModel = initFavouriteAdvertsViewModel();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_list_my_adverts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the adapter and list view must exist before any observer writes to them,
        // and mViewModel must be set before its observers are registered and before
        // onViewStateRestored reads it.
        initAdvertListView(view);
        setObservers();
        mViewModel = ViewModelCompat.getViewModel(this, UserAdvertsListViewModel.class);
        initUserAdvertListViewModelObservers();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onTabReselected() {
        // A reselected tab arrives before the view exists; there is then nothing to scroll.
        if (mAdvertisementListView == null) return;
        mAdvertisementListView.scrollToPosition(TOP_POSITION);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // After recreation the prices come back from the view model, where onSaveInstanceState
        // stored them.
        if (savedInstanceState != null) {
            mArchiveAdvertsApsPricesResponse = mViewModel.getArchiveAdvertsApsPriceResponseData();
        }
        // First load from offset 0 only when no data is held and no request is in flight.
        if (mSearchResponse == null && !mIsLoading) {
            sendSearchRequest();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prices go to the view model, not to the Bundle, and only when a load has produced them.
        if (mArchiveAdvertsApsPricesResponse != null) {
            mViewModel.setArchiveAdvertsApsPriceResponseData(mArchiveAdvertsApsPricesResponse);
        }
    }

    @Override
    public void onNeedsToLoadMore() {
        // Example: offset 20, limit 20, total 40 gives 40 <= 40, so nothing is loaded; with total
        // 45 the next request uses offset 40.
        if (mIsLoading || mSearchResponse.getTotal() <= mSearchResponse.getOffset() +
                mSearchResponse.getLimit())
            return;
        mIsLoadingMore = true;
        // Paired with stopLoader(1) in stopAllProgress, which ends it when the page arrives or
        // fails.
        startLoader(1);
        sendSearchRequest((int) (mSearchResponse.getOffset() + mSearchResponse.getLimit()));
    }

    /**
     * Merges a page into mSearchResponse. A new offset at or below the stored one means a reload
     * from the start: with stored offset 20 and new offset 0 the old list is cleared and scrolled
     * up, while stored 0 and new 20 appends. Offset, limit and total are then copied so that
     * onNeedsToLoadMore computes the next offset.
     */
    public void onAdvertBuilderReady(UserSearchResponse resultResponse) {
        // LiveData may deliver after the fragment is detached; nothing is touched then.
        if (!isAdded()) {
            return;
        }
        if (mSearchResponse == null) {
            mSearchResponse = resultResponse;
        } else {
            //clear all results if we load from beginning
            if (mSearchResponse.getOffset() >= resultResponse.getOffset()) {
                mSearchResponse.getAdvertisements().clear();
                mAdvertisementListView.scrollToPosition(TOP_POSITION);
            }
            mSearchResponse.setOffset(resultResponse.getOffset());
            mSearchResponse.setLimit(resultResponse.getLimit());
            mSearchResponse.setTotal(resultResponse.getTotal());
            mSearchResponse.getAdvertisements().addAll(resultResponse.getAdvertisements());
        }
        hideErrorView();
        // Only the new page goes to the adapter here. Prices are passed as null, so archive pages
        // are held back until the loader callback shows them.
        setApsPricesAndAdverts(resultResponse, null);
        mAdvertListAdapter.setAdvertPacks(mSearchResponse.getApsPackageMap());
        mAdvertListAdapter.setCounter(mCounter);
    }

    @Override
    public void onRefresh() {
        // Posts a refresh event on the bus instead of reloading here.
        TorvilioBus.getBus().post(new OnMyAdvertsListRefresh());
    }

    /**
     * The same counter only ends progress, such as a refresh spinner. A new counter clears the
     * adapter and reloads from offset 0. mSwipeRefreshLayout is set only in initAdvertListView, so
     * while it is null the view is not built and no request is sent.
     */
    public void setCounter(Counter counter) {
        if (counter.equals(mCounter)) {
            stopAllProgress();
            return;
        }
        mCounter = counter;
        stopAllProgress();
        if (mAdvertListAdapter != null) {
            mAdvertListAdapter.clear();
        }
        if (mSwipeRefreshLayout == null || mIsLoading) {
            return;
        }
        sendSearchRequest();
    }

    @Override
    public void onAdvertSelected(Advertisement advert, View clickedView) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Hands the advert, the counter status, a fixed 2 and the screen name to the details
        // screen.
        Intent intent = AdvertDetailsActivity.newIntent(
                activity,
                advert,
                mCounter.getStatus(),
                2,
                CURRENT_SCREEN
        );
        startActivity(intent);
    }

    /**
     * Receives archive APS prices. onLoadFinished destroys the loader so that LoaderManager does
     * not deliver the same cached result again. It then clears the adapter and rebuilds it from
     * all merged pages, filtered by the returned prices.
     */
    private final LoaderManager.LoaderCallbacks<ArchiveAdvertsApsPricesResponse>
            mArchiveAdvertsPricesLoaderCallback =
            new LoaderManager.LoaderCallbacks<ArchiveAdvertsApsPricesResponse>() {

        @Override
        public Loader<ArchiveAdvertsApsPricesResponse> onCreateLoader(int id, Bundle args) {
            // args is the bundle built by ArchiveAdvertsApsPricesLoader.createBundle from the
            // advert list.
            return new ArchiveAdvertsApsPricesLoader(getContext(), args);
        }

        @Override
        public void onLoadFinished(Loader<ArchiveAdvertsApsPricesResponse> loader,
                                   ArchiveAdvertsApsPricesResponse data) {
            getLoaderManager().destroyLoader(L_ARCHIVE_ADVERTS_PRICES);
            mAdvertListAdapter.clear();
            setApsPricesAndAdverts(mSearchResponse, data);
        }

        @Override
        public void onLoaderReset(Loader<ArchiveAdvertsApsPricesResponse> loader) {
            //NO-OP
        }
    };

    /**
     * Retry from the empty view: a full refresh through the bus, plus an analytics event.
     */
    private final View.OnClickListener mRefreshOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onRefresh();
            hideErrorView();
            mViewModel.sendCabRetryClickedEvent();
        }
    };

    /**
     * Opens the sign-in screen, tagged with this list as its source.
     */
    private View.OnClickListener mLoginClick = view -> startActivity(
            mAuthRouter.getValue().createIntent(getContext(), "user_advert_list"));

    /**
     * Retry from the error snackbar: requests the next page again rather than starting over.
     */
    private final View.OnClickListener mLoadMoreOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onNeedsToLoadMore();
            mViewModel.sendCabRetryClickedEvent();
        }
    };

    private void initUserAdvertListViewModelObservers() {
        // A null value is ignored. A total of 0 stores the empty response, so that restore sends
        // no new request and getAdvertsCount works, and shows a not-found message with the counter
        // label. Otherwise the page is merged and prices are requested.
        mViewModel.getSearchResponseData().observe(getViewLifecycleOwner(), userSearchResponse -> {
            if (userSearchResponse == null) {
                return;
            }
            if (userSearchResponse.getTotal() == 0) {
                stopAllProgress();
                showErrorView(getString(R.string.fragment_list_my_adverts_not_found) + " " +
                        mCounter.getLabel(), 0, null);
                mSearchResponse = userSearchResponse;
                mAdvertListAdapter.clear();
                return;
            }
            onAdvertBuilderReady(userSearchResponse);
            // The bundle covers all merged adverts, so every page triggers a price load for the
            // full list, which onLoadFinished then rebuilds.
            startArchiveAdvertsPricesLoader(mSearchResponse.getAdvertisements(),
                    ArchiveAdvertsApsPricesLoader.createBundle(mSearchResponse.getAdvertisements()));
        });
        // Authentication errors get a snackbar with a sign-in action, since getErrorButtonRes maps
        // them to the login label. Other errors go through showResponseError.
        mViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), error -> {
            if (error == null) {
                return;
            }
            stopAllProgress();
            Exception exception = error.getException();
            String errorText = error.getErrorText();
            if (exception instanceof AuthenticationException) {
                showSnackbar(mAdvertisementListView,
                        errorText,
                        Snackbar.LENGTH_LONG,
                        getString(getErrorButtonRes(exception)),
                        mLoginClick);
            } else {
                showResponseError(getAdvertsCount(),
                        errorText,
                        getErrorButtonRes(exception));
            }
        });
    }

    private void initAdvertListView(View view) {
        mAdvertisementListView = view.findViewById(R.id.fragment_list_advert_list_view);
        mAdvertisementListView.setOnAdvertSelectedListener(this);
        mAdvertisementListView.setOnNeedsToLoadMoreListener(this);
        // The adapter outlives the view, so a rebuilt view keeps its items; only the image loader
        // is rebound to this fragment.
        if (mAdvertListAdapter == null) {
            mAdvertListAdapter = new AdvertListAdapter(
                    ImageLoadManager.with(this),
                    mResourceManager,
                    mRentTermsDelegate,
                    mFetcher,
                    mImageLoadLogger,
                    null,
                    AdvertListType.UserAdvertListType.INSTANCE);

        } else {
            mAdvertListAdapter.setImageLoadManager(ImageLoadManager.with(this));
        }
        mAdvertisementListView.setAdapter(mAdvertListAdapter);
        mSwipeRefreshLayout = mAdvertisementListView.getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void setObservers() {
        // Favourite changes replace the adapter's data with items built from the updated advert
        // list.
        mFavouriteAdvertsViewModel.getAdvertisementLiveData()
                .observe(getViewLifecycleOwner(), advertisements -> {
                    mAdvertListAdapter.updateDataFromList(new ListItemFabric(mFetcher)
                            .createFromAdverts(advertisements), false);
                });
    }

    private void hideErrorView() {
        // INVISIBLE hides the empty view but keeps its space in the layout.
        mAdvertisementListView.setEmptyViewVisibility(View.INVISIBLE);
    }

    private void showErrorView(String errorText, int btnTextRes, View.OnClickListener listener) {
        mAdvertisementListView.setEmptyView(errorText, btnTextRes, listener);
    }

    /**
     * Resets both loading flags and ends the swipe spinner and both progress indicators. It also
     * works before the view exists, through the null check.
     */
    private void stopAllProgress() {
        mIsLoading = false;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        stopLoader(0);
        mIsLoadingMore = false;
        stopLoader(1);
    }

    public void sendSearchRequest() {
        sendSearchRequest(0);
    }

    /**
     * With a user, the top progress shows only when neither the swipe spinner nor paging already
     * shows progress; the status key is null when the status has no name. Without a user, all
     * progress stops, an event is logged and the empty view offers sign-in.
     */
    private void sendSearchRequest(int offset) {
        if (User.getCurrentUser() != null) {
            mIsLoading = true;
            if (!mSwipeRefreshLayout.isRefreshing() && !mIsLoadingMore) {
                startLoader(0);
            }
            Advertisement.StatusName statusName = mCounter.getStatus().statusName;
            mViewModel.loadUserAdvert(
                    mCounter.getStatus().storageId.nameLowerCased(),
                    statusName == null ? null : statusName.key, STANDARD_LIMIT, offset);
        } else {
            stopAllProgress();
            String errorMessage =
                    getString(R.string.fragment_list_advert_authentication_error);
            mViewModel.sendCabViewEvent(errorMessage);
            showErrorView(errorMessage,
                    R.string.fragment_list_advert_login,
                    mLoginClick);
        }
    }

    @Override
    public void onCounterUpdated(Counter counter) {
        setCounter(counter);
    }

    @Override
    public void onCurrencyUpdated() {
        mAdvertListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCounterRefreshed(Counter counter) {
        setCounter(counter);
    }

    /**
     * Only AuthenticationException maps to the login label; every other exception, known or not,
     * maps to retry.
     */
    private int getErrorButtonRes(Exception exception) {
        if (exception instanceof NoConnectionException) {
            return R.string.fragment_list_advert_retry;
        } else if (exception instanceof ServerResponseException) {
            return R.string.fragment_list_advert_retry;
        } else if (exception instanceof AuthenticationException) {
            return R.string.fragment_list_advert_login;
        }
        return R.string.fragment_list_advert_retry;
    }

    /**
     * Counts identifiers of the merged response, not loaded advertisements; 0 when nothing has
     * arrived.
     */
    private int getAdvertsCount() {
        return mSearchResponse != null ? mSearchResponse.getIdentifiers().size() : 0;
    }

    /**
     * A snackbar appears only when there is data and the list shows rows; its action requests the
     * next page and is added only for a non-zero label. Otherwise the empty view offers a full
     * refresh.
     */
    private void showResponseError(int advertsCount, String message, int btnRes) {
        if (advertsCount != 0 && mAdvertisementListView.getChildCount() != 0) {
            Snackbar errorSnackbar = Snackbar.make(mAdvertisementListView, message,
                    Snackbar.LENGTH_LONG);
            if (btnRes != 0) {
                errorSnackbar.setAction(btnRes, mLoadMoreOnClick);
            }
            errorSnackbar.show();
        } else {
            showErrorView(message, btnRes, mRefreshOnClick);
        }
    }

    /**
     * Storage is judged by the first advert alone; the load starts only for archive storage.
     * restartLoader replaces any load already running under the same id.
     */
    private void startArchiveAdvertsPricesLoader(List<Advertisement> advertisements, Bundle args) {
        if (advertisements.isEmpty()) return;
        boolean fromArchiveStorage = advertisements.get(0).getStorageId() == Storage.ARCHIVE;
        if (!fromArchiveStorage) return;
        getLoaderManager().restartLoader(L_ARCHIVE_ADVERTS_PRICES,
                args,
                mArchiveAdvertsPricesLoaderCallback);
    }

    /**
     * Storage is judged by the first advert. Non-archive items are added at once. Archive items
     * without prices are not shown and progress keeps running. With prices, only adverts whose id
     * has a price are kept: with three archived adverts and prices for two ids, two items are
     * added and the prices are stored and passed to the adapter.
     */
    private void setApsPricesAndAdverts(UserSearchResponse resultResponse,
                                        ArchiveAdvertsApsPricesResponse archiveAdvertsApsPricesResponse) {
        List<Advertisement> advertisements = resultResponse.getAdvertisements();
        if (advertisements.isEmpty()) return;
        boolean isFromArchiveStorage = advertisements.get(0).getStorageId() == Storage.ARCHIVE;
        if (isFromArchiveStorage && archiveAdvertsApsPricesResponse != null) {
            advertisements = getArchiveList(advertisements, archiveAdvertsApsPricesResponse
                    .getApsPricesArchiveAdverts());
        }
        List<IListItem> items = new ListItemFabric(mFetcher).createFromAdverts(
                advertisements);
        if (!isFromArchiveStorage) {
            stopAllProgress();
            mAdvertListAdapter.addItems(items);
            return;
        }
        if (archiveAdvertsApsPricesResponse == null) return;
        stopAllProgress();
        mArchiveAdvertsApsPricesResponse = archiveAdvertsApsPricesResponse;
        mAdvertListAdapter.addItems(items);
        mAdvertListAdapter.setArchiveAdvertApsPrices(
                mArchiveAdvertsApsPricesResponse.getApsPricesArchiveAdverts());
    }

    @Override
    public void onFavoriteIconClicked(Advertisement advertisement) {
        mFavouriteAdvertsViewModel.updateAdvertFavState(advertisement, CURRENT_SCREEN);

    }

    /**
     * Analytics source name: the archive tag for the ARCHIVE status, the list tag for any other
     * status.
     */
    private String getCurrentScreenName() {
        return mCounter.getStatus() == Counter.Status.ARCHIVE
                ? ARCHIVE_ADVERT_LIST :
                FROM_ADVERTS_LIST_FRAGMENT;
    }

    /**
     * Keeps the input order and drops any advert whose id has no entry in the price map.
     */
    private List<Advertisement> getArchiveList(List<Advertisement> archiveAdverts, Map<Long,
            ApsPrice> archiveAdvertsApsPrice) {
        List<Advertisement> list = new ArrayList<>();
        for(int i = 0; i < archiveAdverts.size(); i++) {
            if (archiveAdvertsApsPrice.containsKey(archiveAdverts.get(i).getId())) {
                list.add(archiveAdverts.get(i));
            }
        }
        return list;
    }

    /**
     * The favourites view model is created with an empty details source as its parameter.
     */
    private FavouriteAdvertsViewModel initFavouriteAdvertsViewModel() {
        ParametersHolder parametersHolder = parametersOf(AdvertDetailsSource.Empty.INSTANCE);
        return ViewModelCompat.getViewModel(this, FavouriteAdvertsViewModel.class,
                null, () -> parametersHolder);
    }

    /**
     * Looks up the advert's price from the last finished archive load; Map.get gives null for an
     * id with no entry. It logs the click, then opens payment for the Restore service, with the
     * result sent to the activity under request code 2.
     */
    @Override
    public void onRestoreAdvertClicked(Advertisement advertisement) {
        ApsPrice apsPrice = mArchiveAdvertsApsPricesResponse
                .getApsPricesArchiveAdverts().get(advertisement.getId());
        mViewModel.onRestoreArchiveAdvertClicked(advertisement,
                apsPrice,
                getCurrentScreenName());
        Intent intent = mPaymentRouter.getValue().newIntent(getContext(),
                advertisement,
                TorvilioService.Restore,
                getCurrentScreenName());
        getActivity().startActivityForResult(intent, 2);
    }

    /**
     * View ids of this layout's progress bars, supplied to the base class.
     */
    @Override
    public int getTopId() {
        return R.id.fragment_list_advert_loading_smooth_progress_bar;
    }

    @Override
    public int getBottomId() {
        return R.id.layout_list_advert_smooth_progress_bar;
    }

    /**
     * Empty event posted on the bus by onRefresh.
     */
    public static class OnMyAdvertsListRefresh {
    }
}
