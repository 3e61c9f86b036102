/*
 * Runs the payment screen for one advert. It reads the advert, service or package from the
 * launching intent, gives it to a PaymentPresenter, and then acts as the passive view that the
 * presenter drives through PaymentListContract.View. Data requests go out through the support
 * LoaderManager, with one integer id per request kind, and each loader callback passes its
 * Response to a matching presenter method. The presenter's state survives recreation as a Map,
 * turned into a Bundle on save and back into a Map on restore, after which the presenter is
 * started again. Sign-in and sign-out events arrive from the shared event bus between onCreate and
 * onDestroy and go straight to the presenter, while payment buttons carry their PaymentMethod in
 * the view tag.
 */
package uz.avtoelon.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.PaymentMethod;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.ApsPackDescription;
import uz.avtoelon.aps.apsservicepack.ApsPackService;
import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.aps.apsservicepack.ApsPackagesLoader;
import uz.avtoelon.aps.apsservicepack.PaidPackageDescriptionsRepository;
import uz.avtoelon.data.loader.AdvertisementLoader;
import uz.avtoelon.data.loader.ApsPriceLoader;
import uz.avtoelon.data.loader.PaymentMethodsLoader;
import uz.avtoelon.data.pay.AvtoelonPayGateClient;
import uz.avtoelon.main.MainRouter;
import uz.avtoelon.model.AvtoelonPayment;
import uz.avtoelon.model.TorvilioService;
import uz.avtoelon.model.exceptions.NotOwnerException;
import uz.avtoelon.payment.inapp.TopUpInAppFragment;
import uz.avtoelon.payment.paidservices.PaidService;
import uz.avtoelon.payment.paidservices.PaidServicesLoader;
import uz.avtoelon.payment.presentation.PaymentPackageDetailView;
import uz.avtoelon.payment.presentation.PaymentServiceDetailView;
import uz.avtoelon.payment.web.PaymentWebRouter;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.util.AppUtils;
import kz.albevo.message.common.presentation.OutlineProvider;

