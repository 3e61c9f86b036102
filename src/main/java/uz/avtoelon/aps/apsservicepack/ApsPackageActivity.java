/*
 * Shows the paid packages for an advertisement passed in the intent and hands every user action to
 * an ApsPackagePresenter, which calls back through the ApsPackageContract.View methods. Packages
 * are fetched by an ApsPackagesLoader whose arguments loadPackages builds, and the result goes
 * back to the presenter through onLoadFinished. The presenter's state is saved as a map inside the
 * instance-state bundle and restored before start() runs again. A fresh launch calls start() in
 * onCreate, while a recreated activity calls it in onRestoreInstanceState after setData. The
 * success screen that opens after posting depends on the source stored with the post-advert data.
 */
package uz.avtoelon.aps.apsservicepack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import kotlin.Lazy;

import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.model.AvtoelonPayment;
import uz.avtoelon.payment.PaymentRouter;
import uz.avtoelon.post.domain.PostAdvertRepository;
import uz.avtoelon.success.presentation.PostApsPackageAppliedRouter;
import uz.avtoelon.ui.BaseActivity;

public class ApsPackageActivity extends BaseActivity implements ApsPackageContract.View, PackageChoiceListener {

	/**
	 * Loader id shared by initLoader and destroyLoader, so loading, reloading and teardown all act
	 * on the same single loader.
	 */
	private static final int L_APS_PACKAGE = 0;
	private static final String PRESENTER_STATE_KEY = "presenter_state_key";

	/**
	 * The advert goes in under "advert_key", the key onCreate reads back; onCreate throws if that
	 * extra is absent.
	 */
	public static Intent createIntent(final Context context, final Advertisement advert) {
		final Intent intent = new Intent(context, ApsPackageActivity.class);
		intent.putExtra("advert_key", advert);

		return intent;
	}

	private ApsPackageContract.Presenter mApsPresenter;
	/**
	 * Lazy injections are resolved on the first getValue(), so only the router actually used gets
	 * built.
	 */
	private Lazy<PostApsPackageAppliedRouter> mPostApsPackageAppliedRouter = KoinJavaComponent.inject(PostApsPackageAppliedRouter.class);
	private Lazy<PaymentRouter> mPaymentRouter = KoinJavaComponent.inject(PaymentRouter.class);
	private Lazy<CommentPostApsPackageAppliedRouter> mCommentPostApsPackageAppliedRouter = KoinJavaComponent.inject(CommentPostApsPackageAppliedRouter.class);
	/**
	 * Resolved eagerly as the instance is constructed, before onCreate, unlike the lazy routers
	 * above.
	 */
	private final PaidPackageDescriptionsRepository mPaidPackageDescriptionsRepository = KoinJavaComponent.get(PaidPackageDescriptionsRepository.class);
	PostAdvertRepository mPostAdvertRepository = KoinJavaComponent.get(PostAdvertRepository.class);
	/**
	 * Read once in onCreate; isCommentAdvertPostSource uses it to pick which success screen to
	 * open.
	 */
	private String mSource;

