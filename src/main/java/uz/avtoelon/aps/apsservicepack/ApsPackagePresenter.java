/*
 * Drives the package-choice screen shown after an advert is posted or edited. On start it either
 * reuses the cached package list or asks the view to load packages for the advert, then turns load
 * results, clicks and back presses into view navigation. The package list is the shared state: it
 * is saved and restored through getData and setData under APS_PACKAGES_KEY, so a recreated screen
 * can skip reloading. onResume polls the payment-applied data source and clears it after handling.
 * Analytics events are tagged with a screen name chosen by whether a live advert is being edited.
 */
package uz.avtoelon.aps.apsservicepack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.albevo.analytics.core.domain.model.EventParameter;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.models.Advertisement;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider;
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.payment.OnPaidPackageAppliedFromPostAdvertEvent;
import uz.avtoelon.payment.PaymentAppliedEvents;
import uz.avtoelon.payment.domain.PaymentAppliedDataSource;
import uz.avtoelon.post.domain.PostAdvertData;
import uz.avtoelon.post.domain.PostAdvertRepository;
import uz.avtoelon.useradverts.analytics.PackageServiceAnalyticsModel;

public class ApsPackagePresenter implements ApsPackageContract.Presenter {

    /**
     * These screen names serve both as the show-screen event name and as the screen field of click
     * events; getScreenName picks between them on each call.
     */
    private static final String EDIT_PROMOTION_CURRENT_SCREEN = "edit_advert_promotion";
    private static final String POST_PROMOTION_CURRENT_SCREEN = "new_advert_promotion";

    /**
     * Package-private so the same key is used by the maps passed through getData and setData.
     */
    static final String APS_PACKAGES_KEY = "aps_package_key";

    private final ApsPackageContract.View mView;
    /**
     * Stays null until a load succeeds or setData restores it; start treats null and empty alike
     * as not loaded.
     */
    private List<ApsPackage> mApsPackages;

    /**
     * Can be replaced in start by the advert held in the post data, so all later ids, statuses and
     * events use that advert.
     */
    private Advertisement mAdvert;

    private PostAdvertRepository mPostAdvertRepository;
    private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler;
    private AnalyticsHeaderProvider mAnalyticsHeaderProvider;
    private PaymentAppliedDataSource mPaymentAppliedDataSource;

    public ApsPackagePresenter(Advertisement advertisement, ApsPackageContract.View view) {
        mPostAdvertRepository = KoinJavaComponent.get(PostAdvertRepository.class);
        mCrossPlatformAnalyticsHandler = KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);
        mAnalyticsHeaderProvider = KoinJavaComponent.get(AnalyticsHeaderProvider.class);
        mPaymentAppliedDataSource = KoinJavaComponent.get(PaymentAppliedDataSource.class);

