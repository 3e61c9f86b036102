/*
 * Declares both sides of the payment screen's view/presenter split. The View exposes UI updates,
 * dialogs, navigation and loader starts. The Presenter receives user clicks, results wrapped in
 * Response objects, and sign-in or sign-out events. getData and setData move the presenter's state
 * as a plain String-keyed map.
 */
package uz.avtoelon.payment;

import androidx.annotation.StringRes;

import java.util.List;
import java.util.Map;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.PaymentMethod;
import kz.albevo.sdk.api.models.User;

import uz.avtoelon.aps.apsservicepack.ApsPackService;
import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.payment.paidservices.PaidService;

interface PaymentListContract {

    interface View {

        void openAuthActivity();

        void openTopUpListFragment();

        void showDescription(TorvilioService torvilioService, Advertisement advert);

        void showAspPackageDescription(ApsPackage aspPackage);

        void showApsPackageCabinetDescription(ApsPackage aspPackage, Advertisement advert);

        void showRetryLoadingMethods();

        void updatePrice(int servicePrice);

        void showMainPaymentMethod(PaymentMethod paymentMethod);

        /**
         * showPaymentMethod and toggleAccountPaymentMethod both take an int position to address
         * one entry among the shown payment methods.
         */
        void showPaymentMethod(PaymentMethod paymentMethod, int position);

        void handleException(Throwable error);

        void showMessage(@StringRes int messageId);

        void showFreeRe(PaymentMethod paymentMethod);

        void toggleAccountPaymentMethod(int position, boolean enable);

        void toggleProgressBar(boolean isVisible);

        void toggleMethodsVisibility(boolean isVisible);

        void loadApsPackages(long advertId, String serviceName);

        void showNotFoundPaymentPackagesError();

        void showNotOwnerDialog();

        /**
         * The boolean says whether amount is a service price rather than another kind of amount.
         */
        void startPaymentMethodsLoader(boolean isServicePrice, int amount);

        void startPaidServicesLoader(List<ApsPackService> servicesNames);

        void startApsPriceLoader(String serviceName, long advertId, boolean isJustService);

        /**
         * SetServiceData already rejects a negative advert id and an empty storage id or service
         * name when built, so the argument here has passed those checks.
         */
        void payServiceViaAccount(SetServiceData serviceData);

        void closeCurrentScreen();

        void showError(Exception error);

        /**
         * There are two overloads of openPaymentScreen. This one is keyed by a package name with a
         * plain amount and a storage id. The other is keyed by a TorvilioService with a coin count
         * and a checkout storage id.
         */
        void openPaymentScreen(String packageName, PaymentMethod paymentMethod, long advertId, List<String> services, int amount, String storageId,
                               Advertisement advert);

        void showConstructorPackageDescription(List<PaidService> paidServices, int advertId);

        void showAskRefillDialog();

        void openPaymentScreen(TorvilioService service, PaymentMethod paymentMethod,
                               long advertId, List<String> services, Advertisement advert, int coins, String checkoutStorageId);

        void clearPaymentMethods();

        void loadAdvert(long advertId, Storage storage);

        void showRetryLoadingApsPrice();

        void showProlongAfterDialog(long advertId);
    }

    interface Presenter {

        void onRetryClicked();

        void onRefillBalanceClicked();

        void onMethodsRetryClicked();

        /**
         * Each result callback takes a Response wrapper rather than the bare value, so one entry
         * point receives both data and errors.
         */
        void onPaymentMethodsLoaded(Response<List<PaymentMethod>> methodsResponse);

        void onAdvertLoaded(Response<Advertisement> advertResponse);

        void onPaidServicesLoaded(Response<Map<String, PaidService>> servicesResponse);

        void onPaymentMethodClicked(PaymentMethod paymentMethod);

        void onNotFoundClicked();

        /**
         * The map form mirrors the one SetServiceData uses, with Object values that must survive
         * conversion by the caller.
         */
        Map<String, Object> getData();

        void setData(Map<String, Object> data);

        void start();

        void onApsPriceLoaded(Response<ApsPrice> response);

        void onSignInEvent(User.OnSignedInEvent event);

        void onSignOutEvent(User.OnSignedOutEvent event);

        void onPayViaAccountConfirmed();

        void onApsPackagesLoaded(Response<List<ApsPackage>> response);

        void onMainPaymentClicked(PaymentMethod selectedPaymentMethod);

        /**
         * The argument reports success only when it carries no exception; otherwise getException
         * holds the cause.
         */
        void onPayViaAccountFinished(ServiceResponse serviceResponse);
    }
}
