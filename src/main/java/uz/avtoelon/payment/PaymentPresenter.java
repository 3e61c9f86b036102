/*
 * Drives a screen where the user picks how to pay for one paid service or service package on a
 * single advert. setData fills the presenter's state from a map (built by createData and saved
 * again by getData) and must run before start. start then chains loads through the view: the
 * advert if missing, then the package list when only a package name is known, then prices and
 * payment methods, each result coming back through an on…Loaded callback. Clicking the "account"
 * method pays from the user's balance and reports back through onPayViaAccountFinished, which
 * posts success events on the bus; any other method opens a separate payment screen. Analytics
 * events go out when a method is clicked and when an account payment succeeds.
 */
package uz.avtoelon.payment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.PaymentMethod;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.advert.details.presentation.AdvertStatisticsFragment;
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider;
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.avtoelon.aps.apsservicepack.ApsPackService;
import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.model.PaidColor;
import uz.avtoelon.model.Price;
import uz.avtoelon.payment.analytics.PaymentTypeAnalyticsModel;
import uz.avtoelon.payment.analytics.PaymentTypeToAnalyticsNameMapper;
import uz.avtoelon.payment.domain.PaymentAppliedDataSource;
import uz.avtoelon.payment.paidservices.PaidService;
import uz.avtoelon.useradverts.analytics.PackageServiceAnalyticsModel;
import uz.avtoelon.util.ApsPriceManager;

/**
 * Holds all flow state in mutable fields, so callbacks see whatever earlier steps stored; each
 * on…Loaded method reads fields set by setData or by the step before it.
 */
public class PaymentPresenter implements PaymentListContract.Presenter {

    private static final String TAG = Logger.makeLogTag(PaymentPresenter.class.getSimpleName());

    private static final String PAYMENT_METHOD_CHOSEN_LABEL_FORMAT = "%s %s";
    /**
     * Keys shared by createData, setData and getData; "storage_key" is written as a literal in
     * both createData and setData.
     */
    private static final String OTHER_ALLOWED_KEY = "other_allowed";
    private static final String PACKAGE_KEY = "package";
    private static final String ADVERT_ID_KEY = "advert_id";
    private static final String ADVERT_KEY = "advert";
    private static final String EVENT_NAME_KEY = "event_name";
    private static final String IS_FROM_POST_KEY = "is_from_post_key";
    private static final String SCREEN_NAME_KEY = "screen_name";
    private static final String SERVICE_KEY = "service";
    /**
     * Marks "no id supplied"; setData rejects data that has neither an advert nor a real id.
     */
    private static final long DEFAULT_ADVERT_ID = -1;
    private static final String CONSTRUCTOR_CHOSEN_PACKAGES_KEY = "constructor_chosen_packages";
    private static final String PAID_COLOR_KEY = "paid_color";
    private static final String PAYMENT_PACKAGE_KEY = "package_key";

    /**
     * Name of the package to find in the loaded package list when no package object was passed.
     */
    private String mPaymentPackageKey;
    private String mSource;
    private boolean mIsOtherAllowed;
    private long mAdvertId = DEFAULT_ADVERT_ID;
    /**
     * Stays empty until onApsPriceLoaded fills it, so getPrice returns 0 for a service before
     * prices arrive.
     */
    private Map<TorvilioService, Price> mPrices;
    private TorvilioService mTorvilioService;
    private Advertisement mAdvert;
    private User mCurrentUser;
    private PaymentListContract.View mPaymentListView;
    private ApsPackage mApsPackage;
    /**
     * When non-null, getPrice sums these services instead of using the package discount, and their
     * names go into the payment request.
     */
    private List<ApsPackService> mChosenApsPackServices;
    /**
     * Replaced by storage_key in setData, and by the advert's own storage in loadPrices when the
     * advert is known.
     */
    private Storage mStorage = Storage.LIVE;
    /**
     * Set to Red when the service is Color; once set, it takes priority over the service in
     * getPaidServiceName and getScreenName.
     */
    private PaidColor mPaidColor;
    private boolean mIsFromPost = false;
    private String mEventNameKey;
    private AnalyticsHeaderProvider mAnalyticsHeaderProvider;
    private PaymentTypeToAnalyticsNameMapper mPaymentTypeToAnalyticsNameMapper;
    private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler;
    private PaymentAppliedDataSource mPaymentAppliedDataSource;