	/**
	 * The loader receives the args bundle that loadPackages built, containing the storage name and
	 * the advert id.
	 */
	private LoaderManager.LoaderCallbacks<Response<List<ApsPackage>>> mApsPackageLoaderCallBack = new LoaderManager.LoaderCallbacks<Response<List<ApsPackage>>>() {

		@NonNull
		@Override
		public Loader<Response<List<ApsPackage>>> onCreateLoader(final int id, @Nullable final Bundle args) {
			return new ApsPackagesLoader(
					ApsPackageActivity.this,
					args,
					mPaidPackageDescriptionsRepository
			);
		}

		@Override
		public void onLoadFinished(@NonNull final Loader<Response<List<ApsPackage>>> loader, final Response<List<ApsPackage>> data) {

			// The loader is destroyed before the result is handed on, so a later initLoader with
			// the same id builds a new loader with new args instead of re-delivering the old
			// result.
			getSupportLoaderManager()
					.destroyLoader(L_APS_PACKAGE);

			mApsPresenter
					.onApsPackageLoaded(data);
		}

		@Override
		public void onLoaderReset(@NonNull final Loader<Response<List<ApsPackage>>> loader) {
		}
	};

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_aps_package);

		initToolbar(R.id.activity_aps_package_toolbar)
				.setTitle(R.string.aps_activity_title);

		final Intent intent = getIntent();
		if (intent == null) {
			// An advert is required; the screen cannot be built without one.
			throw new IllegalArgumentException("You should pass advert");
		}

		final Advertisement advert = intent
				.getParcelableExtra("advert_key");
		if (advert == null) {
			throw new IllegalArgumentException("You should pass advert");
		}

		mSource = mPostAdvertRepository.readPostAdvertData().getSource();

		// The presenter is rebuilt on every creation; any earlier state comes back only through
		// setData in onRestoreInstanceState.
		mApsPresenter = new ApsPackagePresenter(
				advert,
				this
		);

		// On recreation start() is deferred until onRestoreInstanceState has restored the
		// presenter's data.
		if (savedInstanceState == null) {
			mApsPresenter.start();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		mApsPresenter.onResume();
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// The presenter's map is turned into a Bundle so it survives recreation under
		// PRESENTER_STATE_KEY.
		Bundle bundle = Utils.makeBundleFromMap(mApsPresenter.getData());
		outState.putBundle(PRESENTER_STATE_KEY, bundle);
	}

	@Override
	protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if(savedInstanceState == null) {
			mApsPresenter.start();

		} else {
			// If no presenter bundle was saved, start() still runs with the presenter's initial
			// state.
			final Bundle bundle = savedInstanceState.getBundle(PRESENTER_STATE_KEY);
			if (bundle != null) {
				mApsPresenter.setData(Utils.mapFrom(bundle));
			}

			mApsPresenter.start();
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the activity closes only if the presenter makes it do so.
		mApsPresenter.onBackPressed();
	}

	@Override
	public void loadPackages(final long advertId, final Storage storageId) {
		// The loader args hold the lower-cased storage name together with the advert id.
		final Bundle bundle = ApsPackagesLoader
				.createBundle(
						storageId.nameLowerCased(),
						advertId
				);

		// initLoader reuses an existing loader with this id and ignores the new bundle, which is
		// why reloadPackages destroys it first.
		getSupportLoaderManager()
				.initLoader(
						L_APS_PACKAGE,
						bundle,
						mApsPackageLoaderCallBack
				);
	}

	@Override
	public void showPackages(final List<ApsPackage> apsPackages) {

		// A new adapter is built on each call; the activity is its listener, so item clicks reach
		// the presenter through onPackageChosen and onConstructorChosen.
		final ApsPackageAdapter adapter = new ApsPackageAdapter();
		adapter.setPackageChoiceListener(this);
		adapter.setList(apsPackages);

		final RecyclerView rvPackages =
				(RecyclerView) findViewById(R.id.activity_aps_package_recycler);
		rvPackages
				.setLayoutManager(new LinearLayoutManager(this));
		rvPackages
				.setItemAnimator(new DefaultItemAnimator());
		rvPackages
				.setAdapter(adapter);
	}

	@Override
	public void showPackageApplied(final long advertId, final ApsPackage appliedApsPackage, final Counter.Status advertStatus) {

		startActivity(getPostApsPackageAppliedIntent(advertId, appliedApsPackage, advertStatus));

		// Finishing removes this screen from the back stack, so back from the success screen does
		// not return here.
		finish();
	}

	@Override
	public void onServerResponse(final ServerResponseException serverException, final int requestCode) {
		// The server's API error code is mapped to a string resource for the snackbar.
		showSnackbar(AvtoelonPayment.getPaymentErrorMessageRes(serverException.getApiErrorCode()));
	}

	@Override
	public void onPackageChosen(final ApsPackage apsPackage) {
		mApsPresenter
				.onApsPackageClicked(apsPackage);
	}

	@Override
	public void onConstructorChosen(final ApsPackage apsPackage, final List<ApsPackService> chosenServices) {
		mApsPresenter
				.onApsConstructorClicked(apsPackage, chosenServices);

	}

	@Override
	public void showAdvertPosted(final long advertId, final Counter.Status advertStatus) {
		// This reuses the success intent with a null package, because the advert was posted
		// without one applied.
		startActivity(getPostApsPackageAppliedIntent(advertId, null, advertStatus));

		finish();
	}

	@Override
	public void onNoConnection(final NoConnectionException noConnectionException, final int requestCode) {
		showNoConnectionSnackBar();
	}

	/**
	 * Метод показывает снекбар при отсутствии интернета
	 */
	public void showNoConnectionSnackBar() {
		// The snackbar stays until dismissed, and its retry action asks the presenter to reload.
		showSnackbar(
				getRootView(),
				getString(R.string.no_connection),
				Snackbar.LENGTH_INDEFINITE,
				getString(R.string.retry),
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						mApsPresenter.onReloadPackageClicked();
					}
				}
		);
	}

	@Override
	public void openPaymentView(final ApsPackage apsPackage, final List<ApsPackService> chosenServices, final Advertisement advert, final String screen) {
		// The payment screen opens on top without finishing this one; screen is passed through to
		// the router unchanged.
		startActivity(mPaymentRouter.getValue().newIntent(this, advert, apsPackage, chosenServices, true, screen));
	}

	@Override
	public void reloadPackages(final long advertId, final Storage storageId) {
		// The loader is destroyed first so that the initLoader in loadPackages starts a new load.
		getSupportLoaderManager()
				.destroyLoader(L_APS_PACKAGE);

		loadPackages(advertId, storageId);
	}

	/**
	 * A comment-post source opens the comment router, which takes the advert id; any other source
	 * opens the general router, which takes the advert status instead.
	 */
	private Intent getPostApsPackageAppliedIntent(final long advertId, final ApsPackage appliedApsPackage, final Counter.Status advertStatus) {
		if (isCommentAdvertPostSource()) {
			return mCommentPostApsPackageAppliedRouter.getValue().createIntent(this, advertId, appliedApsPackage);
		} else {
			return mPostApsPackageAppliedRouter.getValue().createIntent(this, appliedApsPackage, advertStatus);
		}
	}

	private boolean isCommentAdvertPostSource() {
		// Only these two exact source values count; a null or any other source falls through to
		// the general router.
		return mSource != null && (mSource.equals("new_advert_button_exchange_auth_popup")
				|| mSource.equals("new_advert_button_exchange_unauth_popup"));
	}
}
