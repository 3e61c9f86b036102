/*
 * Contract for the applied-package screen: the presenter receives the advert load result, and the
 * view loads the advert, shows the activated package or reports a failure.
 */
package uz.avtoelon.aps.apsservicepack;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;

public interface CabinetApsPackageAppliedContract {

    interface Presenter {

        void onAdvertisementLoaded(Response<Advertisement> response);
    }

    interface View {

        void loadAdvertisement(long advertId, Storage... storages);

        void showPackageActivated(ApsPackage apsPackage, Advertisement advertisement);

        void handleException(Throwable exception);
    }
}