        mView = view;
        mAdvert = advertisement;
    }

    @Override
    public void start() {
        // An empty cached list also triggers a reload, so a successful but empty result is fetched
        // again on the next start.
        if (mApsPackages == null || mApsPackages.isEmpty()) {
            PostAdvertData postAdvertData = mPostAdvertRepository.readPostAdvertData();
            // When editing, the repository's created advert takes over; if it is null the advert
            // passed to the constructor is kept.
            if (postAdvertData.isEdit()) {
                Advertisement createdAdvert = postAdvertData.getCreatedAdvert();
                if (createdAdvert != null) {
                    mAdvert = createdAdvert;
                }
            }
            mView.loadPackages(mAdvert.getId(), mAdvert.getStorageId());
        } else {
            mView.showPackages(mApsPackages);
        }

        // Sent on every start, whether packages were reloaded or restored.
        sendOnShowScreenEvent();
    }

    @Override
    public void onResume() {
        PaymentAppliedEvents paymentAppliedEvent = mPaymentAppliedDataSource.getPaymentAppliedEvent();
        // Null means no payment was applied since the last check, so there is nothing to handle.
        if (paymentAppliedEvent == null) {
            return;
        }
        handlePaymentAppliedEvent(paymentAppliedEvent);
    }

    @Override
    public void onApsPackageLoaded(Response<List<ApsPackage>> packagesResponse) {
        if (packagesResponse.isSuccess()) {
            mApsPackages = packagesResponse.result;
            mView.showPackages(mApsPackages);
        } else {
            Exception exception = packagesResponse.exception;
            // A not-found result is treated as no packages to offer, so the user goes straight to
            // the posted-advert screen instead of seeing an error.
            if (exception instanceof NotFoundException) {
                mView.showAdvertPosted(mAdvert.getId(), mAdvert.getStatus());
            } else {
                mView.handleException(exception);
            }
        }
    }

    @Override
    public void onApsPackageClicked(ApsPackage apsPackage) {
        sendOnPackageChosenEvent(apsPackage);
        // Passing null services marks a whole-package purchase, as opposed to the constructor
        // path, which passes the chosen services.
        mView.openPaymentView(apsPackage, null, mAdvert, getScreenName());
    }

    @Override
    public void onReloadPackageClicked() {
        mView.reloadPackages(mAdvert.getId(), mAdvert.getStorageId());
    }

    @Override
    public void onApsConstructorClicked(ApsPackage apsPackage, List<ApsPackService> chosenServices) {
        // Choosing no services skips payment and analytics and goes straight to the posted-advert
        // screen.
        if (chosenServices.isEmpty()) {
            mView.showAdvertPosted(mAdvert.getId(), mAdvert.getStatus());
        } else {
            sendOnServicesChosenEvent(apsPackage, chosenServices);
            mView.openPaymentView(apsPackage, chosenServices, mAdvert, getScreenName());
        }
    }

    @Override
    public void setData(Map<String, Object> data) {
        Object apsPackages = data.get(APS_PACKAGES_KEY);
        // Only the container type is checked; the elements are cast without checking, so the map
        // must hold ApsPackage items. A missing or non-list value leaves the current field
        // untouched.
        if (apsPackages instanceof List) {
            mApsPackages = (List<ApsPackage>) apsPackages;
        }
    }

    @Override
    public Map<String, Object> getData() {
        Map<String, Object> data = new HashMap<>();
        // The key is left out while nothing is loaded, so restoring that map leaves the field null
        // and start reloads.
        if (mApsPackages != null) {
            data.put(APS_PACKAGES_KEY, mApsPackages);
        }

        return data;
    }

    @Override
    public void onBackPressed() {
        mView.showAdvertPosted(mAdvert.getId(), mAdvert.getStatus());
    }

    private void handlePaymentAppliedEvent(PaymentAppliedEvents paymentAppliedEvent) {
        // Other event types are ignored, but the cache is still cleared so the same event is not
        // handled again on the next resume.
        if (paymentAppliedEvent instanceof OnPaidPackageAppliedFromPostAdvertEvent) {
            onPaidPackageApplied(((OnPaidPackageAppliedFromPostAdvertEvent) paymentAppliedEvent).getApsPackage());
        }
        mPaymentAppliedDataSource.clearCache();
    }

    private void onPaidPackageApplied(ApsPackage apsPackage) {
        // Constructor-type packages, matched case-insensitively, lead to the plain posted screen;
        // any other type shows the applied-package screen with that package.
        if ("constructor".equalsIgnoreCase(apsPackage.getType())) {
            mView.showAdvertPosted(mAdvert.getId(), mAdvert.getStatus());
        } else {
            mView.showPackageApplied(mAdvert.getId(), apsPackage, mAdvert.getStatus());
        }
    }

    /**
     * Sums the prices of the chosen services, for example 3000 and 5000 give 8000; an empty list
     * gives 0.
     */
    private long getChosenServicesPrice(List<ApsPackService> chosenServices) {
        long packPrice = 0L;

        for(ApsPackService item : chosenServices) {
            packPrice += item.getPrice();
        }

        return packPrice;
    }
    private void sendOnPackageChosenEvent(ApsPackage apsPackage) {
        PackageServiceAnalyticsModel.Builder builder = getBasePackageServiceAnalyticModel(apsPackage);
        // For a whole package the reported total is its discount value, not a sum of service
        // prices.
        builder.setTotal(apsPackage.getDiscount().getValue());

        mCrossPlatformAnalyticsHandler.sendEvent("funnels_click_service", builder.build());
    }

    private void sendOnServicesChosenEvent(ApsPackage apsPackage, List<ApsPackService> chosenServices) {
        PackageServiceAnalyticsModel.Builder builder = getBasePackageServiceAnalyticModel(apsPackage);
        // For the constructor path the total is the sum of the chosen services' prices and their
        // names are listed; both click paths send the same event name.
        builder.setServiceNames(chosenServices.stream().map(ApsPackService::getName).collect(Collectors.toList())).setTotal(getChosenServicesPrice(chosenServices));

        mCrossPlatformAnalyticsHandler.sendEvent("funnels_click_service", builder.build());
    }

    private PackageServiceAnalyticsModel.Builder getBasePackageServiceAnalyticModel(ApsPackage apsPackage) {
        return PackageServiceAnalyticsModel.Companion.newBuilder()
                .setScreen(getScreenName())
                .setAdvertId(mAdvert.getId())
                .setAction(apsPackage.getName())
                .setEventHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mAdvert)));
    }

    private void sendOnShowScreenEvent() {
        // The event name is the current screen name, with a single advert_id parameter; the
        // lambda's argument is not used.
        mCrossPlatformAnalyticsHandler.sendEvent(getScreenName(), args -> {
            ArrayList<EventParameter> eventParameters = new ArrayList<>();
            eventParameters.add(new EventParameter("advert_id", String.valueOf(mAdvert.getId())));
            return eventParameters;
        });
    }

    private String getScreenName() {
        // Reads the repository on every call, so the name reflects the post data as it is now.
        return mPostAdvertRepository.readPostAdvertData().isEditLiveAdvert()
                ? EDIT_PROMOTION_CURRENT_SCREEN
                : POST_PROMOTION_CURRENT_SCREEN;
    }
}
