/*
 * Shows the signed-in user's live adverts as a paged list and forwards user actions and load
 * results to a presenter, which drives the screen back through the UserAdvertsContract.View
 * methods implemented here. Advert pages come from UserLiveAdvertsLoader on loader id L_ADVERTS.
 * Auto-renewal changes run through SetServiceLoader, and re-service runs through ReServiceLoader,
 * each keyed by its own loader id and reported to the presenter. A Koin-provided view model keeps
 * the presenter's state across view recreation, logs analytics, and performs archive moves, whose
 * results return through an observed status LiveData. On first creation onViewCreated starts the
 * presenter; on recreation onViewStateRestored either restores the saved presenter state or starts
 * it again.
 */
package uz.torvilio.useradverts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import kz.albevo.archextension.extensions.LiveDataExtensionKt;
import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.fetcher.Fetcher;
import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.advert.details.AdvertDetailsActivity;
import uz.torvilio.advert.details.presentation.AdvertDeleteDialogFragment;
import uz.torvilio.advert.details.presentation.AdvertStatisticsFragment;
import uz.torvilio.advert.details.presentation.model.AdvertStatisticsStatus;
import uz.torvilio.advert.scheduler.SchedulerActivity;
import uz.torvilio.advertlist.presentation.RentTermsDelegate;
import uz.torvilio.advertlist.widget.AdvertisementListView;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.aps.apsservicepack.ApsPackage;
import uz.torvilio.aps.apsservicepack.PaidPackageDescriptionsRepository;
import uz.torvilio.data.TorvilioSdkCodesHandler;
import uz.torvilio.favorite.FavoriteTabsFragment;
import uz.torvilio.model.TorvilioService;
import uz.torvilio.payment.PaymentRouter;
import uz.torvilio.payment.ServiceResponse;
import uz.torvilio.payment.SetServiceException;
import uz.torvilio.payment.SetServiceLoader;
import uz.torvilio.post.create.AdvertCreateRouter;
import uz.torvilio.ui.adapter.advertlist.IListItem;
import uz.torvilio.ui.adapter.advertlist.ListItemFabric;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.ui.widget.BaseOnNeedsToLoadMoreListener;
import uz.torvilio.useradverts.presentation.CounterRefreshListener;
import uz.torvilio.useradverts.presentation.UserAdvertsAdapter;
import uz.torvilio.useradverts.presentation.model.MoveActionType;

/**
 * Implements many callback interfaces so this one object serves as the list's load-more listener,
 * the adapter's click listener, the counter and currency receiver, the swipe-refresh listener, the
 * dialog listener and the presenter's view.
 */
