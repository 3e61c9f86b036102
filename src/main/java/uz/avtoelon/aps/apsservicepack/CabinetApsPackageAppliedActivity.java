/*
 * Screen confirming that a paid package was applied to an advert. The intent carries the package
 * and either the advertisement or its id; the presenter, created from these, decides whether the
 * advert must be loaded. Loading goes through AdvertisementLoader under the LoaderManager, and the
 * loaded advert returns through the presenter to showPackageActivated. That shows the package
 * title, an advert card tinted by package name and the paid subtitle. onCreate throws if the
 * intent lacks the package or both advert forms.
 */
package uz.avtoelon.aps.apsservicepack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.Collections;

import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.advertlist.presentation.AdvertListItemViewData;
import uz.avtoelon.advertlist.presentation.RentTermsDelegate;
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2;
import uz.avtoelon.data.CarAdvertisementBuilder;
import uz.avtoelon.data.loader.AdvertisementLoader;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.adapter.advertlist.AdvertViewHolder;

public class CabinetApsPackageAppliedActivity extends BaseActivity implements CabinetApsPackageAppliedContract.View {

    /**
     * Extra keys written by the createIntent factories and read back in processIntentData.
     */
    private static final String ADVERT_ID_KEY = "advert_id";
    private static final String APS_PACK_KEY = "aps_pack";
    private static final String ADVERT_KEY = "advert";

    /**
     * Package names that get their own card tint; compared to the package name in
     * getAdvertPackColor.
     */
    private static final String TURBO_PACK = "turbo-sale";
    private static final String FAST_PACK = "fast-sale";

    /**
     * Loader id used both to start the advert loader and, through the loader, to destroy it.
     */
    private static final int L_ADVERTISEMENT = 0;

    private TextView mPackageTitle;
    private TextView mPackPaidDescription;
    private View mAdvertView;

    private CabinetApsPackageAppliedContract.Presenter mPresenter;


    private ResourceManager mResourceManager;
    private RentTermsDelegate mRentTermsDelegate;
    private ImageLoadLogger mImageLoadLogger;

    /**
     * With only an id, the presenter loads the advert from the live and archive storages.
     */
    public static Intent createIntent(Context context, ApsPackage apsPackage, long advertId) {
        Intent intent = new Intent(context, CabinetApsPackageAppliedActivity.class);
        intent.putExtra(APS_PACK_KEY, apsPackage);
        intent.putExtra(ADVERT_ID_KEY, advertId);
        return intent;
    }

    /**
     * With a full advertisement no id is stored, so the id extra reads as 0.
     */
    public static Intent createIntent(Context context, ApsPackage apsPackage, Advertisement advertisement) {
        Intent intent = new Intent(context, CabinetApsPackageAppliedActivity.class);
        intent.putExtra(ADVERT_KEY, advertisement);
        intent.putExtra(APS_PACK_KEY, apsPackage);
        return intent;
    }

    /**
     * Dependencies are resolved when the activity is constructed, before onCreate; the image load
     * logger is given the "advert-list" parameter.
     */
    public CabinetApsPackageAppliedActivity() {
        mResourceManager = KoinJavaComponent.get(ResourceManager.class);
        mRentTermsDelegate = KoinJavaComponent.get(RentTermsDelegate.class);
        mImageLoadLogger = KoinJavaComponent.get(ImageLoadLogger.class, null, () -> ParametersHolderKt.parametersOf("advert-list"));
    }

