/*
 * Declares the Presenter and View roles for the user adverts screen. The Presenter takes user
 * actions and loading results, and the View takes display and navigation commands. Several
 * signatures line up with the classes in this package. SetReResponse holds the advert id, success
 * flag and ApsPrice that showSetReServiceResult takes. showSpareReDialog takes the UserAdvert and
 * TorvilioService pair that ProlongationDialog.newInstance needs. getState and onStateRestored
 * exchange the same untyped map.
 */
package uz.avtoelon.useradverts;

import java.util.List;
import java.util.Map;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.Counter;

import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.payment.ServiceResponse;

public interface UserAdvertsContract {
    interface Presenter {
        void start();

        void onPackageClicked(UserAdvert userAdvert, ApsPackage apsPackage);

        void onServiceClicked(UserAdvert userAdvert, TorvilioService service);

        /**
         * Only an advert id is passed here. scrollToClickedProlongAdvertFromAdvertList on the View
         * takes the same id.
         */
        void onProlongAdvertClickedInAdvertList (long advertId);

        void onEditClicked(Advertisement advertisement);

        void onCounterRefreshed(Counter counter);

        void onAdvertsLoaded(Response<UserAdvertsResponse> response);

        void onServiceFinished(ServiceResponse serviceResponse);

        void onAdvertClicked(Advertisement advertisement);

        void onPostAdvertClicked();

        void onCounterUpdated(Counter counter);

        void onRefreshRequired();

        void onNeedsToLoadMore();

        /**
         * The map's keys and value types are not fixed by this interface. Whatever this returns is
         * what onStateRestored and setAutoReService receive.
         */
        Map<String, Object> getState();

        void onStateRestored(Map<String, Object> state);

        void onAutoReClicked(Advertisement advertisement, boolean isChecked);

        void onAutoReFinished(ServiceResponse serviceResponse, boolean isChecked);

        /**
         * The response carries either a refreshed price or an exception. Use isSuccess to tell
         * which.
         */
        void onSetReService(SetReResponse response);

        void onSchedulerClicked(long advertId, ApsPrice apsPrice);
    }

    interface View {

        void showEmptyView();

        void handleException(Exception exception);

        void hideEmptyView();

        void showAuthMessage();

        void stopAllProgress();

        void sendBusEvent(Object event);

        void openPostAdvertScreen();

        void showSetServiceResult(long advertId, boolean isSuccess, String accountKey);

        void showUserAdverts(List<UserAdvert> adverts);

        /**
         * These two overloads differ only in the service type, a single TorvilioService or an
         * ApsPackage.
         */
        void openSetServiceScreen(Advertisement advertisement, TorvilioService service);
        void openSetServiceScreen(Advertisement advertisement, ApsPackage service);

        void openManagementView(Advertisement advertisement);

        void openAdvertView(Advertisement advertisement);

        void toggleLoadMoreProgress(boolean show);

        void toggleProgress(boolean show);

        void setAutoReService(Map<String, Object> state, boolean isChecked);

        void showSetAutoReService(long advertId, boolean isChecked);

        void sendSearchRequest(long advertId);

        void showUnsetAutoReMessage(long advertId, boolean isChecked);

        void scrollToTop();

        /**
         * The Storage and service passed here are what a Re service request needs, together with
         * the advert id.
         */
        void startReService(long advertId, Storage storage, TorvilioService reService);

        void showSetReServiceResult(long advertId, boolean success, ApsPrice apsPrice);

        void showSpareReDialog(UserAdvert userAdvert, TorvilioService reService);

        void scrollToClickedProlongAdvertFromAdvertList(long advertId);

        void openScheduler(long advertId, ApsPrice apsPrice);
    }
}
