/*
 * Drives the screen listing user adverts. It asks the view to load pages by offset, merges each
 * loaded page into one cached UserAdvertsResponse, and chooses between the list, empty, auth and
 * error views. Two flags guard paging: mIsLoading for first-page loads and mIsLoadingMore for
 * later pages, and onAdvertsLoaded clears both when a result arrives. Clicks on services,
 * packages, AutoRe and edit become analytics events and view navigation, and the last clicked
 * advertisement is kept for success events reported later. A pending advert id from the advert
 * list is searched for in each loaded page, and further pages are loaded until it is found or the
 * pages run out.
 */
package uz.torvilio.useradverts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.deeplink.model.ScreenData;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.Counter;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.analytics.domain.AnalyticsHeaderProvider;
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.torvilio.analytics.domain.edit.EditEventParameterAnalyticsModel;
import uz.torvilio.analytics.domain.post.CreateAdvertEventAnalyticsModel;
import uz.torvilio.aps.apsservicepack.ApsPackage;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.deeplink.domain.ScreenDataObserver;
import uz.torvilio.main.presentation.ScreenDataType;
import uz.torvilio.model.TorvilioService;
import uz.torvilio.model.PaidColor;
import uz.torvilio.payment.ServiceResponse;
import uz.torvilio.payment.analytics.PaymentTypeToAnalyticsNameMapper;
import uz.torvilio.ui.fragment.MyAdvertsListFragment;
import uz.torvilio.useradverts.analytics.PackageServiceAnalyticsModel;

public class UserAdvertsPresenter implements UserAdvertsContract.Presenter, ScreenDataObserver {

    /**
     * Key under which getState stores the cached response and onStateRestored looks it up.
     */
    private static final String USER_RESPONSE = "user_response";

    private static final String CURRENT_SCREEN = "cabinet_advert";
    private static final String ADVERT_ID_KEY = "advert_id";
    private static final String STORAGE_ID_KEY = "storage_id";
    private static final String SERVICE_NAME_KEY = "name";
    private static final String COMMENT_KEY = "comment";

    /**
     * Service name sent in the bundle when AutoRe is being switched off, in place of the AutoRe
     * account key.
     */
    private static final String UNSET_AUTO_RE = "unset-auto-re";
    private final AnalyticsHeaderProvider mAnalyticsHeaderProvider;
    private UserAdvertsContract.View mView;
    /**
     * Cache of all pages loaded so far; null until the first successful load, and replayed to the
     * view on state restore or when the counter is unchanged.
     */
    private UserAdvertsResponse mUserAdvertsResponse;
    private boolean mIsLoading;
    private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler;
    /**
     * Last advertisement acted on through onAutoReClicked or onServiceClicked;
     * onReServiceSuccessEvent reads it when a result arrives later.
     */
    private Advertisement mChosenAdvertisement;
    private PaymentTypeToAnalyticsNameMapper mPaymentTypeToAnalyticsNameMapper;
    private boolean mIsLoadingMore;
    /**
     * Last counter seen; onCounterUpdated compares it with equals to skip reloading when nothing
     * changed.
     */
    private Counter mCounter;
    /**
     * Id of an advert whose prolong action was clicked in the advert list; it stays non-null while
     * it still has to be found among the loaded pages.
     */
    private Long prolongAdvertIdFromAdvertList;

    public UserAdvertsPresenter(UserAdvertsContract.View view, CrossPlatformAnalyticsHandler crossPlatformAnalyticsHandler, AnalyticsHeaderProvider analyticsHeaderProvider) {
        mPaymentTypeToAnalyticsNameMapper = KoinJavaComponent.get(PaymentTypeToAnalyticsNameMapper.class);
        mView = view;
        mCrossPlatformAnalyticsHandler = crossPlatformAnalyticsHandler;
        mAnalyticsHeaderProvider = analyticsHeaderProvider;
    }

    @Override
    public void start() {
        // A first-page load is already in flight; the flag stays set until onAdvertsLoaded, so
        // repeated start calls send no duplicate request.
        if (mIsLoading) {
            return;
        }
        mView.toggleProgress(true);
        setLoading(true);
        mView.sendSearchRequest(0);
    }