    /**
     * Name of the last clicked payment method; null until a click, and used only to fill the
     * payment source in success analytics.
     */
    private String mPaymentSourceName;

    /**
     * Dependencies come from the Koin container; the view and current user are given, and setData
     * must still be called before start.
     */
    PaymentPresenter(PaymentListContract.View paymentView,
                     User currentUser) {
        mAnalyticsHeaderProvider = KoinJavaComponent.get(AnalyticsHeaderProvider.class);
        mPaymentTypeToAnalyticsNameMapper = KoinJavaComponent.get(PaymentTypeToAnalyticsNameMapper.class);
        mCrossPlatformAnalyticsHandler = KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);
        mPaymentAppliedDataSource = KoinJavaComponent.get(PaymentAppliedDataSource.class);
        mPaymentListView = paymentView;
        mCurrentUser = currentUser;
        mPrices = new LinkedHashMap<>();
    }

    /**
     * Builds the map that setData reads. Required keys are always put, even a null advert, while
     * optional ones are added only when non-null, so setData's instanceof checks leave those
     * fields unchanged. For example, a Color service with no package gives a map without
     * "package". Paid color has no parameter here; getData adds it afterwards.
     */
    static Map<String, Object> createData(boolean isOtherAllowed, boolean isFromPost, Advertisement advert, long advertId,
                                          String source, TorvilioService service, ApsPackage apsPackage,
                                          List<ApsPackService> chosenServices, String paymentPackageKey,
                                          String storageKey, String eventName) {
        Map<String, Object> data = new HashMap<>();
        data.put(OTHER_ALLOWED_KEY, isOtherAllowed);
        data.put(ADVERT_KEY, advert);
        data.put(ADVERT_ID_KEY, advertId);
        data.put(IS_FROM_POST_KEY, isFromPost);
        if (paymentPackageKey != null) {
            data.put(PAYMENT_PACKAGE_KEY, paymentPackageKey);
        }
        data.put(SCREEN_NAME_KEY, source);
        //optionals
        if (service != null) {
            data.put(SERVICE_KEY, service);
        }
        if (apsPackage != null) {
            data.put(PACKAGE_KEY, apsPackage);
        }
        if (chosenServices != null) {
            data.put(CONSTRUCTOR_CHOSEN_PACKAGES_KEY, chosenServices);
        }
        if (storageKey != null) {
            data.put("storage_key", storageKey);
        }
        if (eventName != null) {
            data.put(EVENT_NAME_KEY, eventName);
        }
        return data;
    }

    @Override
    public void start() {
        // The spinner is hidden again in onApsPriceLoaded, onPaymentMethodsLoaded and
        // onPayViaAccountFinished.
        mPaymentListView.toggleProgressBar(true);
        // Without an advert, it loads the advert by id and continues in onAdvertLoaded. With an
        // advert but neither service nor package, it looks the package up by name. Otherwise it
        // goes straight to prices.
        if (mAdvert == null) {
            mPaymentListView.loadAdvert(mAdvertId, mStorage);
        } else {
            if (mTorvilioService == null && mApsPackage == null) {
                // if not passed by data just load them
                if (mPaymentPackageKey != null) {
                    mPaymentListView.loadApsPackages(mAdvert.getId(), mAdvert.getStorageId().nameLowerCased());
                } else {
                    mPaymentListView.showNotFoundPaymentPackagesError();
                }
            } else {
                loadPrices(mTorvilioService, mApsPackage);
            }
        }
    }

    @Override
    public void onAdvertLoaded(Response<Advertisement> response) {
        // On failure mAdvert stays null, so a retry through start requests the advert again.
        if (!response.isSuccess()) {
            mPaymentListView.showError(response.exception);
            return;
        }
        mAdvert = response.result;
        // Here the package name is checked before the service, unlike start. Data carrying both a
        // service and a package name therefore goes through the package list after the advert
        // loads.
        if (mPaymentPackageKey != null) {
            mPaymentListView.loadApsPackages(mAdvert.getId(), mAdvert.getStorageId().nameLowerCased());
        } else {
            loadPrices(mTorvilioService, mApsPackage);
        }
    }

    @Override
    public void onApsPackagesLoaded(Response<List<ApsPackage>> response) {
        if (!response.isSuccess()) {
            mPaymentListView.showError(response.exception);
            return;
        }
        // First package whose name equals the key exactly wins. The current service is still
        // passed on, so loadPrices prefers the service branch when one is set.
        for (ApsPackage apsPackage : response.result) {
            if (apsPackage.getName().equals(mPaymentPackageKey)) {
                mApsPackage = apsPackage;
                loadPrices(mTorvilioService, apsPackage);
                return;
            }
        }
        mPaymentListView.showNotFoundPaymentPackagesError();
    }

    @Override
    public void onNotFoundClicked() {
        mPaymentListView.closeCurrentScreen();
    }

    @Override
    public void onRetryClicked() {
        // Reruns the whole chain, keeping any advert or package already loaded.
        start();
    }

    /**
     * Service path: requests the price loader and shows the service description, with the rest
     * following in onApsPriceLoaded. Package path: shows a description and starts the
     * payment-methods loader with the price computed locally, because packages don't use the price
     * loader.
     */
    private void loadPrices(TorvilioService torvilioService, ApsPackage apsPackage) {
        if (torvilioService != null) {
            // Color is always charged as the Red color; the mPaidColor set here later makes
            // getPaidServiceName return Red's account key.
            if (TorvilioService.Color.equals(torvilioService)) {
                mPaidColor = PaidColor.Red;
            }
            if (mAdvert != null) {
                mStorage = mAdvert.getStorageId();
            }
            mPaymentListView.startApsPriceLoader(
                    mStorage.nameLowerCased(),
                    mAdvertId,
                    mIsOtherAllowed
            );
            mPaymentListView.showDescription(torvilioService, mAdvert);
        } else if (apsPackage != null) {
            // Only a constructor package reached from the post-advert flow takes this branch;
            // every other package falls through to the cabinet description.
            if (mIsFromPost && apsPackage.getType().equals("constructor")) {
                mPaymentListView.showAspPackageDescription(apsPackage);
                // Passes false where the service path in onApsPriceLoaded passes true.
                mPaymentListView.startPaymentMethodsLoader(false, getPrice());
                if (isConstructorPackage()) {
                    mPaymentListView.startPaidServicesLoader(mChosenApsPackServices);
                }
                return;
            }
            // cabinetPackage
            if (mAdvert == null) {
                return;
            }
            mPaymentListView.showApsPackageCabinetDescription(apsPackage, mAdvert);
            mPaymentListView.startPaymentMethodsLoader(false, getPrice());
        }
    }

    @Override
    public void onApsPriceLoaded(Response<ApsPrice> apsPriceResponse) {
        // Hidden first so the spinner goes away on every outcome below.
        mPaymentListView.toggleProgressBar(false);
        // Price results matter only for a single service; package flows ignore them.
        if (mTorvilioService == null) {
            return;
        }
        if (!apsPriceResponse.isSuccess()) {
            mPaymentListView.handleException(apsPriceResponse.exception);
            mPaymentListView.showRetryLoadingApsPrice();
            return;
        }
        ApsPrice apsPrice = apsPriceResponse.result;
        // Replaces the whole price map, keyed by the advert's lower-cased storage name.
        mPrices = new ApsPriceManager(apsPrice, mAdvert.getStorageId().nameLowerCased()).getMappedPrices();
        int price = getPrice();
        mPaymentListView.updatePrice(price);
        mPaymentListView.toggleAccountPaymentMethod(price, true);
        // Methods load only for a positive price or for the Re service. For example, Re at price 0
        // still loads methods and ends in showFreeRe, while another service at 0 shows only the
        // price.
        if (isReService(mTorvilioService) || (price > 0)) {
            mPaymentListView.startPaymentMethodsLoader(mTorvilioService != null, price);
        }
    }

    @Override
    public void onPaymentMethodsLoaded(Response<List<PaymentMethod>> response) {
        mPaymentListView.toggleProgressBar(false);

        if (!response.isSuccess()) {
            mPaymentListView.handleException(response.exception);
            mPaymentListView.toggleMethodsVisibility(false);
            return;
        }

        // Methods are meaningless without something to pay for, so the list stays hidden.
        if ((mApsPackage == null) && (mTorvilioService == null)) {
            mPaymentListView.handleException(new Exception("Service and package are missing"));
            mPaymentListView.toggleMethodsVisibility(false);
            return;
        }

        int price = getPrice();
        List<PaymentMethod> paymentMethods = response.result;
        if (paymentMethods.isEmpty()) {
            mPaymentListView.showRetryLoadingMethods();
        } else {
            mPaymentListView.toggleMethodsVisibility(true);

            // Picks the account when the balance covers the price, else card, else the first
            // method; see getMainPaymentMethod.
            PaymentMethod mainPaymentMethod = getMainPaymentMethod(paymentMethods, price);

            // A free Re offer shows only the main method as free and skips the rest of the list.
            if (isReService(mTorvilioService) && price == 0) {
                mPaymentListView.showFreeRe(mainPaymentMethod);
                return;
            }

            mPaymentListView.showMainPaymentMethod(mainPaymentMethod);

            // The remaining list drops the main method and any "google" method.
            List<PaymentMethod> paymentMethodsWithoutMain = excludePaymentMethod(response.result, mainPaymentMethod);

            mPaymentListView.clearPaymentMethods();
            for (PaymentMethod paymentMethod : paymentMethodsWithoutMain) {
                // A method price of -1 means "use the overall price". For example, with an overall
                // price of 5000, a method at -1 shows 5000, and a method at 0 is hidden.
                int methodPrice = paymentMethod.getPrice() != -1 ? paymentMethod.getPrice() : price;
                if (methodPrice == 0) continue;
                mPaymentListView.showPaymentMethod(paymentMethod, methodPrice);
            }
        }
    }

    @Override
    public void onPayViaAccountFinished(ServiceResponse response) {
        mPaymentListView.toggleProgressBar(false);
        // Analytics go out first, the balance refreshes asynchronously, then the service success
        // is shown, or the package success when there is no service.
        if (response.isSuccess()) {
            onSuccessPaymentEvent();
            updateBalance(mCurrentUser);
            if (mTorvilioService != null) {
                showSetServiceSuccess();
            } else if (mApsPackage != null) {
                showSetPackageSuccess();
            }
        } else {
            Exception e = response.getException();
            // Substitutes an exception so handleException never receives null.
            if (e == null) {
                e = new NullPointerException();
            }
            mPaymentListView.handleException(e);
        }
    }

    @Override
    public void onPaymentMethodClicked(PaymentMethod paymentMethod) {
        // Stored so that success analytics can later report account versus cloud payment.
        mPaymentSourceName = paymentMethod.getName();
        sendPaymentChosenEvent();
        sendPaymentTypeEvent(paymentMethod);
        // Only the exact name "account" pays from the balance, asking for sign-in first if needed;
        // every other method opens an external payment screen.
        if ("account".equals(paymentMethod.getName())) {
            payViaAccount();
        } else {
            openPaymentScreen(paymentMethod);
        }
    }

    @Override
    public void onRefillBalanceClicked() {
        mPaymentListView.openTopUpListFragment();
    }

    @Override
    public void onMainPaymentClicked(PaymentMethod paymentMethod) {
        onPaymentMethodClicked(paymentMethod);
    }

    @Override
    public void onPaidServicesLoaded(Response<Map<String, PaidService>> response) {
        // Ignored on failure or without a package. The total is the sum of all returned service
        // prices, in map iteration order.
        if (!response.isSuccess() || mApsPackage == null) {
            return;
        }
        int totalPrice = 0;
        List<PaidService> paidServices = new ArrayList<>();
        for (Map.Entry<String, PaidService> paidServiceEntry : response.result.entrySet()) {
            paidServices.add(paidServiceEntry.getValue());
            totalPrice += paidServiceEntry.getValue().getPrice();
        }
        mPaymentListView.showConstructorPackageDescription(paidServices, totalPrice);
    }

    @Override
    public void onMethodsRetryClicked() {
        // Retries only from loadPrices and does not reload the advert or packages.
        mPaymentListView.toggleProgressBar(true);
        loadPrices(mTorvilioService, mApsPackage);
    }

    @Override
    public void onPayViaAccountConfirmed() {
        // Nothing to pay is ignored silently, but a missing user throws; payViaAccount checks the
        // user before reaching here.
        if (mTorvilioService == null && mApsPackage == null) {
            return;
        }

        if (mCurrentUser == null) {
            throw new IllegalStateException("You're trying to confirm payment without user");
        }

        mPaymentListView.toggleProgressBar(true);
        // The result returns through onPayViaAccountFinished.
        mPaymentListView.payServiceViaAccount(getSetServiceData());
    }

    /**
     * Throws IllegalArgumentException when the data holds neither an advert nor an id, has no
     * screen-name string, or has none of service, package or package name.
     */
    @Override
    public void setData(Map<String, Object> data) {
        Object otherAllowedValue = data.get(OTHER_ALLOWED_KEY);
        mIsOtherAllowed = (otherAllowedValue instanceof Boolean) && ((Boolean) otherAllowedValue);
        mIsFromPost = (Boolean) data.get(IS_FROM_POST_KEY);

        Object advertValue = data.get(ADVERT_KEY);
        Object advertIdValue = data.get(ADVERT_ID_KEY);
        if (advertIdValue instanceof Long) {
            mAdvertId = (Long) advertIdValue;
        }

        // A supplied advert overrides advert_id, since its own id replaces the one read above.
        if (advertValue instanceof Advertisement) {
            mAdvert = (Advertisement) advertValue;
            mAdvertId = mAdvert.getId();
        }

        if ((mAdvert == null) && (mAdvertId == DEFAULT_ADVERT_ID)) {
            throw new IllegalArgumentException("Can not find advertId and advert at data = " + data);
        }

        Object screenName = data.get(SCREEN_NAME_KEY);
        if (!(screenName instanceof String)) {
            throw new IllegalArgumentException("Screen name is missed");
        } else {
            mSource = (String) screenName;
        }

        Object serviceValue = data.get(SERVICE_KEY);
        // Accepts the enum itself or its constant name; valueOf throws IllegalArgumentException
        // for an unknown name.
        if (serviceValue instanceof TorvilioService) {
            mTorvilioService = (TorvilioService) serviceValue;
        } else if (serviceValue instanceof String) {
            mTorvilioService = TorvilioService.valueOf((String) serviceValue);
        }

        Object packageValue = data.get(PACKAGE_KEY);
        if (packageValue instanceof ApsPackage) {
            mApsPackage = (ApsPackage) packageValue;
        }

        Object packageKeyValue = data.get(PAYMENT_PACKAGE_KEY);
        if (packageKeyValue instanceof String) {
            mPaymentPackageKey = (String) packageKeyValue;
        }

        if ((mApsPackage == null) && (mTorvilioService == null) && mPaymentPackageKey == null) {
            throw new IllegalArgumentException("You should pass service, package or package key at data " + data);
        }

        Object chosenApsPackServices = data.get(CONSTRUCTOR_CHOSEN_PACKAGES_KEY);
        if (chosenApsPackServices instanceof List) {
            mChosenApsPackServices = (List<ApsPackService>) chosenApsPackServices;
        }

        Object paidColor = data.get(PAID_COLOR_KEY);
        if (paidColor instanceof PaidColor) {
            mPaidColor = (PaidColor) paidColor;
        }

        // Converted through Storage.getStorageType; loadPrices may still replace it with the
        // advert's storage.
        Object storageKey = data.get("storage_key");
        if (storageKey instanceof String) {
            mStorage = Storage.getStorageType((String) storageKey);
        }

        Object eventName = data.get(EVENT_NAME_KEY);
        if (eventName instanceof String) {
            mEventNameKey = (String) eventName;
        }

    }

    /**
     * Mirrors setData so the state can be saved and restored. Storage is saved as its lower-cased
     * name and paid color is added separately.
     */
    @Override
    public Map<String, Object> getData() {
        Map<String, Object> data = createData(
                mIsOtherAllowed,
                mIsFromPost,
                mAdvert,
                mAdvertId,
                mSource,
                mTorvilioService,
                mApsPackage,
                mChosenApsPackServices,
                mPaymentPackageKey,
                mStorage.nameLowerCased(),
                mEventNameKey);
        if (mPaidColor != null) {
            data.put(PAID_COLOR_KEY, mPaidColor);
        }
        return data;
    }

    @Override
    public void onSignInEvent(User.OnSignedInEvent event) {
        mPaymentListView.toggleProgressBar(false);
        mCurrentUser = event.user;
        start();
    }

    @Override
    public void onSignOutEvent(User.OnSignedOutEvent event) {
        mPaymentListView.toggleProgressBar(false);
        mCurrentUser = null;
        start();
    }

    private boolean isReService(TorvilioService service) {
        // Compares by account key rather than by enum identity.
        return (service != null) && TorvilioService.Re.accountKey.equals(service.accountKey);
    }

    /**
     * Priority is paid color, then service, then package; throws when none is set, for example
     * when only a package name was given and no package was found.
     */
    private String getPaidServiceName() {
        if (mPaidColor != null) {
            return mPaidColor.accountKey;
        } else if (mTorvilioService != null) {
            return mTorvilioService.accountKey;
        } else if (mApsPackage != null) {
            return mApsPackage.getName();
        }
        throw new IllegalArgumentException("service key not found");
    }

    /**
     * Same priority as getPaidServiceName, but returns enum names instead of account keys.
     */
    private String getScreenName() {
        if (mPaidColor != null) {
            return mPaidColor.name();
        } else if (mTorvilioService != null) {
            return mTorvilioService.name();
        } else if (mApsPackage != null) {
            return mApsPackage.getName();
        }
        throw new IllegalArgumentException("screen name not found");
    }

    /**
     * Request for account payment: advert id, storage and paid name; service names are added only
     * for a constructor choice.
     */
    private SetServiceData getSetServiceData() {
        String torvilioServiceName = getPaidServiceName();
        SetServiceData.SetServiceDataBuilder builder = new SetServiceData.SetServiceDataBuilder(
                mAdvert.getId(),
                mAdvert.getStorageId().nameLowerCased(),
                torvilioServiceName
        );

        // Resolve servicePack
        if (mChosenApsPackServices != null) {
            List<String> servicesNames = new ArrayList<>();
            for (ApsPackService apsPackService : mChosenApsPackServices) {
                servicesNames.add(apsPackService.getName());
            }
            builder.setServiceNames(servicesNames);
        }
        return builder.build();
    }

    /**
     * Service: its account price from mPrices, or 0 when not loaded. Package: the discount value,
     * or the sum of the chosen services. For example, chosen services at 3000 and 2000 give 5000
     * and the discount is ignored.
     */
    private int getPrice() {
        int price = 0;

        if (mTorvilioService != null) {
            Price priceModel = mPrices.get(mTorvilioService);
            if (priceModel != null) {
                price = priceModel.getAccountPrice();
            }
        } else if (mApsPackage != null) {
            if (mChosenApsPackServices == null) {
                price = mApsPackage.getDiscount().getValue();
            } else {
                for (ApsPackService apsPackService : mChosenApsPackServices) {
                    price += apsPackService.getPrice();
                }
            }
        }

        return price;
    }

    /**
     * Action is "restore" for Restore; otherwise it is the paid name, which is the Red key when a
     * paid color is set.
     */
    private void sendPaymentChosenEvent() {
        PackageServiceAnalyticsModel.Builder model = getBasePackageServiceAnalyticsBuilder();

        if (mTorvilioService == TorvilioService.Restore) {
            model.setAction("restore");
        } else {
            model.setAction(getPaidServiceName());
        }

        mCrossPlatformAnalyticsHandler.sendEvent("funnels_click_service", model.build());
    }

    /**
     * Sends nothing when the mapper gives no event name.
     */
    private void onSuccessPaymentEvent() {
        PackageServiceAnalyticsModel.Builder model = getEventPackageServiceAnalyticsBuilder();
        String eventName = getSuccessPaymentEventName();
        if (eventName == null) {
            return;
        }
        mCrossPlatformAnalyticsHandler.sendEvent(eventName, model.build());
    }

    /**
     * The event name comes from the payment method name, and the payload carries the service name
     * and current price.
     */
    private void sendPaymentTypeEvent(PaymentMethod paymentMethod) {
        PaymentTypeAnalyticsModel model = new PaymentTypeAnalyticsModel(getPaymentServiceName(), getPrice());
        String eventName = model.getPaymentMethodEventName(paymentMethod.getName());
        mCrossPlatformAnalyticsHandler.sendEvent(eventName, model);
    }

    /**
     * Every method other than "account" is reported as "cloud_service".
     */
    private String getPaymentSourceName(String paymentMethodName) {
        if ("account".equals(paymentMethodName)) {
            return "account";
        } else {
            return "cloud_service";
        }
    }

    /**
     * Prefers the package over the service, the opposite of getPaidServiceName's order.
     */
    private String getPaymentServiceName() {
        String service = null;
        if (mApsPackage != null) {
            service = mApsPackage.getName();
        } else if (mTorvilioService != null) {
            service = getServiceName(mTorvilioService);
        }
        return service;
    }

    /**
     * When a service is set, its event name is returned even if a package is also set.
     */
    private String getSuccessPaymentEventName() {
        String packageEventName = null;
        if (mApsPackage != null) {
            packageEventName = mPaymentTypeToAnalyticsNameMapper.map(mApsPackage.getName());
        }

        String serviceEventName = null;
        if (mTorvilioService != null) {
            serviceEventName = mTorvilioService.equals(TorvilioService.Restore)
                    ? mPaymentTypeToAnalyticsNameMapper.map("restore")
                    : mPaymentTypeToAnalyticsNameMapper.map(getServiceName(mTorvilioService));
        }
        return mTorvilioService != null ? serviceEventName : packageEventName;
    }

    /**
     * Screen is fixed to "tooltip"; the header is added only with an advert, and service names
     * only for a package with a non-empty chosen list.
     */
    private PackageServiceAnalyticsModel.Builder getBasePackageServiceAnalyticsBuilder() {
        PackageServiceAnalyticsModel.Builder builder = PackageServiceAnalyticsModel.Companion.newBuilder();
        builder.setAdvertId(mAdvertId)
                .setTotal(getPrice())
                .setScreen("tooltip")
                .setSource(mSource);
        if (mAdvert != null) {
            builder.setEventHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mAdvert)));
        }

        if (hasServicesInBaseSalePackage()) {
            builder.setServiceNames(mChosenApsPackServices.stream().map(ApsPackService::getName).collect(Collectors.toList()));
        }

        return builder;
    }

    /**
     * Payment source is added only after a method has been clicked.
     */
    private PackageServiceAnalyticsModel.Builder getEventPackageServiceAnalyticsBuilder() {
        PackageServiceAnalyticsModel.Builder builder = getBasePackageServiceAnalyticsBuilder();
        if (mPaymentSourceName != null) {
            builder.setPaymentSource(getPaymentSourceName(mPaymentSourceName));
        }
        return builder;
    }

    private boolean hasServicesInBaseSalePackage() {
        return mApsPackage != null
                && mChosenApsPackServices != null
                && !mChosenApsPackServices.isEmpty();
    }

    /**
     * Maps Color to Red's account key, matching loadPrices forcing Red.
     */
    private String getServiceName(TorvilioService service) {
        return TorvilioService.Color.equals(service) ? PaidColor.Red.accountKey : service.accountKey;
    }

    @SuppressWarnings("unused")
    private String getChosenPaymentMethodLabel(PaymentMethod paymentMethod) {
        return String.format(Locale.ENGLISH, PAYMENT_METHOD_CHOSEN_LABEL_FORMAT, "choose", paymentMethod.getName());
    }

    /**
     * Compares by name, not identity, and also drops every "google" method.
     */
    private List<PaymentMethod> excludePaymentMethod(List<PaymentMethod> oldPaymentMethods, PaymentMethod excludeMethod) {
        List<PaymentMethod> resultList = new ArrayList<>();
        for (PaymentMethod paymentMethod : oldPaymentMethods) {
            if (!excludeMethod.getName().equals(paymentMethod.getName()) && !"google".equals(paymentMethod.getName())) {
                resultList.add(paymentMethod);
            }
        }
        return resultList;
    }

    private PaymentMethod getMainPaymentMethod(List<PaymentMethod> paymentMethods, int price) {
        PaymentMethod paymentMethodToReturn = null;
        // Uses >=, so a balance of exactly 5000 covers a price of 5000. Without a user, the
        // account is never chosen. The account wins only if it appears before card.
        boolean hasMoneyOnAccount = mCurrentUser != null && mCurrentUser.getBalance() >= price;
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (hasMoneyOnAccount && "account".equals(paymentMethod.getName())) {
                paymentMethodToReturn = paymentMethod;
                break;
            }
            if ("card".equals(paymentMethod.getName())) {
                paymentMethodToReturn = paymentMethod;
                break;
            }
        }
        if (paymentMethodToReturn == null) {
            // Safe index because the caller handles an empty list before calling.
            paymentMethodToReturn = paymentMethods.get(0);
        }
        return paymentMethodToReturn;
    }

    /**
     * The message resource comes from the paid and screen names. Re posts a restore action for the
     * statistics screen; other services post the generic success event. The screen then closes.
     */
    private void showSetServiceSuccess() {
        String torvilioServiceName = getPaidServiceName();
        String screenName = getScreenName();
        mPaymentListView.showMessage(TorvilioService.getPaymentMessageResource(torvilioServiceName, screenName));
        if (TorvilioService.Re.accountKey.equals(torvilioServiceName)) {
            TorvilioBus.getBus().post(new AdvertStatisticsFragment.OnAdvertRestoreAction(torvilioServiceName, screenName));
        } else {
            TorvilioBus.getBus().post(new OnPaymentSuccessfulProceed());
        }
        mPaymentListView.closeCurrentScreen();
    }

    private void updateBalance(User user) {
        if (user != null) {
            user.updateBalanceAsync(true);
        }
    }

    /**
     * From the post-advert flow the applied event is saved to the data source instead of posted.
     * The generic success event is posted in both cases.
     */
    private void showSetPackageSuccess() {
        if (mApsPackage == null) {
            throw new IllegalStateException("applied package is null");
        }
        if (mIsFromPost) {
            mPaymentAppliedDataSource.savePaymentAppliedEvent(
                    new OnPaidPackageAppliedFromPostAdvertEvent(mApsPackage));
        } else {
            TorvilioBus.getBus().post(new OnPaidPackageAppliedEvent(mApsPackage, mAdvert.getId()));
        }
        TorvilioBus.getBus().post(new OnPaymentSuccessfulProceed());
        mPaymentListView.closeCurrentScreen();
    }

    private boolean isConstructorPackage() {
        return mApsPackage != null && "constructor".equals(mApsPackage.getType());
    }

    /**
     * Sends a signed-out user to sign in; after sign-in, onSignInEvent restarts the flow rather
     * than resuming this payment.
     */
    private void payViaAccount() {
        if (mCurrentUser == null) {
            mPaymentListView.openAuthActivity();
        } else {
            onPayViaAccountConfirmed();
        }
    }

    /**
     * Returns null rather than an empty list when nothing was chosen, and that null is passed on
     * to openPaymentScreen.
     */
    private List<String> getConstructorServices() {
        if (mChosenApsPackServices == null) {
            return null;
        }

        List<String> services = new ArrayList<>();

        for (ApsPackService apsPackService : mChosenApsPackServices) {
            services.add(apsPackService.getName());
        }

        return services;
    }

    /**
     * Color and package payments are identified by the paid-name string (Red's key for Color); a
     * plain service is passed as the enum.
     */
    private void openPaymentScreen(PaymentMethod paymentMethod) {
        List<String> constructorServices = getConstructorServices();
        boolean isColor = (mTorvilioService != null) && (mPaidColor != null);
        boolean isApsPackage = mApsPackage != null;

        if (isColor || isApsPackage) {
            mPaymentListView.openPaymentScreen(getPaidServiceName(),
                    paymentMethod,
                    mAdvert.getId(),
                    constructorServices,
                    getPrice(),
                    mSource,
                    mAdvert);
        } else {
            mPaymentListView.openPaymentScreen(
                    mTorvilioService,
                    paymentMethod,
                    mAdvert.getId(),
                    constructorServices,
                    mAdvert,
                    getPrice(),
                    mSource
            );
        }
    }

    /**
     * Posted on the bus after a package paid from the balance outside the post-advert flow,
     * carrying the package and advert id.
     */
    public static class OnPaidPackageAppliedEvent {
        private final ApsPackage mApsPackage;
        private final long mAdvertId;

        public OnPaidPackageAppliedEvent(ApsPackage apsPackage, long advertId) {
            this.mApsPackage = apsPackage;
            mAdvertId = advertId;
        }

        public ApsPackage getApsPackage() {
            return mApsPackage;
        }

        public long getAdvertId() {
            return mAdvertId;
        }
    }

    /**
     * Marker event posted on the bus after every successful account payment.
     */
    public static class OnPaymentSuccessfulProceed {
    }
}