    @Override
    public int getBottomId() {
        return R.id.item_aps_package_applied_advert_progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cabinet_aps_package_applied);
        ActionBar actionBar = initToolbar(R.id.layout_toolbar);

        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black);
        actionBar.setDisplayHomeAsUpEnabled(true);

        mPackageTitle = (TextView) findViewById(R.id.item_aps_package_applied_package_name);

        mAdvertView = findViewById(R.id.item_aps_package_applied_advert_view);
        // The advert card stays hidden until showAdvertInfo has an advert to bind.
        mAdvertView.setVisibility(View.GONE);

        mPackPaidDescription = (TextView) findViewById(R.id.item_aps_package_applied_advert_description);

        // Runs last because building the presenter can call loadAdvertisement at once, and that
        // needs the views and loader callbacks set up.
        processIntentData(getIntent());
    }

    private LoaderManager.LoaderCallbacks<Response<Advertisement>> mAdvertLoaderCallback = new LoaderManager.LoaderCallbacks<Response<Advertisement>>() {

        @Override
        public Loader<Response<Advertisement>> onCreateLoader(int id, Bundle args) {
            return new AdvertisementLoader(CabinetApsPackageAppliedActivity.this, args);
        }

        @Override
        public void onLoadFinished(Loader<Response<Advertisement>> loader, Response<Advertisement> response) {
            // Destroying the loader as soon as it delivers keeps the LoaderManager from delivering
            // the same result again later.
            getSupportLoaderManager().destroyLoader(loader.getId());
            mPresenter.onAdvertisementLoaded(response);
        }

        @Override
        public void onLoaderReset(Loader<Response<Advertisement>> loader) {

        }
    };

    @Override
    public void showPackageActivated(ApsPackage apsPackage, Advertisement advertisement) {
        // The title and subtitle come from the package description, so the package must arrive
        // with its description attached.
        String title = LocaleHelper.getLabel(apsPackage.getApsPackDescription().getTitle());
        mPackageTitle.setText(getString(R.string.item_aps_package_applied_title_fmt, title));
        showAdvertInfo(apsPackage.getName(), advertisement);
        mPackPaidDescription.setText(LocaleHelper.getLabel(apsPackage.getApsPackDescription().getPaidSubTitle()));
    }

    @Override
    public void loadAdvertisement(long advertId, Storage... storages) {
        Bundle bundle = AdvertisementLoader.createBundle(advertId, storages);
        // initLoader with the fixed id reuses a loader that already exists under that id instead
        // of creating a new one; startLoader and stopLoader are paired with the same argument 1.
        getSupportLoaderManager().initLoader(L_ADVERTISEMENT, bundle, mAdvertLoaderCallback);
        startLoader(1);
    }

    private void showAdvertInfo(String apsPackageName, Advertisement advertisement) {
        stopLoader(1);
        mAdvertView.setVisibility(View.VISIBLE);

        AdvertViewHolder holder = new AdvertViewHolder(mAdvertView, ImageLoadManager.with(this), mResourceManager, mRentTermsDelegate,
                KoinJavaComponent.get(RentTermsDelegateFromAdvertisementV2.class), mImageLoadLogger, null);
        // Reuses the advert list card by binding the advert as a list item with empty extra lists.
        holder.onBind(new AdvertListItemViewData(new CarAdvertisementBuilder(advertisement), 0, Collections.emptyList(), Collections.emptyList(), null));

        View coloringView = holder.itemView.findViewById(R.id.layout_item_adv_view_paid_coloring);
        // The tint is looked up by package name, so the card color matches the package just
        // applied.
        coloringView.setBackgroundColor(ContextCompat.getColor(coloringView.getContext(), getAdvertPackColor(apsPackageName)));
    }

    private void processIntentData(Intent intent) {
        Advertisement advertisement = intent.getParcelableExtra(ADVERT_KEY);
        // An id of 0 counts as absent; only a positive id is accepted without an advertisement.
        long advertId = intent.getLongExtra(ADVERT_ID_KEY, 0);

        // At least one of the two must be present, otherwise the screen cannot show an advert.
        if (advertisement == null && advertId <= 0) {
            throw new IllegalArgumentException("You should pass advertisement or advert id");
        }

        ApsPackage apsPackage = intent.getParcelableExtra(APS_PACK_KEY);

        if (apsPackage == null) {
            throw new IllegalArgumentException("You should pass apsPackage");
        }

        mPresenter = new CabinetApsPackageAppliedPresenter(apsPackage, advertisement, advertId, this);
    }

    private int getAdvertPackColor(String apsPackageName) {
        // Unknown package names fall through to the default tint; for example "fast-sale" gets the
        // fast-pack color.
        switch (apsPackageName) {
            case TURBO_PACK:
                return R.color.paid_service_turbo_pack_color;
            case FAST_PACK:
                return R.color.paid_service_fast_pack_color;
        }
        return R.color.paid_service_default_color;
    }
}