public class UserLiveAdvertsListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Response<UserAdvertsResponse>>
                                                                     , BaseOnNeedsToLoadMoreListener
                                                                     , MyAdvertsFragment.OnCounterUpdateListener
                                                                     , FavoriteTabsFragment.OnCurrencyUpdateListener
                                                                     , UserAdvertsAdapter.UserAdvertSelectedListener
                                                                     , CounterRefreshListener, UserAdvertsContract.View
                                                                     , SwipeRefreshLayout.OnRefreshListener
                                                                     , ProlongationDialog.OnSetServiceClicked
                                                                     , View.OnClickListener
                                                                     , AdvertDeleteDialogFragment.DialogChoiceListener {

    /**
     * Argument key for the Counter that newInstance stores and onViewCreated hands to the
     * presenter on first creation.
     */
    private static final String COUNTER_KEY = "counter";
    /**
     * Saved-state keys for the prolongation dialog's service and advert, read back in
     * onViewStateRestored when the dialog fragment itself cannot be found.
     */
    private static final String SPARE_SERVICE_KEY = "spare_service";
    private static final String SPARE_ADVERT_KEY = "spare_advert";

    /**
     * Used both as the fragment tag of the prolongation dialog and as the saved-state key for
     * whether that dialog was showing.
     */
    private static final String SPARE_DIALOG = "spare_dialog";
    private static final String ARCHIVE_DIALOG = "archive_dialog";
    private static final int TOP_POSITION = 0;
    /**
     * Request code sent with the archive move; an Error status carries it back into
     * handleException.
     */
    private static final int RC_ARCHIVE = 1;

    /**
     * Loader ids. L_ADVERTS and L_SET_AUTORE_SERVICE also pick the progress bar in
     * toggleProgressBar: the main one and the load-more one.
     */
    private static final int L_ADVERTS = 0;
    private static final int L_SET_AUTORE_SERVICE = 1;
    private static final int L_UNSET_SERVICE = 2;
    private static final int L_SET_SERVICE = 3;

    private static final String TAG = Logger.makeLogTag(UserLiveAdvertsListFragment.class.getSimpleName());

    /**
     * Source screen name passed to the payment and edit routers.
     */
    private static final String CURRENT_SCREEN = "cabinet_advert";

    private AdvertisementListView mAdvertisementListView;
    private UserAdvertsAdapter mAdvertListAdapter;
    private boolean mIsAdvertListScrollable = true;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Last prolongation dialog shown or found again after recreation; onSaveInstanceState reads
     * its advert and service so it can be rebuilt.
     */
    private ProlongationDialog mSpareProlongationDialog;
    /**
     * The Lazy routers are resolved on their first getValue call, while the fields below that use
     * KoinJavaComponent.get are resolved when the fragment object is constructed.
     */
    private Lazy<AdvertCreateRouter> mAdvertCreateRouter = KoinJavaComponent.inject(AdvertCreateRouter.class);
    private Lazy<PaymentRouter> mPaymentRouter = KoinJavaComponent.inject(PaymentRouter.class);
    private Lazy<AuthRouter> mAuthRouter = KoinJavaComponent.inject(AuthRouter.class);
    private UserAdvertsNetworkDataSource mUserAdvertsNetworkDataSource = (UserAdvertsNetworkDataSource) KoinJavaComponent.get(UserAdvertsNetworkDataSource.class);
    private PaidPackageDescriptionsRepository mPaidPackageDescriptionsRepository = (PaidPackageDescriptionsRepository) KoinJavaComponent.get(PaidPackageDescriptionsRepository.class);
    private ResourceManager mResourceManager = (ResourceManager) KoinJavaComponent.get(ResourceManager.class);
    private RentTermsDelegate mRentTermsDelegate = (RentTermsDelegate) KoinJavaComponent.get(RentTermsDelegate.class);
    private Fetcher mFetcher = (Fetcher) KoinJavaComponent.get(Fetcher.class);
    /**
     * The image-load logger is resolved with the parameter "advert-list", which the adapter
     * receives in onViewCreated.
     */
    private ImageLoadLogger mImageLoadLogger = (ImageLoadLogger) KoinJavaComponent.get(ImageLoadLogger.class, null, () -> ParametersHolderKt.parametersOf("advert-list"));

    /**
     * Null until injectPresenter runs in onViewCreated, so onSaveInstanceState checks it before
     * reading the state.
     */
    private UserAdvertsContract.Presenter mAdvertsPresenter;

    private GridLayoutManager mGridLayoutManager;

    /**
     * Action of the retry snackbar shown for network errors: it logs the click through the view
     * model and asks the presenter to reload.
     */
    private View.OnClickListener mRefreshOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewModel.sendCabClickError();
            mAdvertsPresenter.onRefreshRequired();
        }
    };

    /**
     * Callbacks shared by every SetServiceLoader. The loader id decides which presenter method
     * gets the result: 1 goes to onAutoReFinished with true, 2 goes to onAutoReFinished with
     * false, and 3 goes to onServiceFinished.
     */
    private LoaderManager.LoaderCallbacks<ServiceResponse> mSetServiceCallback = new LoaderManager.LoaderCallbacks<ServiceResponse>() {
        @Override
        public Loader<ServiceResponse> onCreateLoader(int i, Bundle bundle) {
            // The bundle is the one passed to restartLoader in setService, built from the
            // presenter's mapping.
            return new SetServiceLoader(getActivity(), bundle);
        }

        @Override
        public void onLoadFinished(Loader<ServiceResponse> loader, ServiceResponse serviceResponse) {
            switch (loader.getId()) {
                case L_SET_AUTORE_SERVICE:
                    mAdvertsPresenter.onAutoReFinished(serviceResponse, true);
                    break;
                case L_UNSET_SERVICE:
                    mAdvertsPresenter.onAutoReFinished(serviceResponse, false);
                    break;
                case L_SET_SERVICE:
                    mAdvertsPresenter.onServiceFinished(serviceResponse);
                default:
                    break;
            }
            // The loader is destroyed after delivery so that a later start with the same id runs a
            // new request and does not hand back the cached result again.
            int id = loader.getId();
            getLoaderManager().destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<ServiceResponse> loader) {

        }
    };


    /**
     * Callbacks for the ReServiceLoader that startReService registers under id L_SET_SERVICE.
     */
    private LoaderManager.LoaderCallbacks<SetReResponse> mReServiceSetCallback = new LoaderManager.LoaderCallbacks<SetReResponse>() {
        @Override
        public Loader<SetReResponse> onCreateLoader(int i, Bundle args) {
            return new ReServiceLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<SetReResponse> loader, SetReResponse setReResponse) {
            // startReService uses initLoader, which reuses an existing loader with the same id.
            // Destroying it here makes the next call build a new loader with the new bundle.
            getLoaderManager().destroyLoader(L_SET_SERVICE);
            mAdvertsPresenter.onSetReService(setReResponse);
        }

        @Override
        public void onLoaderReset(Loader<SetReResponse> loader) {

        }
    };


    private UserLiveAdvertsListViewModel mViewModel;

    /**
     * The counter may be null. onViewCreated passes it on only when it is non-null and only on
     * first creation.
     */
    public static UserLiveAdvertsListFragment newInstance(final Counter counter) {
        final UserLiveAdvertsListFragment fragment = new UserLiveAdvertsListFragment();
        final Bundle args = new Bundle();
        args.putParcelable(COUNTER_KEY, counter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_my_adverts, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model outlives the view, which is why presenter state is kept in it rather than
        // in the Bundle.
        mViewModel = ViewModelCompat.getViewModel(this, UserLiveAdvertsListViewModel.class);

        mAdvertisementListView = view.findViewById(R.id.fragment_list_advert_list_view);

        mAdvertisementListView.setOnNeedsToLoadMoreListener(this);
        mAdvertisementListView.setVisibleThreshold(2);

        mAdvertListAdapter = new UserAdvertsAdapter(ImageLoadManager.with(this), mResourceManager, mRentTermsDelegate, mFetcher, mImageLoadLogger);
        mAdvertListAdapter.setItemClickListener(this);

        mAdvertisementListView.setAdapter(mAdvertListAdapter);

        // Observation uses getViewLifecycleOwner, so it must happen here, once the view exists.
        observeViewModel(mViewModel);

        mSwipeRefreshLayout = mAdvertisementListView.getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(this);


        // The screen view is sent only on first creation, not each time the fragment is recreated.
        if (savedInstanceState == null) {
            Analytics.getInstance().sendScreenViewExtended(Measure.Screen.OnSite.screenName);
        }

        // A new presenter is built on every view creation, with this fragment passed in as its
        // view. It must exist before start or state restore.
        injectPresenter();

        // On recreation, start or restore is left to onViewStateRestored, which runs after this
        // with the same bundle. Returning here also keeps the initial counter from being applied
        // twice.
        if (savedInstanceState != null) {
            return;
        }

        mAdvertsPresenter.start();

        final Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        final Counter counter = arguments.getParcelable(COUNTER_KEY);
        if (counter != null) {
            mAdvertsPresenter.onCounterUpdated(counter);
        }
    }

    /**
     * Presenter state goes to the view model, not to the Bundle. The dialog data is written only
     * when the prolongation dialog still has a Dialog.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdvertsPresenter != null) {
            mViewModel.setPresenterState(mAdvertsPresenter.getState());
        }
        if (mSpareProlongationDialog == null) {
            return;
        }

        final Dialog dialog = mSpareProlongationDialog.getDialog();
        if (dialog != null) {
            final UserAdvert userAdvert = mSpareProlongationDialog.getUserAdvert();
            final TorvilioService torvilioService = mSpareProlongationDialog.getTorvilioService();
            outState.putParcelable(SPARE_ADVERT_KEY, userAdvert);
            outState.putSerializable(SPARE_SERVICE_KEY, torvilioService);
            outState.putBoolean(SPARE_DIALOG, dialog.isShowing());
        }
    }

    /**
     * If the view model has no presenter state, the presenter is started again from scratch.
     * Otherwise the presenter picks up where it left off.
     */
    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        final Map<String, Object> presenterState = mViewModel.getPresenterState();
        if (presenterState == null) {
            mAdvertsPresenter.start();
        } else {
            mAdvertsPresenter.onStateRestored(presenterState);
        }

        // SPARE_DIALOG is true only when the dialog was showing at save time.
        if (savedInstanceState.getBoolean(SPARE_DIALOG)) {
            // If the FragmentManager already restored the dialog, it only needs this fragment set
            // again as its listener, and the restored dialog is kept for the next save.
            final ProlongationDialog dialog = (ProlongationDialog) getFragmentManager().findFragmentByTag(SPARE_DIALOG);
            mSpareProlongationDialog = dialog;
            if (dialog != null) {
                dialog.setListener(this);
                return;
            }

            // Otherwise a new dialog is built from the saved advert and service, but only when
            // both were saved.
            final UserAdvert userAdvert = savedInstanceState.getParcelable(SPARE_ADVERT_KEY);
            final TorvilioService torvilioService = (TorvilioService) savedInstanceState.getSerializable(SPARE_SERVICE_KEY);
            if (userAdvert != null && torvilioService != null) {
                showSpareReDialog(userAdvert, torvilioService);
            }
        }
    }

    @Override
    public void onTabReselected() {
        // May be called before the view exists, so a missing list view is skipped.
        if (mAdvertisementListView == null) {
            return;
        }
        mAdvertisementListView.scrollToPosition(TOP_POSITION);
    }

    @Override
    public void onCounterUpdated(final Counter counter) {
        mAdvertsPresenter.onCounterUpdated(counter);
    }

    @Override
    public void onCounterRefreshed(final Counter counter) {
        mAdvertsPresenter.onCounterRefreshed(counter);
    }

    @Override
    public void onCurrencyUpdated() {
        // Rebinds every row so it shows the newly chosen currency.
        mAdvertListAdapter.notifyDataSetChanged();
    }

    @Override
    public Loader<Response<UserAdvertsResponse>> onCreateLoader(final int id, final Bundle args) {
        return new UserLiveAdvertsLoader(getContext(), args,
                mUserAdvertsNetworkDataSource, mPaidPackageDescriptionsRepository);
    }

    /**
     * Results that arrive while the fragment is detached are dropped. Otherwise the loader is
     * destroyed so that the next sendSearchRequest starts a new load, and the response goes to the
     * presenter.
     */
    @Override
    public void onLoadFinished(final Loader<Response<UserAdvertsResponse>> loader, final Response<UserAdvertsResponse> data) {
        if (!isAdded()) {
            return;
        }
        getLoaderManager().destroyLoader(L_ADVERTS);
        mAdvertsPresenter.onAdvertsLoaded(data);
    }

    @Override
    public void onLoaderReset(final Loader<Response<UserAdvertsResponse>> loader) {
    }

    @Override
    public void onAutoReClicked(final Advertisement advert, final boolean stateToSet) {
        mAdvertsPresenter.onAutoReClicked(advert, stateToSet);
    }

    @Override
    public void onEditClicked(final Advertisement advert) {
        if (!isAdded()) {
            return;
        }
        mAdvertsPresenter.onEditClicked(advert);
    }

    @Override
    public void onArchiveClicked(final Advertisement advert) {
        if (!isAdded()) {
            return;
        }
        // Logs the archive intent with false before the user confirms; onDeleteClicked logs the
        // same event with true.
        mViewModel.sendArchiveEvent(advert, false);
        showArchiveDialog(advert);
    }

    @Override
    public void onServiceClicked(final UserAdvert advert, final TorvilioService service) {
        if (!isAdded()) {
            return;
        }
        mAdvertsPresenter.onServiceClicked(advert, service);
    }

    @Override
    public void onPackageClicked(final UserAdvert advert, final ApsPackage apsPackage) {
        mAdvertsPresenter.onPackageClicked(advert, apsPackage);
    }

    @Override
    public void onSchedulerClicked(final long advertId, final ApsPrice apsPrice) {
        mAdvertsPresenter.onSchedulerClicked(advertId, apsPrice);
    }

    @Override
    public void onNeedsToLoadMore() {
        mAdvertsPresenter.onNeedsToLoadMore();
    }

    @Override
    public void showUserAdverts(final List<UserAdvert> adverts) {
        // A null list clears the adapter. A non-null list is turned into list items by
        // ListItemFabric and passed to addItems.
        if (!isAdded()) {
            return;
        }
        if (adverts == null) {
            mAdvertListAdapter.clear();
        } else {
            final List<IListItem> listItemContainers = new ListItemFabric(mFetcher).createFromUserAdverts(adverts);
            mAdvertListAdapter.addItems(listItemContainers);
        }
    }

    @Override
    public void scrollToClickedProlongAdvertFromAdvertList(final long advertId) {
        // -1 means the advert is not in the adapter, so nothing scrolls.
        final int itemPosition = mAdvertListAdapter.getPositionByAdvertId(advertId);

        if (-1 == itemPosition) {
            return;
        }
        mAdvertisementListView.scrollToProlongAdvertPosition(itemPosition);
    }


    @Override
    public void scrollToTop() {
        mAdvertisementListView.scrollToPosition(TOP_POSITION);
    }

    @Override
    public void hideEmptyView() {
        mAdvertisementListView.setEmptyViewVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        mAdvertsPresenter.onRefreshRequired();
    }

    /**
     * Clears the swipe indicator and both progress bars, which are keyed by loader ids 0 and 1.
     */
    @Override
    public void stopAllProgress() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        toggleProgressBar(L_ADVERTS, false);
        toggleProgressBar(L_SET_AUTORE_SERVICE, false);
    }

    @Override
    public void sendSearchRequest(final long index) {
        // restartLoader drops any L_ADVERTS load still running, so only the newest request's
        // result reaches onLoadFinished.
        final Bundle bundle = UserLiveAdvertsLoader.createBundle(index, 5);
        getLoaderManager().restartLoader(UserLiveAdvertsListFragment.L_ADVERTS, bundle, this);
    }

    @Override
    public void onAdvertSelected(final Advertisement advert, final View view) {
        mAdvertsPresenter.onAdvertClicked(advert);
    }

    /**
     * Does nothing on this list, and neither does onRestoreAdvertClicked below.
     */
    @Override
    public void onFavoriteIconClicked(final Advertisement advert) {
    }

    @Override
    public void onRestoreAdvertClicked(final Advertisement advert) {
    }

    /**
     * Opens the payment screen for one service, with CURRENT_SCREEN as the source.
     */
    @Override
    public void openSetServiceScreen(final Advertisement advert, final TorvilioService service) {
        if (!isAdded()) {
            return;
        }
        final String currentScreen = CURRENT_SCREEN;
        final Intent intent = mPaymentRouter.getValue().newIntent(getActivity(), advert, service, currentScreen);
        startActivity(intent);
    }

    @Override
    public void openSetServiceScreen(final Advertisement advert, final ApsPackage apsPackage) {
        if (!isAdded()) {
            return;
        }
        final String currentScreen = CURRENT_SCREEN;
        // Package overload of openSetServiceScreen: passes null and false in place of the single
        // service.
        final Intent intent = mPaymentRouter.getValue().newIntent(getActivity(), advert, apsPackage, null, false, currentScreen);
        startActivity(intent);
    }

    @Override
    public void startReService(final long advertId, final Storage storage, final TorvilioService service) {
        // The storage goes into the bundle as its lower-cased name. The callback destroys the
        // loader after it delivers, so each call runs again.
        final Bundle bundle = ReServiceLoader.createBundle(advertId, storage.nameLowerCased());
        getLoaderManager().initLoader(L_SET_SERVICE, bundle, mReServiceSetCallback);
    }

    @Override
    public void setAutoReService(final Map<String, Object> mapping, final boolean autoPayEnabled) {
        // For example, autoPayEnabled true selects id 1, so the result reaches onAutoReFinished
        // with true. False selects id 2 and reaches it with false.
        final int loaderCode = autoPayEnabled ? L_SET_AUTORE_SERVICE : L_UNSET_SERVICE;
        setService(Utils.makeBundleFromMap(mapping), loaderCode);
    }

    /**
     * SetServiceException is only logged. Any other error is sent to the view model first, then
     * shown in one of two snackbar forms.
     */
    @Override
    public void handleException(final Exception e) {
        if (e instanceof SetServiceException) {
            Logger.e(TAG, "Illegal exception", e);
            return;
        }
        mViewModel.sendError(getErrorMessage(e));
        // For example, an AuthenticationException or NotFoundException takes this branch: the SDK
        // message is shown without retry, and authentication errors also sign out.
        if (isNotNetworkCase(e)) {
            if (e instanceof AuthenticationException) {
                signOut();
            }
            mViewModel.sendCabViewError(getSnackbarErrorMessage(e));
            showSnackbar(getView(), getSnackbarErrorMessage(e));
        } else {
            // NoConnectionException and ServerResponseException get the message from
            // getErrorMessage and a retry action that reloads through the presenter.
            showSnackbar(getView(), getErrorMessage(e), 0, getString(getErrorButtonRes()), mRefreshOnClick);
        }
    }

    @Override
    public int getBottomId() {
        return R.id.layout_list_advert_smooth_progress_bar;
    }

    @Override
    public int getTopId() {
        return R.id.fragment_list_advert_loading_smooth_progress_bar;
    }

    /**
     * The main progress bar is keyed by L_ADVERTS and the load-more one by L_SET_AUTORE_SERVICE,
     * matching stopAllProgress.
     */
    @Override
    public void toggleProgress(final boolean enable) {
        toggleProgressBar(L_ADVERTS, enable);
    }

    @Override
    public void toggleLoadMoreProgress(final boolean enable) {
        toggleProgressBar(L_SET_AUTORE_SERVICE, enable);
    }

    /**
     * Clears the list first, then shows the empty message with a create-advert button. Its click
     * reaches onClick here and goes on to the presenter.
     */
    @Override
    public void showEmptyView() {
        final String emptyText = getString(R.string.user_adverts_not_found);
        mAdvertListAdapter.clear();
        showEmptyView(emptyText, R.string.title_activity_advert_create, this);
    }

    @Override
    public void showSetAutoReService(final long advertId, final boolean isSuccess) {
        if (isSuccess) {
            // The advert id is formatted into the confirmation message.
            final String format = String.format(getString(R.string.layout_item_advert_control_set_service_fmt), advertId);
            Toast.makeText(getActivity(), format, Toast.LENGTH_LONG).show();
        } else {
            mViewModel.sendCabViewError(getString(R.string.fragment_advert_statistics_unset_auto_re_retry));
            Toast.makeText(getActivity(), R.string.fragment_advert_statistics_unset_auto_re_retry, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void showUnsetAutoReMessage(final long advertId, final boolean isSuccess) {
        if (isSuccess) {
            final String format = String.format(getString(R.string.layout_item_advert_control_unset_service_fmt), advertId);
            Toast.makeText(getActivity(), format, Toast.LENGTH_LONG).show();
        } else {
            mViewModel.sendCabViewError(getString(R.string.fragment_advert_statistics_unset_auto_re_retry));
            Toast.makeText(getActivity(), R.string.fragment_advert_statistics_unset_auto_re_retry, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The service name is turned into the enum to pick its own payment message. A name that
     * matches no constant is logged, and the generic set-service message is shown instead.
     */
    @Override
    public void showSetServiceResult(final long id, final boolean isSuccess, final String serviceName) {
        if (isSuccess) {
            TorvilioService service = null;
            try {
                service = TorvilioService.valueOf(serviceName);
            } catch (final IllegalArgumentException e) {
                Logger.e(TAG, "Error valuating service " + serviceName);
            }
            final int msg = service == null ? R.string.layout_item_advert_control_set_service : service.paymentMessageRes;
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        } else {
            mViewModel.sendCabViewError(getString(R.string.fragment_advert_statistics_limit_pay_retry));
            Toast.makeText(getActivity(), R.string.fragment_advert_statistics_limit_pay_retry, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void showSetReServiceResult(final long id, final boolean isSuccess, final ApsPrice price) {
        // Updates the advert's row with the returned price, then shows the generic set-service
        // message.
        mAdvertListAdapter.setAutoReServiceResult(id, price);
        Toast.makeText(getActivity(), R.string.layout_item_advert_control_set_service, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAuthMessage() {
        mViewModel.sendCabViewError(getString(R.string.fragment_list_advert_authentication_error));
        final String authNeededMessage = getString(R.string.fragment_list_advert_authentication_error);
        // The snackbar stays up until dismissed. Its login action opens the authentication screen
        // with "user_advert_list" as the source.
        showSnackbar(mAdvertisementListView, authNeededMessage, BaseTransientBottomBar.LENGTH_INDEFINITE,
                getString(R.string.fragment_list_advert_login), new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        final Intent loginScreenIntent = mAuthRouter.getValue().createIntent(getContext(), "user_advert_list");
                        startActivity(loginScreenIntent);
                    }
                });
    }

    @Override
    public void sendBusEvent(final Object event) {
        TorvilioBus.getBus().post(event);
    }

    @Override
    public void openAdvertView(final Advertisement advert) {
        if (!isAdded()) {
            return;
        }
        // Opens the details screen for the advert with LIVE status and the cabinet source name.
        final Intent intent = AdvertDetailsActivity.newIntent(getActivity(), advert, Counter.Status.LIVE,
                2, true, "cabinet_advert");
        startActivity(intent);
    }

    @Override
    public void openManagementView(final Advertisement advert) {
        if (!isAdded()) {
            return;
        }
        final String currentScreen = CURRENT_SCREEN;
        final Intent intent = mAdvertCreateRouter.getValue().intentForEdit(requireActivity(), advert, currentScreen);
        startActivity(intent);
    }

    @Override
    public void openScheduler(final long advertId, final ApsPrice price) {
        if (!isAdded()) {
            return;
        }
        final Intent intent = SchedulerActivity.createIntent(getActivity(), advertId, price);
        startActivity(intent);

    }

    /**
     * The title includes the advert id. The positive button leads to onDeleteClicked and the
     * negative one to onCancelClicked, because this fragment is the choice listener.
     */
    public void showArchiveDialog(final Advertisement advert) {
        AdvertDeleteDialogFragment.newInstance(advert.getStorageId(), advert)
                .setTitle(getString(R.string.fragment_advert_statistics_move_to_archive_title_fmt, advert.getId()))
                .setMessage(R.string.fragment_advert_statistics_move_to_archive_message)
                .setPositiveButton(R.string.fragment_advert_statistics_move)
                .setNegativeButton(R.string.dialog_button_cancel)
                .setDialogChoiceListener(this)
                .show(getFragmentManager(), ARCHIVE_DIALOG);
    }

    /**
     * Asks the view model to move the advert from its current storage to the archive, tagged with
     * RC_ARCHIVE. The outcome returns through the status LiveData handled in
     * handleAdvertStatisticsStatus.
     */
    public void advertMoveToArchive(final Advertisement advert) {
        mViewModel.onAdvertMoveClicked(advert.getStorageId().nameLowerCased(), advert.getId(), Storage.ARCHIVE.nameLowerCased(), RC_ARCHIVE);
    }

    /**
     * The dialog is tagged SPARE_DIALOG so onViewStateRestored can find it again after recreation.
     */
    @Override
    public void showSpareReDialog(final UserAdvert userAdvert, final TorvilioService service) {
        if (!isAdded()) {
            return;
        }
        mSpareProlongationDialog = ProlongationDialog.newInstance(userAdvert, service);
        mSpareProlongationDialog.setListener(this);
        mSpareProlongationDialog.show(getFragmentManager(), SPARE_DIALOG);
    }

    @Override
    public void onSetService(final UserAdvert userAdvert, final TorvilioService service) {
        // Unwraps the advertisement from the UserAdvert and opens the payment screen for the
        // chosen service.
        openSetServiceScreen(userAdvert.getAdvertisementBuilder().getAdvertisement(), service);
    }

    @Override
    public void openPostAdvertScreen() {
        if (!isAdded()) {
            return;
        }
        final Intent intent = mAdvertCreateRouter.getValue().intentForCreate(getActivity(), null, "new_advert_click_cabinet");
        startActivity(intent);
    }

    @Override
    public void onClick(final View v) {
        // Only the empty-view button is handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.layout_list_advert_button_empty:
                mAdvertsPresenter.onPostAdvertClicked();
                break;
        }
    }

    /**
     * The move uses the advert's own storage through advertMoveToArchive, so the storage argument
     * is not read here.
     */
    @Override
    public void onDeleteClicked(final DialogInterface dialog, final Storage storage, final Advertisement advert) {
        mViewModel.sendArchiveEvent(advert, true);
        advertMoveToArchive(advert);
    }

    @Override
    public void onCancelClicked(final DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * The prolonged advert id is passed first, then the counter update.
     */
    public void onProlongAdvertClickedInAdvertList(final long advertId, final Counter counter) {
        mAdvertsPresenter.onProlongAdvertClickedInAdvertList(advertId);
        mAdvertsPresenter.onCounterUpdated(counter);
    }

    /**
     * Picks the message for a snackbar with retry. A NoConnectionException reads as server down
     * when the device is online and as no internet when it is not. A ServerResponseException uses
     * its own localized text, and anything else gets the generic error.
     */
    private String getErrorMessage(final Exception e) {
        final boolean isNoConnection = e instanceof NoConnectionException;
        if (isNoConnection && isInetConnected()) {
            return getString(R.string.server_down_error);
        } else if (isNoConnection) {
            return getString(R.string.fragment_list_advert_no_internet_connection);
        } else if (e instanceof ServerResponseException) {
            return e.getLocalizedMessage();
        } else {
            return getString(R.string.error);
        }
    }

    /**
     * Maps an error to an SDK message resource. Connection and server errors use their error
     * codes; authentication has its own string; NotFoundException and any other type use code -1.
     */
    private String getSnackbarErrorMessage(final Exception e) {
        if (e instanceof NoConnectionException) {
            final int resError = TorvilioSdkCodesHandler.getErrorCodeMessage(((NoConnectionException) e).getCode());
            return getString(resError);
        }
        if (e instanceof ServerResponseException) {
            final int resError = TorvilioSdkCodesHandler.getErrorCodeMessage(((ServerResponseException) e).getApiErrorCode());
            return getString(resError);
        }

        if (e instanceof AuthenticationException) {
            return getString(R.string.fragment_my_adverts_authentication_error);
        }
        if (e instanceof NotFoundException) {
            return getString(TorvilioSdkCodesHandler.getErrorCodeMessage(-1));
        }
        return getString(TorvilioSdkCodesHandler.getErrorCodeMessage(-1));
    }

    private void injectPresenter() {
        // Passes this fragment as the presenter's construction parameter.
        final ParametersHolder holder = ParametersHolderKt.parametersOf(this);
        mAdvertsPresenter = (UserAdvertsContract.Presenter) KoinJavaComponent.get(UserAdvertsContract.Presenter.class, null, () -> holder);
    }

    private void setService(final Bundle bundle, final int loaderCode) {
        // restartLoader starts a new request even when a loader with this id already exists.
        getLoaderManager().restartLoader(loaderCode, bundle, mSetServiceCallback);
    }

    private void showEmptyView(final String msg, final int buttonTextId, final View.OnClickListener clickListener) {
        mAdvertisementListView.setEmptyView(msg, buttonTextId, clickListener);
    }

    /**
     * isServerDown can only be true for a NoConnectionException, so this is true exactly when the
     * exception is neither NoConnectionException nor ServerResponseException.
     */
    private boolean isNotNetworkCase(final Exception exception) {
        return !isServerDown(exception) && !(exception instanceof NoConnectionException)
                && !(exception instanceof ServerResponseException);
    }

    private boolean isServerDown(final Exception exception) {
        return exception instanceof NoConnectionException && isInetConnected();
    }

    private int getErrorButtonRes() {
        return R.string.fragment_list_advert_retry;
    }

    /**
     * Turns the flag into the base class's startLoader or stopLoader for the given id.
     */
    private void toggleProgressBar(final int loaderId, final boolean enable) {
        if (enable) {
            startLoader(loaderId);
        } else {
            stopLoader(loaderId);
        }
    }

    private void observeViewModel(final UserLiveAdvertsListViewModel viewModel) {
        // Statuses are observed through the observeOnce extension, tied to the view's lifecycle
        // owner.
        LiveDataExtensionKt.observeOnce(viewModel.getAdvertStatisticsStatusLiveData(), getViewLifecycleOwner(), status -> {
            handleAdvertStatisticsStatus(status);
            return Unit.INSTANCE;
        });
    }

    /**
     * A moved advert is logged as a successful archive, then an ARCHIVE move action is posted on
     * the bus with that advert. An Error status passes its exception and request code to the
     * two-argument handleException. Any other status is ignored.
     */
    private void handleAdvertStatisticsStatus(final AdvertStatisticsStatus status) {
        if (status instanceof AdvertStatisticsStatus.AdvertMoved) {
            final Advertisement advertisement = ((AdvertStatisticsStatus.AdvertMoved) status).getAdvert();
            mViewModel.sendSuccessArchiveEvent(advertisement, null);
            final AdvertStatisticsFragment.OnAdvertMoveAction action =
                    new AdvertStatisticsFragment.OnAdvertMoveAction(MoveActionType.ARCHIVE);
            action.setAdvertisement(advertisement);
            TorvilioBus.getBus().post(action);
        } else if (status instanceof AdvertStatisticsStatus.Error) {
            final AdvertStatisticsStatus.Error error = (AdvertStatisticsStatus.Error) status;
            handleException(error.getException(), error.getRequestCode());
        }
    }
}
