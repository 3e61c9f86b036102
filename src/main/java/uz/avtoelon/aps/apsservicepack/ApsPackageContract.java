/*
 * Contract between the package screen and its presenter. The view forwards lifecycle events and
 * clicks, and the presenter drives loading, display, payment and navigation through View methods.
 * getData and setData let the presenter's state outlive recreation of the view.
 */
package uz.avtoelon.aps.apsservicepack;

import java.util.List;
import java.util.Map;

import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Counter;

public interface ApsPackageContract {

	interface View {

		void loadPackages(final long advertId, final Storage storageId);

		void showPackages(final List<ApsPackage> apsPackages);

		void showPackageApplied(final long advertId, final ApsPackage apsPackage, final Counter.Status advertStatus);

		void handleException(final Throwable throwable);

		void showAdvertPosted(long advertId, final Counter.Status advertStatus);

		/**
		 * source is passed on unchanged to the payment router as the screen name.
		 */
		void openPaymentView(final ApsPackage apsPackage, final List<ApsPackService> chosenServices, final Advertisement advert, final String source);

		void reloadPackages(final long advertId, final Storage advert);
	}

	interface Presenter {

		void start();

		void onResume();

		void onBackPressed();

		void onApsPackageLoaded(final Response<List<ApsPackage>> packages);

		void onApsPackageClicked(final ApsPackage apsPackage);

		void onApsConstructorClicked(final ApsPackage apsPackage, List<ApsPackService> chosenServices);

		void onReloadPackageClicked();

		/**
		 * The activity packs this map into its saved-instance bundle, and after recreation it
		 * returns the map through setData before calling start().
		 */
		Map<String, Object> getData();

		void setData(Map<String, Object> data);
	}
}