    @Override
    public void onAdvertsLoaded(Response<UserAdvertsResponse> resultResponse) {
        // Both flags are cleared before the result is handled, so that
        // handleClickedProlongAdvertFromAdvertList can call onNeedsToLoadMore from inside the
        // success path; with mIsLoading still set, that call would do nothing.
        setLoading(false);
        setLoadingMore(false);
        if (resultResponse.isSuccess()) {
            onAdvertsLoadedSuccess(resultResponse);
        } else {
            onAdvertsLoadedFailure(resultResponse);
        }
        mView.stopAllProgress();
    }

    @Override
    public void onNeedsToLoadMore() {
        // Skipped while any load runs or before the first page is cached, because the next offset
        // is computed from the cache.
        if (!mIsLoadingMore && !mIsLoading && mUserAdvertsResponse != null) {
            // don't loadMore if the offset = totalAdvertsCount
            long offset = mUserAdvertsResponse.getOffset() + Math.min(mUserAdvertsResponse.getTotal() - mUserAdvertsResponse.getOffset(), UserAdvertsResponse.DEFAULT_LIMIT);
            if (offset >= mUserAdvertsResponse.getTotal()) {
                return;
            }
            setLoadingMore(true);
            mView.toggleLoadMoreProgress(true);
            mView.sendSearchRequest(offset);
        }
    }

    @Override
    public void onAutoReFinished(ServiceResponse data, boolean isSet) {
        boolean result = data.isSuccess();
        long itemId = data.getAdvertId();
        // A failure without an exception is still reported to the view below, just without the
        // handleException call.
        if (!result) {
            Exception e = data.getException();
            if (e != null) {
                mView.handleException(e);
            }
        }
        // isSet tells whether AutoRe is being switched on or off; the cached adverts and the
        // analytics event change only on success, while the view is told the result in both cases.
        if (isSet) {
            if (result) {
                updateAdvertAutoRe(true, itemId);
                onReServiceSuccessEvent(TorvilioService.AutoRe);
            }
            mView.showSetAutoReService(itemId, result);
        } else {
            if (result) {
                updateAdvertAutoRe(false, itemId);
                onReServiceSuccessEvent(TorvilioService.UnsetAutoRe);
            }
            mView.showUnsetAutoReMessage(itemId, result);
        }
    }

    @Override
    public void onAutoReClicked(Advertisement advertisement, boolean isServiceOn) {
        // isServiceOn picks the service name put into the bundle (see createServiceBundle) as well
        // as the analytics action.
        Map<String, Object> params = createServiceBundle(advertisement, isServiceOn);
        mView.setAutoReService(params, isServiceOn);
        // Stored for the success event sent later from onAutoReFinished.
        mChosenAdvertisement = advertisement;
        sendAutoReEvent(advertisement, isServiceOn);
    }

    @Override
    public void onServiceClicked(UserAdvert advert, TorvilioService service) {
        ApsPrice apsPrice = advert.getApsPrice();
        String accountKey = service.accountKey;
        // May be null; the null check below keeps the comparison with 0 from unboxing a null.
        Integer serviceCost = apsPrice.getServiceCost(accountKey);
        mChosenAdvertisement = advert.getAdvertisementBuilder().getAdvertisement();

        advert.getAdvertisementBuilder().getAdvertisement();
        sendServiceChosenEvent(serviceCost, service, mChosenAdvertisement);

        // Only a Re service whose cost is exactly 0 and whose getRestoreAvailableAfter is -1
        // starts directly; any other service, a missing cost or a non-zero cost opens the service
        // screen instead.
        if (TorvilioService.Re.accountKey.equals(accountKey) && -1 == apsPrice.getRestoreAvailableAfter() && serviceCost != null && serviceCost == 0) {
            mView.startReService(mChosenAdvertisement.getId(), mChosenAdvertisement.getStorageId(), service);
        } else {
            mView.openSetServiceScreen(mChosenAdvertisement, service);
        }
    }


