/*
 * Presenter for the applied-package screen. When no advertisement is given, its constructor
 * immediately asks the view to load the advert by id from the live and archive storages. Once the
 * load finishes, a success shows the package with the loaded advert and a failure passes the
 * exception to the view.
 */
package uz.avtoelon.aps.apsservicepack;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;

class CabinetApsPackageAppliedPresenter implements CabinetApsPackageAppliedContract.Presenter {

    private final ApsPackage mApsPackage;
    private final CabinetApsPackageAppliedContract.View mView;

    CabinetApsPackageAppliedPresenter(ApsPackage apsPackage, Advertisement advertisement, long advertId, CabinetApsPackageAppliedContract.View view) {
        mApsPackage = apsPackage;
        mView = view;
        // The load request is issued during construction, so the view must be ready to handle
        // loadAdvertisement before this constructor returns.
        if (advertisement == null) {
            mView.loadAdvertisement(advertId, Storage.LIVE, Storage.ARCHIVE);
        }
    }

    @Override
    public void onAdvertisementLoaded(Response<Advertisement> response) {
        if (response.isSuccess()) {
            mView.showPackageActivated(mApsPackage, response.result);
        } else {
            mView.handleException(response.exception);
        }
    }
}