public class PaymentActivity extends BaseActivity implements View.OnClickListener,
        PaymentListContract.View {

    /**
     * Outline values handed to OutlineProvider in the order scale x, scale y, y shift, corner
     * radius, for each payment button built in showPaymentMethod; they only take effect on API 21
     * and newer.
     */
    private static final float CORNER_RADIUS_OUTLINE = 6.0F;
    private static final float SCALE_X_OUTLINE = 1.0F;
    private static final float SCALE_Y_OUTLINE = 0.95F;
    private static final float Y_SHIFT_OUTLINE = 0.0F;

    /**
     * Value getLongExtra returns when the intent has no "advert_id"; processIntentData rejects the
     * intent only when this value coincides with a missing "advert" parcelable.
     */
    private static final long DEFAULT_ADVERT_ID = -1;
    private static final String TAG = PaymentActivity.class.getSimpleName();
    /**
     * Method names compared in getPaymentTitle; these two get fixed string resources instead of
     * the method's own localized label.
     */
    private static final String ACCOUNT_PAYMENT_METHOD_NAME = "account";
    private static final String PAY_ME_PAYMENT_METHOD_NAME = "pay-me";
    /**
     * Bundle keys written in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private static final String PRESENTER_STATE_KEY = "presenter_state";
    private static final String REFILL_DIALOG_SHOW = "refill_dialog_show";
    private static final String NOT_OWNER_DIALOG_SHOW = "not_owner_dialog_show";
    private ProgressBar mProgressBar;
    private FrameLayout mPaymentDetailDescriptionContainer;
    private ViewGroup mPaymentButtonsContainer;
    private Button mMainPaymentButton;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private TextView mDescriptionView;
    private TextView mPriceView;
    private TextView mPaymentTitleView;
    /**
     * Last toast shown, kept so showMessage can cancel it before showing the next one.
     */
    private Toast mToast;
    /**
     * Kept so onSaveInstanceState can record whether the dialog is showing and
     * onRestoreInstanceState can show it again.
     */
    private AlertDialog mAskRefillDialog;
    private CardView mPaymentDetailCabinetContainer;
    private FrameLayout mPaymentPriceContainer;
    /**
     * These two fields decide where updatePrice writes: once the service view exists it gets every
     * price, and once only the package view exists prices are not written to mPriceView.
     */
    private PaymentServiceDetailView mPaymentServiceDetailView;
    private PaymentPackageDetailView mPaymentPackageDetailView;

    private AlertDialog mNotOwnerDialog;


    /**
     * Created anew in every onCreate; screen logic lives there, and this activity renders what it
     * is told.
     */
    private PaymentListContract.Presenter mPaymentPresenter;
    /**
     * Resolved from Koin when the activity instance is constructed, unlike the Lazy routers below,
     * which resolve on their first getValue().
     */
    private final PaidPackageDescriptionsRepository mPaidPackageDescriptionsRepository = KoinJavaComponent.get(PaidPackageDescriptionsRepository.class);
    private final AvtoelonPayGateClient mAvtoelonPayGateClient = KoinJavaComponent.get(AvtoelonPayGateClient.class);
    private final MainRouter mMainRouter = KoinJavaComponent.get(MainRouter.class);

    /**
     * Loader ids in this activity's LoaderManager; each request kind has its own id, so restarting
     * or destroying one load leaves the others running.
     */
    private static final int L_APS_LOADER = 1;
    private static final int L_PAYMENT_METHODS = 0;
    private static final int L_SET_SERVICE_VIA_ACCOUNT = 3;
    private static final int L_LOAD_PAID_SERVICES = 4;
    private static final int L_LOAD_ADVERT = 5;
    private static final int L_LOAD_APS_PACKAGE = 6;

    private Lazy<PaymentWebRouter> mPaymentWebRouter = KoinJavaComponent.inject(PaymentWebRouter.class);
    private Lazy<AuthRouter> mAuthRouter = KoinJavaComponent.inject(AuthRouter.class);

    /**
     * Each callback below follows one pattern: onCreateLoader builds the loader from the args
     * Bundle made by that loader's createBundle helper, and onLoadFinished passes the Response to
     * the presenter.
     */
    private LoaderManager.LoaderCallbacks<Response<ApsPrice>> mApsLoaderCallback = new LoaderManager.LoaderCallbacks<Response<ApsPrice>>() {
        @NonNull
        @Override
        public Loader<Response<ApsPrice>> onCreateLoader(int id, @Nullable Bundle args) {
            return new ApsPriceLoader(PaymentActivity.this, args);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Response<ApsPrice>> loader, Response<ApsPrice> data) {
            // Destroyed before forwarding so a later startApsPriceLoader, which uses initLoader,
            // creates a new loader instead of reusing this finished one and getting its old result
            // again.
            getSupportLoaderManager().destroyLoader(L_APS_LOADER);
            mPaymentPresenter.onApsPriceLoaded(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Response<ApsPrice>> loader) {
            // Do nothing
        }
    };

    private LoaderManager.LoaderCallbacks<Response<List<PaymentMethod>>> mPaymentMethodsCallback = new LoaderManager.LoaderCallbacks<Response<List<PaymentMethod>>>() {
        @NonNull
        @Override
        public Loader<Response<List<PaymentMethod>>> onCreateLoader(int id, @Nullable Bundle args) {
            return new PaymentMethodsLoader(PaymentActivity.this, args, mAvtoelonPayGateClient);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Response<List<PaymentMethod>>> loader, Response<List<PaymentMethod>> data) {
            // Same reason as for the price loader: startPaymentMethodsLoader uses initLoader,
            // which would otherwise give a retry the old result.
            getSupportLoaderManager().destroyLoader(L_PAYMENT_METHODS);
            mPaymentPresenter.onPaymentMethodsLoaded(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Response<List<PaymentMethod>>> loader) {
            // Do nothing
        }
    };

    private LoaderManager.LoaderCallbacks<ServiceResponse> mSetServiceCallback = new LoaderManager.LoaderCallbacks<ServiceResponse>() {
        @NonNull
        @Override
        public Loader<ServiceResponse> onCreateLoader(int id, @Nullable Bundle args) {
            return new SetServiceLoader(PaymentActivity.this, args);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<ServiceResponse> loader, ServiceResponse data) {
            // reset loader
            getSupportLoaderManager().destroyLoader(L_SET_SERVICE_VIA_ACCOUNT);

            // The presenter gets the ServiceResponse only after the loader is gone, so any new
            // payServiceViaAccount call it makes starts from an empty slot.
            mPaymentPresenter.onPayViaAccountFinished(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<ServiceResponse> loader) {
            // Do nothing
        }
    };

    private LoaderManager.LoaderCallbacks<Response<Map<String, PaidService>>> mPaidServicesLoadCallback =
            new LoaderManager.LoaderCallbacks<Response<Map<String, PaidService>>>() {
                @NonNull
                @Override
                public Loader<Response<Map<String, PaidService>>> onCreateLoader(int id, @Nullable Bundle args) {
                    return new PaidServicesLoader(PaymentActivity.this, args);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<Response<Map<String, PaidService>>> loader, Response<Map<String, PaidService>> data) {
                    // startPaidServicesLoader also uses initLoader, so this destroy is what lets a
                    // second call load again.
                    getSupportLoaderManager().destroyLoader(L_LOAD_PAID_SERVICES);

                    mPaymentPresenter.onPaidServicesLoaded(data);
                }

                @Override
                public void onLoaderReset(@NonNull Loader<Response<Map<String, PaidService>>> loader) {
                    //Do nothing
                }
            };

    private LoaderManager.LoaderCallbacks<Response<Advertisement>> mAdvertisementCallback = new LoaderManager.LoaderCallbacks<Response<Advertisement>>() {
        @NonNull
        @Override
        public Loader<Response<Advertisement>> onCreateLoader(int id, @Nullable Bundle args) {
            return new AdvertisementLoader(PaymentActivity.this, args);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Response<Advertisement>> loader, Response<Advertisement> data) {
            // Unlike the callbacks above, this loader is not destroyed here; loadAdvert uses
            // restartLoader, which replaces it on each call.
            mPaymentPresenter.onAdvertLoaded(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Response<Advertisement>> loader) {
            // Do nothing
        }
    };

    private LoaderManager.LoaderCallbacks<Response<List<ApsPackage>>> mApsPackageCallback = new LoaderManager.LoaderCallbacks<Response<List<ApsPackage>>>() {
        @NonNull
        @Override
        public Loader<Response<List<ApsPackage>>> onCreateLoader(int id, @Nullable Bundle args) {
            return new ApsPackagesLoader(PaymentActivity.this, args, mPaidPackageDescriptionsRepository);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Response<List<ApsPackage>>> loader, Response<List<ApsPackage>> data) {
            // Also left alive; loadApsPackages restarts it on each call.
            mPaymentPresenter.onApsPackagesLoaded(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Response<List<ApsPackage>>> loader) {
            // Do nothing
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the setUp methods look up views by id.
        setContentView(R.layout.activity_payment);

        Intent intent = getIntent();
        setUpToolbar();
        setUpPaymentPrice();
        setUpContainers();
        setUpMainPaymentMethod();
        setUpPaymentMethodsBlock();

        // The presenter is built on every creation, including after a configuration change, but
        // gets intent data and start() here only on a first launch; on recreation
        // onRestoreInstanceState supplies its saved data and starts it.
        mPaymentPresenter = new PaymentPresenter(this, User.getCurrentUser());
        if (savedInstanceState == null) {
            // processIntentData throws IllegalArgumentException when required extras are missing,
            // which ends the launch before start() runs.
            processIntentData(intent);
            mPaymentPresenter.start();
        }

        // Registered for the activity's whole lifetime and paired with unregister in onDestroy, so
        // sign-in and sign-out events reach the presenter even while the screen is in the
        // background.
        TorvilioBus.getBus().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is written only if the dialog was ever created; a missing key reads back as
        // false in onRestoreInstanceState.
        if (mAskRefillDialog != null) {
            outState.putBoolean(REFILL_DIALOG_SHOW, mAskRefillDialog.isShowing());
        }
        if (mNotOwnerDialog != null) {
            outState.putBoolean(NOT_OWNER_DIALOG_SHOW, mNotOwnerDialog.isShowing());
        }
        // The presenter's map is turned into a Bundle here and turned back with Utils.mapFrom on
        // restore.
        outState.putBundle(PRESENTER_STATE_KEY, Utils.makeBundleFromMap(mPaymentPresenter.getData()));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Shown again from the saved flags; each show method stores the new dialog in its field,
        // so the next save records it again.
        if (savedInstanceState.getBoolean(REFILL_DIALOG_SHOW)) {
            showAskRefillDialog();
        }

        if (savedInstanceState.getBoolean(NOT_OWNER_DIALOG_SHOW)) {
            showNotOwnerDialog();
        }

        Bundle presenterState = savedInstanceState.getBundle(PRESENTER_STATE_KEY);
        // Without saved presenter state the presenter is never started, because onCreate skipped
        // processIntentData and start() for a restored instance.
        if (presenterState == null) {
            return;
        }
        Map<String, Object> map = Utils.mapFrom(presenterState);
        mPaymentPresenter.setData(map);
        mPaymentPresenter.start();
    }

    @Override
    protected int getDefaultContentContainerResId() {
        return R.id.activity_payment_container;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity gets no further bus
        // events.
        TorvilioBus.getBus().unregister(this);
    }

    @Override
    public void openTopUpListFragment() {
        Fragment currentFragment = getDefaultContent();
        // Open TopUpList only one time
        if (currentFragment instanceof TopUpInAppFragment) {
            return;
        }
        // The instanceof check above keeps repeated refill taps from stacking several top-up
        // fragments.
        replaceContent(new TopUpInAppFragment(), true);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by id, and payment buttons carry their PaymentMethod as a tag set
        // in inflatePaymentButton, showMainPaymentMethod or showFreeRe; a button whose tag is not
        // a PaymentMethod, such as the main button before any method was shown, is ignored.
        switch (v.getId()) {
            case uz.avtoelon.R.id.layout_item_payment_list_account_refill:
                mPaymentPresenter.onRefillBalanceClicked();
                break;
            case R.id.layout_payment_method_button:
                if (!(v.getTag() instanceof PaymentMethod)) {
                    return;
                }
                PaymentMethod paymentMethod = (PaymentMethod) v.getTag();
                mPaymentPresenter.onPaymentMethodClicked(paymentMethod);
                break;
            case R.id.layout_payment_method_main_button:
                if (!(v.getTag() instanceof PaymentMethod)) {
                    return;
                }
                PaymentMethod mainPaymentMethod = (PaymentMethod) v.getTag();
                mPaymentPresenter.onMainPaymentClicked(mainPaymentMethod);
                break;
        }
    }

    @Override
    public void loadAdvert(long id, @NonNull Storage storage) {
        // restartLoader drops any load already running under this id and starts with the new
        // bundle, so the latest request wins.
        Bundle bundle = AdvertisementLoader.createBundle(id, storage);
        getSupportLoaderManager().restartLoader(L_LOAD_ADVERT, bundle, mAdvertisementCallback);
    }

    @Override
    public void loadApsPackages(long advertId, @NonNull String storageKey) {
        Bundle bundle = ApsPackagesLoader.createBundle(storageKey, advertId);
        getSupportLoaderManager().restartLoader(L_LOAD_APS_PACKAGE, bundle, mApsPackageCallback);
    }

    /**
     * Shows a dialog or message for the given error
     *
     * @param exception exception occurs
     */
    @Override
    public void showError(Exception exception) {
        // Connection and not-found errors get dialogs whose buttons report back to the presenter;
        // every other error goes to handleException, which shows a toast or a dialog.
        if (exception instanceof NoConnectionException) {
            onNoConnection();
        } else if (exception instanceof NotFoundException) {
            onNotFound();
        } else {
            handleException(exception);
        }
    }

    @Override
    public void showNotFoundPaymentPackagesError() {
        // The only button, OK, reports to the presenter through onNotFoundClicked; 0 and null mean
        // no second button.
        showDialogSafe(R.string.error,
                R.string.activity_payment_can_not_find_aps_package_error,
                R.string.dialog_button_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPaymentPresenter.onNotFoundClicked();
                    }
                },
                0,
                null,
                false);
    }

    /**
     * Set description for aps service
     */
    @Override
    public void showDescription(TorvilioService service, Advertisement advert) {
        // Each call adds a new PaymentServiceDetailView to the container and keeps it in
        // mPaymentServiceDetailView, which from then on receives every updatePrice call.
        if (mPaymentDetailCabinetContainer == null) {
            return;
        }
        mPaymentDetailCabinetContainer.setVisibility(View.VISIBLE);
        mPaymentServiceDetailView = new PaymentServiceDetailView(this);
        mPaymentServiceDetailView.setServiceDetailView(advert, service);
        mPaymentDetailCabinetContainer.addView(mPaymentServiceDetailView);
    }

    @Override
    public void showAspPackageDescription(ApsPackage apsPackage) {
        // Returns early if either container is missing from the layout; setUpPackageDescription
        // runs before the text views are used, because the description block may still be an
        // uninflated ViewStub.
        if (mPaymentDetailDescriptionContainer == null || mPaymentPriceContainer == null) {
            return;
        }
        mPaymentDetailDescriptionContainer.setVisibility(View.VISIBLE);
        mPaymentPriceContainer.setVisibility(View.VISIBLE);
        setUpPackageDescription();

        // A "constructor" package gets a fixed title and no subtitle, and no price is set here;
        // its description and total price are set by showConstructorPackageDescription.
        if ("constructor".equals(apsPackage.getType())) {
            mTitleView.setText(R.string.activity_payment_payment_services);
            mSubTitleView.setVisibility(View.GONE);
        } else {
            ApsPackDescription description = apsPackage.getApsPackDescription();

            mTitleView.setText(getString(R.string.activity_payment_package_title_fmt,
                    LocaleHelper.getLabel(description.getTitle())));

            mDescriptionView.setText(LocaleHelper.getLabel(description.getPackageDescription()));
            mSubTitleView.setText(LocaleHelper.getLabel(description.getSubTitle()));

            // Uses the discount's value as the price; it lands in mPriceView only while neither
            // detail view has been created.
            updatePrice(apsPackage.getDiscount().getValue());
        }
    }

    @Override
    public void showApsPackageCabinetDescription(ApsPackage mApsPackage, Advertisement advertisement) {
        if (mPaymentDetailCabinetContainer == null) {
            return;
        }
        mPaymentDetailCabinetContainer.setVisibility(View.VISIBLE);
        // Once this view exists, updatePrice stops writing mPriceView, unless a service detail
        // view also exists, which takes precedence.
        mPaymentPackageDetailView = new PaymentPackageDetailView(this);
        mPaymentPackageDetailView.setPackageDetail(advertisement, mApsPackage);
        mPaymentDetailCabinetContainer.addView(mPaymentPackageDetailView);
    }

    @Override
    public void openAuthActivity() {
        startActivity(mAuthRouter.getValue().createIntent(this, "payment"));
    }

    @Override
    public void showPaymentMethod(PaymentMethod paymentMethod, int price) {
        // Each method gets its own button appended to the container; clearPaymentMethods removes
        // them all.
        Button paymentMethodButton = inflatePaymentButton(paymentMethod, price);
        // setOutlineProvider exists only from API 21, so older devices keep the default outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paymentMethodButton.setOutlineProvider(
                    new OutlineProvider(getResources(),
                            SCALE_X_OUTLINE, SCALE_Y_OUTLINE, Y_SHIFT_OUTLINE, CORNER_RADIUS_OUTLINE));
        }
        // A tap goes to onClick, which reads the PaymentMethod back from the tag set in
        // inflatePaymentButton.
        paymentMethodButton.setOnClickListener(PaymentActivity.this);
        mPaymentButtonsContainer.addView(paymentMethodButton);
    }

    @Override
    public void showMainPaymentMethod(PaymentMethod mainPaymentMethod) {
        if (mPaymentTitleView == null) {
            return;
        }
        mPaymentTitleView.setVisibility(View.VISIBLE);
        // The shown block is the button's parent, not the button itself;
        // toggleAccountPaymentMethod and toggleMethodsVisibility hide or show that same parent.
        ViewGroup paymentParent = (ViewGroup) mMainPaymentButton.getParent();
        paymentParent.setVisibility(View.VISIBLE);
        mMainPaymentButton.setTag(mainPaymentMethod);
        mMainPaymentButton.setText(getPaymentTitle(mainPaymentMethod));
    }

    @Override
    public void handleException(Throwable exception) {
        // Every exception is logged before it is mapped to a message.
        Logger.e(TAG, exception.getLocalizedMessage(), exception);
        if (exception instanceof ServerResponseException) {
            ServerResponseException e = (ServerResponseException) exception;
            // API error 101 gets the not-enough-balance message. Other server codes are mapped to
            // a message by AvtoelonPayment.
            if (e.getApiErrorCode() == 101) {
                showMessage(R.string.fragment_payment_list_not_enough_balance_error);
            } else {
                showMessage(AvtoelonPayment.getPaymentErrorMessageRes(e.getApiErrorCode()));
            }
        } else if (exception instanceof NoConnectionException) {
            showMessage(R.string.fragment_payment_list_connection_error);
        } else if (exception instanceof NotOwnerException) {
            // A not-owner error gets a dialog that leads to the main screen instead of a toast.
            showNotOwnerDialog();
        } else if (exception instanceof NotFoundException
                || exception instanceof AuthenticationException) {
            showMessage(R.string.fragment_payment_list_request_error);
        } else {
            // Any other exception type is left to BaseActivity's handling.
            super.handleException(exception);
        }
    }

    @Override
    public void toggleAccountPaymentMethod(int balance, boolean isPotentiallyPossible) {
        // Shows the main payment block when the account method is potentially possible and hides
        // it otherwise.
        ViewGroup paymentParent = (ViewGroup) mMainPaymentButton.getParent();
        paymentParent.setVisibility(isPotentiallyPossible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAskRefillDialog() {
        // The positive button opens the top-up fragment and the negative one only dismisses; the
        // returned dialog is stored for the save and restore flags.
        mAskRefillDialog = (AlertDialog) showDialogSafe(R.string.error,
                R.string.fragment_payment_list_not_enough_balance_error,
                R.string.layout_item_payment_list_refill,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openTopUpListFragment();
                    }
                },
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, false);
    }

    @Override
    public void toggleProgressBar(boolean isToShow) {
        mProgressBar.setVisibility(isToShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(int stringRes) {
        // The previous toast is cancelled first, so quick successive messages replace each other
        // rather than queueing.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(this, stringRes, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public void updatePrice(int price) {
        // Example: after showDescription, the service view gets setPrice(price) and nothing else
        // happens; after only showApsPackageCabinetDescription, the call does nothing; with
        // neither view, a price of 5000 is formatted through aps_paid_pack_price_fmt into
        // mPriceView.
        if (mPaymentServiceDetailView != null) {
            mPaymentServiceDetailView.setPrice(price);
            return;
        }
        if (mPaymentPackageDetailView != null) {
            return;
        }

        String priceStr = getString(R.string.aps_paid_pack_price_fmt, price);
        mPriceView.setText(priceStr);
    }

    @Override
    public void startApsPriceLoader(String packageKey, long advertId, boolean withoutPackages) {
        // The progress bar is shown here; nothing in this method hides it again.
        toggleProgressBar(true);
        Bundle loaderArgs = ApsPriceLoader.createBundle(packageKey, advertId, withoutPackages);
        // initLoader reuses a loader already registered under L_APS_LOADER; the finish callback
        // destroys it, so a call after a finished load starts a new one, while a call during a
        // running load joins it.
        getSupportLoaderManager().initLoader(L_APS_LOADER, loaderArgs, mApsLoaderCallback);
    }

    @Override
    public void startPaymentMethodsLoader(boolean forServices, int packageVas) {
        Bundle bundle = PaymentMethodsLoader.createBundle(forServices, packageVas);
        // Same initLoader behaviour as startApsPriceLoader: a repeat call while loading joins the
        // running load.
        getSupportLoaderManager().initLoader(L_PAYMENT_METHODS, bundle, mPaymentMethodsCallback);
    }

    @Override
    public void showRetryLoadingMethods() {
        // An indefinite snackbar stays on screen rather than timing out, and its retry action
        // hands control back to the presenter.
        showSnackbar(getRootView(), getString(R.string.activity_payment_methods_not_loaded),
                Snackbar.LENGTH_INDEFINITE, getString(R.string.retry),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPaymentPresenter.onMethodsRetryClicked();
                    }
                });
    }

    @Override
    public void showRetryLoadingApsPrice() {
        // Same indefinite snackbar pattern as showRetryLoadingMethods, with the price message.
        showSnackbar(getRootView(), getString(R.string.activity_payment_apsprice_not_loaded),
                Snackbar.LENGTH_INDEFINITE, getString(R.string.retry),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPaymentPresenter.onMethodsRetryClicked();
                    }
                });
    }

    @Override
    public void showFreeRe(PaymentMethod paymentMethod) {
        // The other method buttons are hidden and the main button is set to the given method, so a
        // tap reaches onMainPaymentClicked with it.
        mPaymentButtonsContainer.setVisibility(View.GONE);
        mMainPaymentButton.setTag(paymentMethod);
        mMainPaymentButton.setText(R.string.activity_payment_free_re);
    }

    @Override
    public void toggleMethodsVisibility(boolean isBalanceEnough) {
        ViewGroup paymentParent = (ViewGroup) mMainPaymentButton.getParent();
        paymentParent.setVisibility(isBalanceEnough ? View.VISIBLE : View.GONE);
    }

    /**
     * Pay service for cabinet services
     *
     * @param data contains service pay data
     */
    @Override
    public void payServiceViaAccount(SetServiceData data) {
        // restartLoader makes each call run a new set-service load, even if an earlier one under
        // this id is still pending.
        Bundle bundle = SetServiceLoader.createBundle(data);
        getSupportLoaderManager().restartLoader(L_SET_SERVICE_VIA_ACCOUNT, bundle,
                mSetServiceCallback);
    }

    @Override
    public void openPaymentScreen(TorvilioService service, PaymentMethod paymentMethod, long advertId,
                                  List<String> serviceIds, Advertisement advertisement, int packageUserVas, String currentScreen) {
        // The Restore service is sent under the key "restore"; any other service sends its
        // accountKey, so service must not be null here because its field is read.
        startActivity(mPaymentWebRouter.getValue().createIntent(paymentMethod,
                service == TorvilioService.Restore ? "restore" : service.accountKey, advertId, serviceIds,
                packageUserVas, currentScreen, advertisement));
    }

    @Override
    public void openPaymentScreen(String serviceKey, PaymentMethod paymentMethod,
                                  long advertId, List<String> serviceIds, int packageVas,
                                  String currentScreen, final Advertisement advertisement) {
        // Same router call, for callers that already have a service key string.
        startActivity(mPaymentWebRouter.getValue().createIntent(paymentMethod, serviceKey, advertId,
                serviceIds, packageVas, currentScreen, advertisement));
    }

    @Override
    public void closeCurrentScreen() {
        finish();
    }

    @Override
    public void clearPaymentMethods() {
        // Removes every button added by showPaymentMethod.
        mPaymentButtonsContainer.removeAllViews();
    }

    @Override
    public void showNotOwnerDialog() {
        mNotOwnerDialog = (AlertDialog) showDialogSafe(R.string.error,
                R.string.activity_advert_details_not_own_advert_message,
                R.string.dialog_button_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = mMainRouter.createIntent(PaymentActivity.this);
                        // NEW_TASK together with CLEAR_TASK replaces the whole task with the main
                        // screen, so back does not return to this payment screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                },
                0,
                null,
                false);
    }

    @Override
    public void showProlongAfterDialog(long availableAfter) {
        // Turns availableAfter into text using the day, hour-minute and minute plural resources;
        // the dialog has an empty title, and its OK button closes this screen.
        CharSequence message = AppUtils.getFreeProlongTimeText(this, availableAfter,
                R.plurals.fragment_advert_statistics_days_fmt,
                R.plurals.fragment_advert_statistics_hour_minute_fmt,
                R.plurals.fragment_advert_statistics_minute_fmt);
        showDialogSafe("", message,
                getString(R.string.dialog_button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        closeCurrentScreen();
                    }
                },
                null,
                null,
                false);
    }

    @Override
    public void showConstructorPackageDescription(List<PaidService> paidServices, int totalPrice) {
        StringBuilder stringBuilder = new StringBuilder();
        // Puts each service description on its own line; for example, two services labelled "A"
        // and "B" give "A\nB\n", trailing newline included.
        for (PaidService service : paidServices) {
            stringBuilder.append(LocaleHelper.getLabel(service.getDescription().getDescription()));
            stringBuilder.append("\n");
        }
        mDescriptionView.setText(stringBuilder.toString());
        mDescriptionView.setVisibility(View.VISIBLE);
        // The total goes through the same updatePrice routing as a single package price.
        updatePrice(totalPrice);
    }

    @Override
    public void startPaidServicesLoader(List<ApsPackService> packageServices) {
        Bundle bundle = PaidServicesLoader.createBundle(packageServices);
        // Uses initLoader like the other start methods; the finish callback destroys the loader so
        // a later call loads again.
        getSupportLoaderManager().initLoader(L_LOAD_PAID_SERVICES, bundle, mPaidServicesLoadCallback);
    }

    /**
     * Bus subscribers, called only while the activity is registered between onCreate and
     * onDestroy.
     */
    @Subscribe
    public void onSignedInEvent(User.OnSignedInEvent e) {
        mPaymentPresenter.onSignInEvent(e);
    }

    @Subscribe
    public void onSignedOutEvent(User.OnSignedOutEvent e) {
        mPaymentPresenter.onSignOutEvent(e);
    }

    private Button inflatePaymentButton(PaymentMethod paymentMethod, int amount) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with the container as parent for layout params but not attached;
        // showPaymentMethod attaches it.
        Button button = (Button) inflater.inflate(R.layout.layout_payment_method_button_v2,
                mPaymentButtonsContainer, false);
        button.setTag(paymentMethod);
        button.setText(getPaymentTitle(paymentMethod));
        return button;
    }

    private String getPaymentTitle(PaymentMethod paymentMethod) {
        // Example: a method named "pay-me" shows the pay-me label resource whatever its localized
        // label says, while an unknown name such as "card" falls back to getLocalizedLabel().
        if (paymentMethod.getName().equals(PAY_ME_PAYMENT_METHOD_NAME)) {
            return getString(R.string.layout_item_payment_button_pay_me_label);
        }
        if (paymentMethod.getName().equals(ACCOUNT_PAYMENT_METHOD_NAME)) {
            return getString(R.string.layout_item_payment_button_account_label);
        }
        return paymentMethod.getLocalizedLabel();
    }

    private void processIntentData(Intent intent) {
        // "advert" and "advert_id" are alternatives: either one is enough, and an id of -1 counts
        // as absent.
        Advertisement advert = intent.getParcelableExtra("advert");
        long advertId = intent.getLongExtra("advert_id", DEFAULT_ADVERT_ID);

        if (advert == null && advertId == DEFAULT_ADVERT_ID) {
            throw new IllegalArgumentException("You should pass advert or advertId intent = " + intent);
        }

        TorvilioService selectedService = (TorvilioService) intent
                .getSerializableExtra("service_key");

        ApsPackage apsPackage = intent.getParcelableExtra("aps_package");
        String packageKey = intent.getStringExtra("package_key");
        boolean isFromPostPaySuccess = intent.getBooleanExtra("is_from_post_key", false);

        // At least one of the service, the package object or the package key must be present to
        // know what is being paid for.
        if (selectedService == null && apsPackage == null && packageKey == null) {
            throw new IllegalArgumentException("You should pass service, package or packageKey = " + intent);
        }

        String currentScreen = intent.getStringExtra("screen_name");
        // Defaults to true when the extra is absent, while "is_from_post_key" defaults to false.
        boolean isFromNotifications = intent.getBooleanExtra("is_from_notifications", true);

        String storage = intent.getStringExtra("storage_key");
        String eventName = intent.getStringExtra("event_name");
        // All extras, including the "constructor_chosen_packages" list, are packed into one map;
        // setData runs here, before onCreate calls start().
        Map<String, Object> data = PaymentPresenter.createData(isFromNotifications,
                isFromPostPaySuccess, advert, advertId, currentScreen,
                selectedService, apsPackage, intent.getParcelableArrayListExtra("constructor_chosen_packages"),
                packageKey, storage, eventName
        );
        mPaymentPresenter.setData(data);
    }


    private void setUpToolbar() {
        Toolbar actionBar = (Toolbar) findViewById(R.id.layout_toolbar);
        // A missing toolbar fails at once with Resources.NotFoundException instead of a later
        // NullPointerException.
        if (actionBar == null) {
            throw new Resources.NotFoundException("Toolbar not found");
        }
        actionBar.setTitle(R.string.activity_payment_pay);
        actionBar.setNavigationIcon(R.drawable.ic_back_button_payment);
        actionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon acts like the system back button.
                onBackPressed();
            }
        });
    }

    private void setUpMainPaymentMethod() {
        mMainPaymentButton = (Button) findViewById(R.id.layout_payment_method_main_button);
        // One click listener serves every button; onClick tells them apart by id.
        mMainPaymentButton.setOnClickListener(this);
    }

    private void setUpPaymentMethodsBlock() {
        mProgressBar = (ProgressBar) findViewById(R.id.activity_payment_progress_middle);
        mPaymentButtonsContainer =
                (ViewGroup) findViewById(R.id.activity_payment_payment_buttons_container);
    }

    private void setUpPaymentPrice() {
        mPriceView = (TextView) findViewById(R.id.activity_payment_text_view_price);
        mPaymentTitleView = (TextView) findViewById(R.id.layout_payment_method_title);
    }

    private void setUpContainers() {
        mPaymentDetailCabinetContainer =
                (CardView) findViewById(R.id.layout_cabinet_payment_detail_container);
        mPaymentDetailDescriptionContainer =
                (FrameLayout) findViewById(R.id.layout_payment_description_container);
        mPaymentPriceContainer =
                (FrameLayout) findViewById(R.id.activity_payment_price_container);

    }

    /**
     * If neither the container nor its stub exists, the text views are left as they were.
     */
    private void setUpPackageDescription() {
        View itemView = getPackageDescriptionView();
        if (itemView == null) {
            return;
        }
        mTitleView = (TextView) itemView
                .findViewById(R.id.activity_payment_text_view_title);
        mDescriptionView = (TextView) itemView.findViewById(R.id.layout_item_payment_text_view_descr);
        mSubTitleView = (TextView) itemView.findViewById(R.id.activity_payment_text_view_subtitle);
    }

    private View getPackageDescriptionView() {
        return getViewSafely(R.id.activity_payment_package_description_container,
                R.id.activity_payment_package_description_stub);
    }

    /**
     * Returns the real view if it is already in the hierarchy, otherwise inflates the ViewStub; a
     * ViewStub removes itself once inflated, so later calls depend on finding the result under
     * realId. Returns null if neither id is found.
     */
    private View getViewSafely(int realId, int viewStubId) {
        View view = getRootView();
        View itemView = view.findViewById(realId);
        if (itemView != null) {
            return itemView;
        }

        ViewStub viewStub = (ViewStub) view.findViewById(viewStubId);
        if (viewStub != null) {
            itemView = viewStub.inflate();
            return itemView;
        }
        return null;
    }

    private void onNotFound() {
        // OK reports to the presenter through onNotFoundClicked.
        showDialogSafe(R.string.error,
                R.string.activity_payment_can_not_found_advert_or_payment_error,
                R.string.dialog_button_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPaymentPresenter.onNotFoundClicked();
                    }
                },
                0,
                null,
                false);
    }

    private void onNoConnection() {
        // Cancel takes the same onNotFoundClicked path as a not-found error, while Retry calls the
        // presenter's onRetryClicked.
        showDialogSafe(R.string.error,
                R.string.fragment_payment_list_connection_error,
                R.string.dialog_button_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPaymentPresenter.onNotFoundClicked();
                    }
                },
                R.string.retry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPaymentPresenter.onRetryClicked();
                    }
                },
                false);
    }

}