    @Override
    public void onPackageClicked(UserAdvert userAdvert, ApsPackage apsPackage) {
        Advertisement advertisement = userAdvert.getAdvertisementBuilder().getAdvertisement();
        sendApsPackageChosenEvent(apsPackage, advertisement);
        mView.openSetServiceScreen(advertisement, apsPackage);
    }

    @Override
    public void onPostAdvertClicked() {
        CreateAdvertEventAnalyticsModel analyticsModel = new CreateAdvertEventAnalyticsModel("new_advert_click_cabinet");
        mCrossPlatformAnalyticsHandler.sendEvent("new_advert_button_click", analyticsModel);
        mView.openPostAdvertScreen();
    }

    @Override
    public void onServiceFinished(ServiceResponse data) {
        boolean result = data.isSuccess();
        if (result && data.isSuccess()) {
            mView.showSetServiceResult(data.getAdvertId(), data.isSuccess(), data.getAccountKey());
        } else {
            Exception exception = data.getException();
            // The view's handler always receives an exception, so a failure that carries none is
            // passed on as a NullPointerException.
            if (exception == null) {
                exception = new NullPointerException();
            }
            mView.handleException(exception);
        }
    }

    @Override
    public void onCounterUpdated(Counter counter) {
        // A null or changed counter is stored and triggers a fresh load from offset 0.
        if (counter == null || !counter.equals(mCounter)) {
            mCounter = counter;
            updateLiveAdverts();
        } else if (mUserAdvertsResponse != null) {
            // counter unchanged: reuse the already loaded adverts instead of reloading. The view
            // appends, so the shown list is cleared before they are shown again.
            mView.showUserAdverts(null);
            onAdvertsLoaded(new Response<>(mUserAdvertsResponse));
        } else {
            // The counter is unchanged but nothing is cached, so there is nothing to replay:
            // progress stops and the empty view is shown.
            mView.stopAllProgress();
            mView.showEmptyView();
        }
    }

    @Override
    public void onCounterRefreshed(Counter counter) {
        // Unlike onCounterUpdated, this always reloads, even when the counter is unchanged.
        mCounter = counter;
        updateLiveAdverts();
    }

    private void updateLiveAdverts() {
        // Clears the shown list first, because loaded pages are appended; mIsLoading keeps start
        // and onNeedsToLoadMore from overlapping this first-page request.
        mView.showUserAdverts(null);
        setLoading(true);
        mView.sendSearchRequest(0);
    }

    @Override
    public void onRefreshRequired() {
        mView.hideEmptyView();
        mView.sendBusEvent(new MyAdvertsListFragment.OnMyAdvertsListRefresh());
    }

    @Override
    public void onAdvertClicked(Advertisement advert) {
        mView.openAdvertView(advert);
    }

    @Override
    public Map<String, Object> getState() {
        Map<String, Object> data = new HashMap<>();
        // Nothing is stored before the first successful load, which makes onStateRestored start a
        // fresh load instead.
        if (mUserAdvertsResponse != null) {
            data.put(USER_RESPONSE, mUserAdvertsResponse);
        }
        return data;
    }

    @Override
    public void onStateRestored(Map<String, Object> data) {
        if (data.containsKey(USER_RESPONSE)) {
            UserAdvertsResponse response = (UserAdvertsResponse) data.get(USER_RESPONSE);
            // Replayed as a successful load; with no cache, or with this same object cached,
            // onAdvertsLoadedSuccess adopts it as the cache instead of appending it to itself.
            onAdvertsLoaded(new Response<>(response));
        } else {
            start();
        }
    }

    @Override
    public void notify(ScreenData screenData) {

    }

    @Override
    public void onEditClicked(Advertisement advertisement) {
        sendEditEvent();
        mView.openManagementView(advertisement);
    }

    @Override
    public void onSchedulerClicked(long advertId, ApsPrice apsPrice) {
        mView.openScheduler(advertId, apsPrice);
    }

    @Override
    public void onSetReService(SetReResponse data) {
        boolean result = data.isSuccess();
        if (result) {
            onReServiceSuccessEvent(TorvilioService.Re);
            mView.showSetReServiceResult(data.getAdvertId(), data.isSuccess(), data.getApsPrice());
        } else {
            Exception exception = data.getException();
            if (exception != null) {
                mView.handleException(exception);
            }
        }
    }

    @Override
    public void onProlongAdvertClickedInAdvertList(long advertId) {
        // Only remembered here; the scroll happens once a later loaded page contains this id.
        prolongAdvertIdFromAdvertList = advertId;
    }

    @Override
    public ScreenDataType getScreenDataType() {
        return ScreenDataType.PROFILE;
    }

    /**
     * Guards start and onNeedsToLoadMore; set for first-page loads and cleared by onAdvertsLoaded.
     */
    void setLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    private void sendAutoReEvent(Advertisement advertisement, boolean autoRe) {
        PackageServiceAnalyticsModel.Builder builder = PackageServiceAnalyticsModel.Companion.newBuilder()
                .setAdvertId(advertisement.getId())
                .setScreen(CURRENT_SCREEN)
                .setEventHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(advertisement)));
        if (autoRe)
            builder.setAction("auto_re");
        else
            builder.setAction("unset_auto_re");

        mCrossPlatformAnalyticsHandler.sendEvent("funnels_click_service", builder.build());
    }

    private void onReServiceSuccessEvent(TorvilioService service) {
        PackageServiceAnalyticsModel.Builder builder = PackageServiceAnalyticsModel.Companion.newBuilder()
                .setScreen(CURRENT_SCREEN).setTotal(0);

        // When no advertisement has been chosen, the event is sent without an advert id and
        // header; the event name comes from mapping the service.
        if (mChosenAdvertisement != null) {
            builder.setAdvertId(mChosenAdvertisement.getId())
                    .setEventHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mChosenAdvertisement)));
        }
        mCrossPlatformAnalyticsHandler.sendEvent(mPaymentTypeToAnalyticsNameMapper.map(service), builder.build());
    }

    private void sendServiceChosenEvent(Integer price, TorvilioService service, Advertisement advertisement) {
        PackageServiceAnalyticsModel.Builder builder = PackageServiceAnalyticsModel.Companion.newBuilder()
                .setAction(getServiceName(service))
                .setAdvertId(advertisement.getId())
                .setScreen(CURRENT_SCREEN)
                .setEventHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(advertisement)));
        if (null != price) {
            builder.setTotal(price);
        }
        mCrossPlatformAnalyticsHandler.sendEvent("funnels_click_service", builder.build());
    }

    private void sendApsPackageChosenEvent(ApsPackage apsPackage, Advertisement advertisement) {
        PackageServiceAnalyticsModel analyticsModel = PackageServiceAnalyticsModel.Companion.newBuilder()
                .setAction(apsPackage.getName())
                .setAdvertId(advertisement.getId())
                .setScreen(CURRENT_SCREEN)
                .setEventHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(advertisement)))
                .build();

        mCrossPlatformAnalyticsHandler.sendEvent("funnels_click_service", analyticsModel);
    }

    private String getServiceName(TorvilioService service) {
        // The Color service is reported under the account key of PaidColor.Red rather than its
        // own.
        return TorvilioService.Color.equals(service) ? PaidColor.Red.accountKey : service.accountKey;
    }

    private void setLoadingMore(boolean isLoadingMore) {
        mIsLoadingMore = isLoadingMore;
    }

    private void onAdvertsLoadedSuccess(Response<UserAdvertsResponse> resultResponse) {
        UserAdvertsResponse result = resultResponse.result;
        // An empty result is shown as the empty view only once a counter is known; with no counter
        // it falls through and is cached like any other page.
        if (result.getTotal() == 0 && mCounter != null) {
            mView.showEmptyView();
            return;
        }
        // The same object arrives when a cached response is replayed (unchanged counter or state
        // restore); adopting it avoids appending the list to itself.
        if (mUserAdvertsResponse == null || mUserAdvertsResponse == result) {
            mUserAdvertsResponse = result;
        } else {
            // A page at or before the cached offset means a reload from the start, e.g. cached
            // offset 5 and new offset 0, so the old adverts are dropped and the view scrolls up; a
            // later page, e.g. offset 10 after 5, is appended.
            if (mUserAdvertsResponse.getOffset() >= result.getOffset()) {
                mUserAdvertsResponse.clearAdverts();
                mView.scrollToTop();
            }
            mUserAdvertsResponse.setOffset(result.getOffset());
            mUserAdvertsResponse.setLimit(result.getLimit());
            mUserAdvertsResponse.setTotal(result.getTotal());
            mUserAdvertsResponse.addList(result.getUserAdverts());
        }
        mView.hideEmptyView();
        // Only the new page's adverts are passed to the view, not the whole cache.
        mView.showUserAdverts(result.getUserAdverts());

        handleClickedProlongAdvertFromAdvertList(result.getUserAdverts());
    }

    private void handleClickedProlongAdvertFromAdvertList(List<UserAdvert> userAdverts) {
        if (prolongAdvertIdFromAdvertList != null) {
            for (UserAdvert userAdvert : userAdverts) {
                // Compares a primitive long with a Long, so the pending id is unboxed for the
                // comparison.
                if (userAdvert.getAdvertisementBuilder().getAdvertisement().getId() == prolongAdvertIdFromAdvertList) {
                    mView.scrollToClickedProlongAdvertFromAdvertList(prolongAdvertIdFromAdvertList);
                    prolongAdvertIdFromAdvertList = null;
                    break;
                }
            }
            // Not in this page, so the next page is requested and its load runs this check again;
            // the chain ends when the id is found or when onNeedsToLoadMore finds no pages left,
            // in which case the id stays pending.
            if (prolongAdvertIdFromAdvertList != null) {
                onNeedsToLoadMore();
            }
        }
    }

    private void onAdvertsLoadedFailure(Response<UserAdvertsResponse> resultResponse) {
        // Exact class match: a subclass of AuthenticationException goes to handleException rather
        // than the auth message.
        if (AuthenticationException.class.equals(resultResponse.exception.getClass())) {
            mView.showAuthMessage();
        } else {
            mView.handleException(resultResponse.exception);
        }
    }

    private void updateAdvertAutoRe(boolean isTurnedOn, long advertId) {
        // With no cache yet there is no list to update.
        if (mUserAdvertsResponse == null) {
            return;
        }
        List<UserAdvert> userAdverts = mUserAdvertsResponse.getUserAdverts();
        // Every advert with this id has its AutoRe flag changed in place, then the whole cached
        // list is pushed to the view.
        for (UserAdvert userAdvert : userAdverts) {
            Advertisement advertisement = userAdvert.getAdvertisementBuilder().getAdvertisement();
            if (advertisement.getId() == advertId) {
                advertisement.setAutoRe(isTurnedOn);
            }
        }
        mView.showUserAdverts(mUserAdvertsResponse.getUserAdverts());
    }

    private void sendEditEvent() {
        EditEventParameterAnalyticsModel model = EditEventParameterAnalyticsModel.Companion.newBuilder()
                .setSource("cabinet_advert")
                .build();
        mCrossPlatformAnalyticsHandler.sendEvent("edit_advert_click", model);
    }

    Map<String, Object> createServiceBundle(Advertisement advertisement, boolean isChecked) {
        TorvilioService autoReService = TorvilioService.AutoRe;
        Map<String, Object> params = new HashMap<>();
        params.put(ADVERT_ID_KEY, advertisement.getId());
        // The storage id is sent as its lower-cased name.
        params.put(STORAGE_ID_KEY, advertisement.getStorageId().nameLowerCased());
        // Switching on sends the AutoRe account key and switching off sends UNSET_AUTO_RE; the
        // comment field carries the AutoRe account comment in both cases.
        params.put(SERVICE_NAME_KEY, isChecked ? autoReService.accountKey : UNSET_AUTO_RE);
        params.put(COMMENT_KEY, autoReService.accountComment);
        return params;
    }
}
