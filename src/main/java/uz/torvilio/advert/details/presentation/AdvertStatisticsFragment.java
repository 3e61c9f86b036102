/*
 * Shows one user's advertisement on a management screen: a preview card, dates, the rejection
 * reason, a views count, paid-service offers and already applied packages, with buttons to edit,
 * post anew, restore or pay the limit fee, archive or delete. The advertisement and its
 * Counter.Status come in through newInstance arguments, and nearly every visibility rule combines
 * the advert's Storage with that status. Data arrives along several paths: framework loaders for
 * the limit-pay price, the views count, service prices and applied packages; a background task
 * that parses activated packages; direct API calls for restore and limit pay; and an
 * activity-scoped view model for delete and move, whose results come back as LiveData. Successful
 * operations post an event on TorvilioBus, send an analytics event and usually finish the host
 * activity. Failures carry a request code into the base fragment's exception callbacks, which pick
 * the message.
 */
package uz.torvilio.advert.details.presentation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import kz.albevo.archextension.extensions.LiveDataExtensionKt;
import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.api.models.NbViewsItem;
import kz.albevo.sdk.api.models.NbViewsResponse;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.api.models.files.Photo;
import kz.albevo.sdk.imageload.ImageLoadManager;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.AppSettings;
import uz.torvilio.R;
import uz.torvilio.advert.details.presentation.model.AdvertStatisticsAction;
import uz.torvilio.advert.details.presentation.model.AdvertStatisticsStatus;
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider;
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.torvilio.analytics.domain.edit.EditEventParameterAnalyticsModel;
import uz.torvilio.analytics.domain.post.CreateAdvertEventAnalyticsModel;
import uz.torvilio.aps.apsservicepack.ApsPackage;
import uz.torvilio.aps.apsservicepack.ApsPackagesLoader;
import uz.torvilio.aps.apsservicepack.PaidPackageDescriptionsRepository;
import uz.torvilio.aps.apsservicepack.ParseAppliedPackagesTask;
import uz.torvilio.base.BaseRecycleViewAdapter;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.data.PriceLoader;
import uz.torvilio.data.loader.ApsPriceLoader;
import uz.torvilio.data.loader.NbViewsLoader;
import uz.torvilio.model.TorvilioPayment;
import uz.torvilio.model.TorvilioService;
import uz.torvilio.model.PaidColor;
import uz.torvilio.model.Price;
import uz.torvilio.payment.PaymentRouter;
import uz.torvilio.payment.analytics.PaymentTypeToAnalyticsNameMapper;
import uz.torvilio.payment.inapp.TopUpInAppFragment;
import uz.torvilio.post.create.AdvertCreateRouter;
import uz.torvilio.report.ReportBugActivity;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.ui.adapter.AdvertStatisticsPackageAdapter;
import uz.torvilio.ui.adapter.PaymentActionAdapter;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.ui.fragment.ParsedPackagesCallback;
import uz.torvilio.useradverts.analytics.PackageServiceAnalyticsModel;
import uz.torvilio.useradverts.presentation.model.MoveActionType;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.ApsPriceManager;
import uz.torvilio.util.ColorUtils;

/**
 * Serves as its own click listener, delete-dialog listener, LoaderCallbacks for the price loader
 * and receiver of parsed packages. The other loaders report to the anonymous callback fields
 * declared further down.
 */
public class AdvertStatisticsFragment extends BaseFragment
        implements View.OnClickListener,
                   AdvertDeleteDialogFragment.DialogChoiceListener,
                   LoaderManager.LoaderCallbacks<Response<Map<String, Integer>>>,
                   ParsedPackagesCallback {

    /**
     * Argument key for the parcelable advertisement that newInstance stores and onCreate reads
     * back.
     */
    private static final String ADVERTISEMENT_KEY = "advertisement";
    /**
     * Argument key for the serializable Counter.Status; it is read back with the same key in
     * onCreate.
     */
    private static final String STATUS_KEY = "status";
    /**
     * Key looked up in the advertisement's data map to find the date shown for adverts that are
     * not archived.
     */
    private static final String ADD_DATE_KEY = "add_date";
    /**
     * Entry of the builder's packages map that is handed, possibly as null, to
     * ParseAppliedPackagesTask.
     */
    private static final String ACTIVATED = "activated";

    /**
     * Fragment-manager tag under which the delete dialog is shown, so onActivityCreated can find
     * it again after recreation.
     */
    private static final String DELETE_DIALOG_TAG = "delete_dialog";
    /**
     * Saved-state flag recording whether the authentication dialog was on screen when state was
     * saved.
     */
    private static final String AUTH_DIALOG_KEY = "auth_dialog_key";

    /**
     * Request codes passed along with failing operations so the exception callbacks can choose a
     * message. RC_ARCHIVE also serves as the id given to startLoader and stopLoader around the
     * service price load, and as the request code of the edit screen. RC_RESTORE is also matched
     * as a loader id in onLoadFinished.
     */
    private static final int RC_DELETE_ADVERT = 0;
    private static final int RC_ARCHIVE = 1;
    private static final int RC_RESTORE = 2;

    /**
     * Loader ids for getLoaderManager. LoaderManager keys loaders by id, so each load needs its
     * own number. L_LIMIT_PAY is served by this fragment's own callbacks; the rest use the
     * callback fields below.
     */
    private static final int L_LIMIT_PAY = 3;
    private static final int L_NB_VIEWS = 4;
    private static final int L_APS = 5;
    private static final int L_APS_APPLIED_PACKAGES = 6;

    private static final String TAG = Logger.makeLogTag("AdvertStatisticsFragment");


    /**
     * Action values written into analytics events. They are also passed as payment-type names to
     * the mapper in onSuccessPaymentEvent.
     */
    private static final String DELETE_ACTION = "del";
    private static final String TO_ARCHIVE_ACTION = "to_archive";

    /**
     * Screen names used in analytics and as the origin handed to routers; getCurrentScreenName
     * chooses among them from the storage and the status.
     */
    private static final String CABINET_CURRENT_SCREEN = "cabinet_advert_control";
    private static final String LIMIT_CURRENT_SCREEN = "limit_advert_control";
    private static final String ARCHIVE_CURRENT_SCREEN = "archive_advert_control";
    private static final String REJECTED_CURRENT_SCREEN = "rejected_advert_control";

    /**
     * Further action values, logged when the user pays the limit fee or restores an archived
     * advert.
     */
    private static final String LIMIT_PAY_ACTION = "limit_pay";
    private static final String RESTORE_ACTION = "restore";

    /**
     * Event names and screen or source values passed to the cross-platform analytics handler.
     * ADVERT_DETAIL is also the source given to the authentication screen.
     */
    private static final String FUNNELS_CLICK_SERVICE = "funnels_click_service";
    private static final String TOOLTIP = "tooltip";
    private static final String MODER_DELETE = "moder_delete";
    private static final String ADVERT_DETAIL = "advert_detail";
    private static final String EDIT_ADVERT_CLICK = "edit_advert_click";
    private static final String NEW_ADVERT_BUTTON_CLICK = "new_advert_button_click";

    /**
     * ISO_8601 is the parse format passed to Utils.formatDate, and DATE_FORMAT is the output
     * pattern: day, full month name and four-digit year.
     */
    private static final String ISO_8601 = "iso_8601";
    private static final String DATE_FORMAT = "d MMMM yyyy";


    /**
     * View references bound in onViewCreated. setActionButtonStates toggles the four action
     * buttons together, but not the reload button.
     */
    private Button mEditButton, mPostAdvertButton, mRestoreAdvertButton, mDeleteAdvertButton,
            mPaymentReloadButton;
    private View mButtonDivider;
    private TextView mAddedDateTextView,
            mDeleteDateTextView,
            mViewsTextView,
            mRejectedTextView,
            mPaymentServiceErrorText;

    private ImageView mImageView;
    private TextView mPriceView, mModelView, mDescrView, mAddressView;
    private View mPreviewHolder;
    private LinearLayout mViewsLayout, mPaymentLayout, mPackageLayout;
    private LinearLayout mPaymentServiceErrorLayout;
    private TextView mTorgTextView;
    private View mDateDivider;
    private View mColorContainer;

    private RecyclerView mPaymentRecyclerView;
    private RecyclerView mPackageRecyclerView;

    /**
     * Wraps the advertisement on display. handleAdvertStatisticsStatus replaces it after a
     * successful move, so later reads see the advert in its new storage.
     */
    private AdvertisementBuilder mBuilder;

    /**
     * Status from the arguments. statusName may be null: getCurrentScreenName checks for that, and
     * the == comparisons elsewhere simply treat null as no match.
     */
    private Counter.Status mStatus;
    /**
     * The last authentication dialog shown; onSaveInstanceState asks it whether it is still
     * showing.
     */
    private Dialog mAuthDialog;
    private AdvertStatisticsViewModel mAdvertStatisticsViewModel;
    /**
     * Latest response from the service price loader. When it is null, onApsPriceLoaded only stops
     * the progress.
     */
    private ApsPrice mApsPrice;
    private AdvertStatisticsPackageAdapter mUsedPackagesAdapter;

    /**
     * Price of each offered service, replaced by ApsPriceManager's mapping on each load. The
     * payment adapter and sendServiceChosenEvent read it, and the latter reports 0 for a service
     * with no entry.
     */
    private Map<TorvilioService, Price> mServicesPrices = new LinkedHashMap<>();

    /**
     * Resolved from Koin when the fragment is constructed. The Lazy routers below are resolved
     * only on their first getValue call.
     */
    private AnalyticsHeaderProvider mAnalyticsHeaderProvider = KoinJavaComponent.get(AnalyticsHeaderProvider.class);
    private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler = KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);
    private Lazy<AdvertCreateRouter> mAdvertCreateRouter = KoinJavaComponent.inject(AdvertCreateRouter.class);
    private Lazy<PaymentRouter> mPaymentRouter = KoinJavaComponent.inject(PaymentRouter.class);
    private Lazy<AuthRouter> mAuthRouter = KoinJavaComponent.inject(AuthRouter.class);

    /**
     * View count delivered by the views loader. -1 means not loaded yet, and setViewsCount returns
     * early while it holds.
     */
    private int mNbViews = -1;
    private PaidPackageDescriptionsRepository mPaidPackageDescriptionsRepository = KoinJavaComponent.get(PaidPackageDescriptionsRepository.class);
    private PaymentTypeToAnalyticsNameMapper mPaymentTypeToAnalyticsNameMapper = KoinJavaComponent.get(PaymentTypeToAnalyticsNameMapper.class);
    /**
     * Parse of the activated packages, started in onViewCreated. It is cancelled and cleared in
     * onDestroyView so a late result does not reach a torn-down view.
     */
    private ParseAppliedPackagesTask mParseAppliedPackagesTask;

    /**
     * Stores the advert as a parcelable and the status as a serializable. Both survive fragment
     * recreation because arguments are restored with the fragment.
     */
    public static AdvertStatisticsFragment newInstance(Advertisement advert, Counter.Status status) {
        AdvertStatisticsFragment instance = new AdvertStatisticsFragment();
        Bundle args = new Bundle();

        args.putParcelable(ADVERTISEMENT_KEY, advert);
        args.putSerializable(STATUS_KEY, status);

        instance.setArguments(args);

        return instance;
    }

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     * Arguments are supplied only through newInstance.
     */
    public AdvertStatisticsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the fragment was built by newInstance, since getArguments is not checked
        // for null here.
        Bundle args = getArguments();

        Advertisement advertisement = args.getParcelable(ADVERTISEMENT_KEY);
        // Every view setter and request reads the advert through this builder rather than through
        // the raw argument.
        mBuilder = AdvertisementBuilder.newInstance(advertisement);

        mStatus = (Counter.Status) args.getSerializable(STATUS_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_advert_statics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The id view is only filled once, so it is kept as a local rather than a field.
        TextView idTextView = view.findViewById(R.id.fragment_advert_statistics_id);
        mTorgTextView = view.findViewById(R.id.layout_item_comment_preview_text_view_torg);
        mAddedDateTextView = view.findViewById(R.id.fragment_advert_statistics_added_date);
        mDeleteDateTextView = view.findViewById(R.id.fragment_advert_statistics_delete_date);
        mViewsLayout = view.findViewById(R.id.fragment_advert_statistics_views_layout);
        mViewsTextView = view.findViewById(R.id.fragment_advert_statistics_views);
        mRejectedTextView = view.findViewById(R.id.fragment_advert_statistics_rejected);
        mEditButton = view.findViewById(R.id.fragment_advert_statistics_edit_advert_button);
        mPostAdvertButton = view.findViewById(R.id.fragment_advert_statistics_post_advert_button);
        mRestoreAdvertButton = view.findViewById(R.id.fragment_advert_statistics_restore_advert_button);
        mDeleteAdvertButton = view.findViewById(R.id.fragment_advert_statistics_delete_advert_button);
        mButtonDivider = view.findViewById(R.id.fragment_advert_statistics_button_divider);
        mPreviewHolder = view.findViewById(R.id.layout_item_comment_preview_relative_holder);
        mColorContainer = view.findViewById(R.id.fragment_advert_statics_color_container);

        mPriceView = view.findViewById(R.id.layout_item_comment_preview_text_view_price);
        mModelView = view.findViewById(R.id.layout_item_comment_preview_text_view_model);
        mDescrView = view.findViewById(R.id.layout_item_comment_preview_text_view_description);
        mAddressView = view.findViewById(R.id.layout_item_comment_preview_text_view_address);
        mImageView = view.findViewById(R.id.layout_item_comment_preview_image_view);
        mDateDivider = view.findViewById(R.id.fragment_advert_statistics_date_divider);

        mPaymentServiceErrorText = view.findViewById(R.id.fragment_advert_statistics_payment_service_error_text);
        mPaymentServiceErrorLayout = view.findViewById(R.id.fragment_advert_statistics_payment_service_error_layout);
        mPaymentReloadButton = view.findViewById(R.id.fragment_advert_statistics_payment_service_retry_button);
        mPaymentLayout = view.findViewById(R.id.fragment_advert_statistics_payment_layout);
        mPackageLayout = view.findViewById(R.id.fragment_advert_statistics_package_layout);
        mPaymentRecyclerView = view.findViewById(R.id.fragment_advert_statistics_payment_recycler_view);
        mPackageRecyclerView = view.findViewById(R.id.fragment_advert_statistics_package_recycler_view);


        // Scoped to the activity, so every fragment of that activity that asks for this class gets
        // the same instance and it survives configuration changes. observeViewModel needs
        // getViewLifecycleOwner, which exists only once the view has been created.
        mAdvertStatisticsViewModel = ViewModelCompat.getViewModel(requireActivity(), AdvertStatisticsViewModel.class);
        observeViewModel(mAdvertStatisticsViewModel);
        Advertisement advertisement = mBuilder.getAdvertisement();

        // getPackages returns an untyped value, and only a Map is parsed. Its activated entry goes
        // to the task on the thread-pool executor so parsing runs off the main thread, and the
        // result comes back through onApsPackagesParsed.
        Object packages = mBuilder.getPackages();
        if (packages instanceof Map) {
            Object activatedPackages = ((Map) packages).get(ACTIVATED);
            mParseAppliedPackagesTask = new ParseAppliedPackagesTask(this);
            mParseAppliedPackagesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activatedPackages);
        }

        // A single listener handles every button, and onClick switches on the view id.
        mEditButton.setOnClickListener(this);
        mPostAdvertButton.setOnClickListener(this);
        mRestoreAdvertButton.setOnClickListener(this);
        mDeleteAdvertButton.setOnClickListener(this);
        mPaymentReloadButton.setOnClickListener(this);

        // Formats the lower-cased storage name and the numeric id into the header string.
        idTextView.setText(getString(R.string.fragment_advert_statistics_id_format,
                advertisement.getStorageId().nameLowerCased(),
                advertisement.getId()));

        // The setters read only mBuilder and mStatus. setViewsCount does nothing here until the
        // views loader has set mNbViews, and its callback calls it again later.
        setPreview();
        setAddedDate();
        setDeleteView();
        setViewsCount();
        setExpiryNotificationViews();
        setEditAdvertView();
        setRestoreView();
        setRejectedView();
        setTorgView(mBuilder);
        setColorView(mBuilder);

    }

    /**
     * Hands the advert's color, whether paid packages exist and white as the fallback to
     * ColorUtils, then paints the container with the color resource it returns.
     */
    private void setColorView(AdvertisementBuilder builder) {
        int color = ColorUtils.getPaidColor(builder.getAdvertisement().getColor(), builder.hasPaidPackages(), R.color.app_white);
        mColorContainer.setBackgroundColor(ContextCompat.getColor(mColorContainer.getContext(), color));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) may interrupt the worker thread. Clearing the field lets a new view start a
        // fresh task.
        if (mParseAppliedPackagesTask != null) {
            mParseAppliedPackagesTask.cancel(true);
            mParseAppliedPackagesTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads service prices on every resume, so they are fresh again after returning from the
        // payment screen.
        onPaymentReloadStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The dialog object itself is not saved, only whether it was visible; onViewStateRestored
        // shows a new one.
        boolean isDialogShowing = (mAuthDialog != null) && mAuthDialog.isShowing();
        outState.putBoolean(AUTH_DIALOG_KEY, isDialogShowing);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // A null bundle means a first creation, so there is no dialog to bring back.
        if (savedInstanceState == null) {
            return;
        }

        boolean isAuthDialogShowed = savedInstanceState.getBoolean(AUTH_DIALOG_KEY, false);
        if (isAuthDialogShowed) {
            showAuthDialog();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        // Only after recreation: the delete dialog restored by the fragment manager gets its
        // texts, buttons and listener set again. The listener has to point at this new fragment
        // instance.
        if (savedState != null) {
            AdvertDeleteDialogFragment dialogFragment = getDeleteDialog();
            if (dialogFragment != null) {
                dialogFragment.setTitle(getDeleteDialogTitle())
                        .setMessage(getDeleteDialogMessage())
                        .setPositiveButton(getPositiveButton())
                        .setNegativeButton(R.string.dialog_button_cancel)
                        .setDialogChoiceListener(this);
            }
        }
        // initLoader reuses an existing loader with the same id and delivers its last result, so
        // recreation does not fetch the views count again.
        startNBViewsLoader();
    }

    /**
     * Opens the payment screen for the chosen service, with the cabinet screen as the origin.
     */
    public void startPaymentActivity(TorvilioService advertStatisticsService) {
        Advertisement advertisement = mBuilder.getAdvertisement();
        Intent newIntent = mPaymentRouter.getValue()
                .newIntent(getContext(), advertisement, advertStatisticsService, CABINET_CURRENT_SCREEN);
        startActivity(newIntent);
    }

    /**
     * ApsPriceManager maps the response to a price per service for the advert's storage, and the
     * services it reports as included public ones become buttons.
     */
    private void onApsPriceLoaded() {
        if (mApsPrice == null) {
            stopLoader(RC_ARCHIVE);
            return;
        }
        ApsPriceManager manager = new ApsPriceManager(mApsPrice, mBuilder.getAdvertisement().getStorageId().nameLowerCased());
        mServicesPrices = manager.getMappedPrices();
        setPaymentServiceButtons(manager.getIncludedPublicServices());
    }

    /**
     * Stops the progress, shows the retry panel with its message and passes the error to the base
     * handler, which also re-enables the action buttons.
     */
    private void onApsPriceLoadError(Exception exeption) {
        stopLoader(RC_ARCHIVE);
        mPaymentServiceErrorText.setText(R.string.fragment_advert_statistics_payment_retry);
        mPaymentServiceErrorLayout.setVisibility(View.VISIBLE);
        handleException(exeption);
    }

    /**
     * A null list keeps the applied-package section hidden. Otherwise the section is shown and
     * each package is listed with its date.
     */
    private void onApsAppliedPackageLoaded(List<ApsPackage> appliedPackages) {
        if (appliedPackages == null) {
            return;
        }

        mPackageLayout.setVisibility(View.VISIBLE);

        mPackageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPackageRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mUsedPackagesAdapter = new AdvertStatisticsPackageAdapter();
        mUsedPackagesAdapter.setList(appliedPackages);
        mUsedPackagesAdapter.setShouldShowDate(true);
        mPackageRecyclerView.setAdapter(mUsedPackagesAdapter);
        // Disabling nested scrolling makes the list scroll together with its enclosing layout
        // instead of on its own.
        mPackageRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The progress is stopped first in every case. With no services the adapter is cleared and the
     * payment layout's visibility is left as it was.
     */
    private void setPaymentServiceButtons(List<TorvilioService> services) {
        stopLoader(RC_ARCHIVE);
        if (services.size() == 0) {
            mPaymentRecyclerView.setAdapter(null);
            return;
        }
        mPaymentLayout.setVisibility(View.VISIBLE);
        // A click logs the chosen service with its price before the payment screen opens.
        BaseRecycleViewAdapter.OnItemClickListener<TorvilioService> listener = new BaseRecycleViewAdapter.OnItemClickListener<TorvilioService>() {
            @Override
            public void onItemClicked(RecyclerView.Adapter adapter, int position, TorvilioService item, View clickedView) {
                sendServiceChosenEvent(item, mBuilder.getAdvertisement());
                startPaymentActivity(item);
            }
        };
        PaymentActionAdapter adapter = PaymentActionAdapter.getAdapter(services, listener, 1);
        // The adapter reads prices from the map built in onApsPriceLoaded, so the buttons show the
        // latest loaded prices.
        adapter.setPriceMap(mServicesPrices);
        adapter.setType(R.layout.layout_pay_service_view);
        mPaymentRecyclerView.setAdapter(adapter);
    }

    /**
     * Hides the error panel and destroys the old loader. Without destroyLoader, initLoader in
     * startApsLoader would hand back the cached result instead of loading again.
     */
    private void onPaymentReloadStart() {
        mPaymentServiceErrorLayout.setVisibility(View.GONE);
        getLoaderManager().destroyLoader(L_APS);
        startApsLoader();
    }


    /**
     * Logs the chosen service on the cabinet screen. The total is the service's account price, or
     * 0 when mServicesPrices has no entry for it.
     */
    private void sendServiceChosenEvent(TorvilioService service, Advertisement advertisement) {
        Price price = mServicesPrices.get(service);
        PackageServiceAnalyticsModel.Builder builder = getBasePackageServiceAnalyticBuilder(advertisement)
                .setScreen(CABINET_CURRENT_SCREEN)
                .setAction(getServiceName(service))
                .setTotal(price == null ? 0L : price.getAccountPrice());
        mCrossPlatformAnalyticsHandler.sendEvent(FUNNELS_CLICK_SERVICE, builder.build());
    }

    /**
     * dialogIsShown is true when the user confirmed in the dialog. The screen then becomes the
     * tooltip and the current screen moves to the source. Example: an archived advert confirmed in
     * the dialog gives action del, screen tooltip, source archive_advert_control.
     */
    private void sendRemoveAdvertClickedEvent(Advertisement advertisement, boolean dialogIsShown) {
        PackageServiceAnalyticsModel.Builder builder = getBasePackageServiceAnalyticBuilder(advertisement);
        if (isDeleteAdvertButton()) {
            builder.setAction(DELETE_ACTION);
        } else {
            builder.setAction(TO_ARCHIVE_ACTION);
        }
        if (dialogIsShown) {
            builder.setScreen(TOOLTIP);
            builder.setSource(getCurrentScreenName());
        } else {
            builder.setScreen(getCurrentScreenName());
        }
        mCrossPlatformAnalyticsHandler.sendEvent(FUNNELS_CLICK_SERVICE, builder.build());
    }

    /**
     * Sent once an operation has completed. actionName is mapped to the event name. The total is
     * set only when given, such as the limit-pay price; archive and delete pass null.
     */
    private void onSuccessPaymentEvent(String actionName, Integer total) {
        PackageServiceAnalyticsModel.Builder builder = getBasePackageServiceAnalyticBuilder(mBuilder.getAdvertisement())
                .setScreen(TOOLTIP)
                .setSource(getCurrentScreenName());
        if (total != null) {
            builder.setTotal(total);
        }
        mCrossPlatformAnalyticsHandler.sendEvent(mPaymentTypeToAnalyticsNameMapper.map(actionName), builder.build());
    }

    /**
     * Logs the restore click with the current screen; the payment screen it precedes is opened by
     * onClick.
     */
    private void sendRestoreClickedEvent() {
        PackageServiceAnalyticsModel.Builder builder = getBasePackageServiceAnalyticBuilder(mBuilder.getAdvertisement())
                .setAction(RESTORE_ACTION)
                .setScreen(getCurrentScreenName());
        mCrossPlatformAnalyticsHandler.sendEvent(FUNNELS_CLICK_SERVICE, builder.build());
    }

    /**
     * totalPrice is null on the first button click, before the price is known. The confirmation
     * dialog then sends it again with the price, using the tooltip screen and the current screen
     * as source.
     */
    private void sendOnPostClickedEvent(Integer totalPrice, boolean isPaymentDialog) {
        PackageServiceAnalyticsModel.Builder builder = getBasePackageServiceAnalyticBuilder(mBuilder.getAdvertisement())
                .setAction(LIMIT_PAY_ACTION);
        if (isPaymentDialog) {
            builder.setScreen(TOOLTIP);
            builder.setSource(getCurrentScreenName());
        } else {
            builder.setScreen(getCurrentScreenName());
        }
        if (totalPrice != null) {
            builder.setTotal(totalPrice);
        }
        mCrossPlatformAnalyticsHandler.sendEvent(FUNNELS_CLICK_SERVICE, builder.build());
    }


    /**
     * Common part of every package-service event: a header built from a fresh builder over the
     * given advert, plus the advert id.
     */
    private PackageServiceAnalyticsModel.Builder getBasePackageServiceAnalyticBuilder(Advertisement advertisement) {
        return PackageServiceAnalyticsModel.Companion.newBuilder()
                .setEventHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(advertisement)))
                .setAdvertId(advertisement.getId());
    }

    /**
     * The color service is reported under the red color's account key, and every other service
     * under its own key.
     */
    private String getServiceName(TorvilioService service) {
        return TorvilioService.Color.equals(service) ? PaidColor.Red.accountKey : service.accountKey;
    }

    private void setPreview() {
        // View.findViewById also matches the view itself, so this makes the preview holder
        // visible.
        mPreviewHolder.findViewById(R.id.layout_item_comment_preview_relative_holder).setVisibility(View.VISIBLE);


        mModelView.setText(mBuilder.getTitle(getContext()));
        mDescrView.setText(mBuilder.getInListDescription(getContext()));
        mAddressView.setText(mBuilder.getRegion());

        // Read once per preview; the price text is rounded and shown with this currency's symbol.
        String currency = AppSettings.getCurrency();

        if (AppUtils.isAdvertisementPriceAvailable(mBuilder.getAdvertisement())) {
            mPriceView.setVisibility(View.VISIBLE);
            ResourceManager resourceManager = KoinJavaComponent.get(ResourceManager.class);
            mPriceView.setText(AppUtils.getRoundedPriceWithSymbol(mBuilder.getAdvertisement(), currency, resourceManager));
        } else {
            // INVISIBLE rather than GONE keeps the price slot's space, so the card layout does not
            // shift.
            mPriceView.setVisibility(View.INVISIBLE);
        }

        // Only the first photo is shown, loaded at the image view's current size. ic_no_photo
        // covers both a failed load and an advert without photos.
        List<Photo> photos = mBuilder.getAdvertisement().getPhotos();
        if (photos != null && photos.size() > 0) {
            String imageUrl = photos.get(0).getPath();
            ImageLoadManager.with(this)
                    .load(imageUrl)
                    .resize(mImageView.getWidth(), mImageView.getHeight())
                    .errorResource(R.drawable.ic_no_photo)
                    .into(mImageView);
        } else {
            mImageView.setImageResource(R.drawable.ic_no_photo);
        }


    }

    /**
     * Adverts under moderation, awaiting the limit payment, drafts and rejected adverts show no
     * date and no divider. Archived adverts show the last update time with the archive prefix; the
     * rest show the add_date entry with the added prefix.
     */
    private void setAddedDate() {
        if ((mStatus.statusName == Advertisement.StatusName.MODER) ||
                (mStatus.statusName == Advertisement.StatusName.LIMIT_PAY) ||
                (mStatus.statusName == Advertisement.StatusName.DRAFT) ||
                (mStatus.statusName == Advertisement.StatusName.REJECTED)) {

            mAddedDateTextView.setVisibility(View.GONE);
            mDateDivider.setVisibility(View.GONE);

        } else {
            if (mBuilder.getAdvertisement().getStorageId() == Storage.ARCHIVE) {
                String updatedDate = getUpdatedDate(R.string.fragment_advert_statistics_archive_date);
                mAddedDateTextView.setText(updatedDate);
                mAddedDateTextView.setVisibility(View.VISIBLE);
                mDateDivider.setVisibility(View.VISIBLE);
            } else {
                String addedDate = getAddedDate(R.string.fragment_advert_statistics_added_format);
                mAddedDateTextView.setText(addedDate);
                mAddedDateTextView.setVisibility(View.VISIBLE);
                mDateDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Live adverts get the archive wording. Archived adverts and those in LIMIT_PAY, DRAFT or
     * REJECTED get the delete wording. For any other combination the button is hidden.
     */
    private void setDeleteView() {
        if (mBuilder.getAdvertisement().getStorageId() == Storage.LIVE) {
            mDeleteAdvertButton.setText(R.string.fragment_advert_statistics_move_to_archive);
            mDeleteAdvertButton.setVisibility(View.VISIBLE);
        } else if (isDeleteAdvertButton()) {
            mDeleteAdvertButton.setText(R.string.fragment_advert_statistics_delete_advert);
            mDeleteAdvertButton.setVisibility(View.VISIBLE);
        } else {
            mDeleteAdvertButton.setVisibility(View.GONE);
        }
    }

    /**
     * Also decides whether remove analytics log the delete or the archive action. The storage
     * check comes first, so an archived advert counts whatever its status.
     */
    private boolean isDeleteAdvertButton() {
        return (mBuilder.getAdvertisement().getStorageId() == Storage.ARCHIVE ||
                mStatus.statusName == Advertisement.StatusName.LIMIT_PAY ||
                mStatus.statusName == Advertisement.StatusName.DRAFT ||
                mStatus.statusName == Advertisement.StatusName.REJECTED);
    }

    /**
     * Live adverts map to the cabinet screen and archived ones to the archive screen. For other
     * storages a REJECTED or LIMIT_PAY status picks its own screen, and everything else, including
     * a null status, falls back to the cabinet. Example: a temp advert in LIMIT_PAY gives
     * limit_advert_control.
     */
    private String getCurrentScreenName() {
        switch (mBuilder.getAdvertisement().getStorageId()) {
            case LIVE:
                return CABINET_CURRENT_SCREEN;
            case ARCHIVE:
                return ARCHIVE_CURRENT_SCREEN;
            default:
                if (mStatus.statusName == null) {
                    return CABINET_CURRENT_SCREEN;
                }
                switch (mStatus.statusName) {
                    case REJECTED:
                        return REJECTED_CURRENT_SCREEN;
                    case LIMIT_PAY:
                        return LIMIT_CURRENT_SCREEN;
                }
        }
        return CABINET_CURRENT_SCREEN;
    }

    /**
     * A temp advert awaiting the limit payment gets neither button. Live, draft, limit-pay and
     * rejected adverts get Edit, with moderation wording for drafts and rejected ones. Deleted
     * adverts offer posting a new advert, and any other case hides both buttons.
     */
    private void setEditAdvertView() {
        if (mBuilder.getAdvertisement().getStorageId() == Storage.TEMP
                && mStatus.statusName == Advertisement.StatusName.LIMIT_PAY) {

            mEditButton.setVisibility(View.GONE);
            mPostAdvertButton.setVisibility(View.GONE);
            mButtonDivider.setVisibility(View.GONE);

        } else if (mBuilder.getAdvertisement().getStorageId() == Storage.LIVE
                || mStatus.statusName == Advertisement.StatusName.DRAFT
                || mStatus.statusName == Advertisement.StatusName.LIMIT_PAY
                || mStatus.statusName == Advertisement.StatusName.REJECTED) {

            boolean draft = mStatus.statusName == Advertisement.StatusName.DRAFT
                    || mStatus.statusName == Advertisement.StatusName.REJECTED;

            mPostAdvertButton.setVisibility(View.GONE);
            mEditButton.setVisibility(View.VISIBLE);
            int editTextRes = draft ?
                    R.string.fragment_advert_statistics_edit_and_moder_text :
                    R.string.fragment_advert_statistics_edit_text;
            mEditButton.setText(editTextRes);
            mButtonDivider.setVisibility(View.VISIBLE);
        } else if (mBuilder.getAdvertisement().getStorageId() == Storage.DELETE) {

            mEditButton.setVisibility(View.GONE);
            mPostAdvertButton.setVisibility(View.VISIBLE);
            mPostAdvertButton.setText(R.string.fragment_advert_statistics_post_text);
            mButtonDivider.setVisibility(View.GONE);

        } else {

            mEditButton.setVisibility(View.GONE);
            mPostAdvertButton.setVisibility(View.GONE);
            mButtonDivider.setVisibility(View.GONE);
        }
    }

    private void setExpiryNotificationViews() {
        // The builder produces the notice text; an empty or null result hides the view.
        String deleteText = mBuilder.getExpirationNoticeText(mDeleteDateTextView.getContext());
        if (!TextUtils.isEmpty(deleteText)) {
            mDeleteDateTextView.setVisibility(View.VISIBLE);
            mDeleteDateTextView.setText(deleteText);
        } else {
            mDeleteDateTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Runs from onViewCreated, usually before the count has loaded, and again from the loader
     * callback. Only archived adverts show the count. getQuantityString picks the plural form from
     * mNbViews and formats the number into it, and a NullPointerException there leaves the text
     * empty.
     */
    private void setViewsCount() {
        if (mNbViews == -1) {
            return;
        }
        if (mBuilder.getAdvertisement().getStorageId() != Storage.ARCHIVE) {
            return;
        }

        String pluralString = "";
        try {
            pluralString = getResources().getQuantityString(R.plurals.layout_item_advert_desc_views, mNbViews,
                    mNbViews);
        } catch (NullPointerException e) {
            Logger.e(TAG, "Error getting plural string on " + mNbViews);
        }

        mViewsTextView.setText(pluralString);
        mViewsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Archived adverts get the restore label. An advert awaiting the limit payment reuses the same
     * button with the pay label. onClick tells the two apart by the same checks.
     */
    private void setRestoreView() {
        if (mBuilder.getAdvertisement().getStorageId() == Storage.ARCHIVE) {
            mRestoreAdvertButton.setText(R.string.fragment_advert_statistics_restore_advert);
            mRestoreAdvertButton.setVisibility(View.VISIBLE);
        } else if (mStatus.statusName == Advertisement.StatusName.LIMIT_PAY) {
            mRestoreAdvertButton.setText(R.string.fragment_advert_statistics_limit_pay_format);
            mRestoreAdvertButton.setVisibility(View.VISIBLE);
        } else {
            mRestoreAdvertButton.setVisibility(View.GONE);
        }
    }

    /**
     * A rejected status or deleted storage shows the reason for the advert's rejection code. Codes
     * without a text hide the view. Any other advert hides the view and clears its text.
     */
    private void setRejectedView() {
        boolean rejected = (mStatus.statusName == Advertisement.StatusName.REJECTED);
        boolean isDelete = (mBuilder.getAdvertisement().getStorageId() == Storage.DELETE);

        if (rejected || isDelete) {
            mRejectedTextView.setVisibility(View.VISIBLE);
            int reasonOfRejection = mBuilder.getAdvertisement().getReasonRejected();
            String rejectionText = getRejectedText(reasonOfRejection);
            if (rejectionText != null ) {
                // reason 4 ("other") links to the bug report screen
                if (reasonOfRejection == 4) {
                    setRejectedReasonClickable(rejectionText);
                } else {
                    // The reason strings are HTML, and LinkMovementMethod lets any links inside
                    // them respond to taps.
                    mRejectedTextView.setText(fromHtml(rejectionText));
                    mRejectedTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                mRejectedTextView.setVisibility(View.GONE);
            }
        } else {
            mRejectedTextView.setVisibility(View.GONE);
            mRejectedTextView.setText(null);
        }
    }

    /**
     * Replaces each URLSpan of the HTML-converted reason with a ClickableSpan over the same range
     * and with the same flags, so tapping opens ReportBugActivity instead of the link target.
     * Removing the URLSpan keeps it from also firing.
     */
    private void setRejectedReasonClickable(String rejectionText) {
        Spanned text = fromHtml(rejectionText);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        URLSpan[] urls = strBuilder.getSpans(0, text.length(), URLSpan.class);
        for(final URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(getActivity(), ReportBugActivity.class));
                }
            };
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }

        mRejectedTextView.setText(strBuilder);
        mRejectedTextView.setText(strBuilder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        mRejectedTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Codes 1 to 8 map to reason strings. Any other code, 0 included, yields null, which the
     * caller treats as hiding the view. Code 4 inserts the advert's free-text reason description
     * into its string.
     */
    private String getRejectedText(int reasonOfRejection) {
        String res = null;

        switch (reasonOfRejection) {
            case 1:
                res = getString(R.string.fragment_advert_statistics_reason_rules);
                break;
            case 2:
                res = getString(R.string.fragment_advert_statistics_reason_phone);
                break;
            case 3:
                res = getString(R.string.fragment_advert_statistics_reason_spam);
                break;
            case 4:
                String description = mBuilder.getAdvertisement().getReasonDescription();
                res = getString(R.string.fragment_advert_statistics_reason_other, description);
                break;
            case 5:
                res = getString(R.string.fragment_advert_statistics_reason_category);
                break;
            case 6:
                res = getString(R.string.fragment_advert_statistics_reason_price);
                break;
            case 7:
                res = getString(R.string.fragment_advert_statistics_reason_topic);
                break;
            case 8:
                res = getString(R.string.fragment_advert_statistics_reason_from_cabinet);
        }
        return res;
    }

    /**
     * Returns an empty string when the data map has no add_date key. The value is turned into a
     * string by concatenation, so a stored null becomes the text "null" before formatting.
     */
    private String getAddedDate(int prefixRes) {
        String dateString = "";
        if (mBuilder.getAdvertisement().getData().containsKey(ADD_DATE_KEY)) {
            dateString = mBuilder.getAdvertisement().getData().get(ADD_DATE_KEY) + "";
            dateString = formatDate(prefixRes, dateString);
        }
        return dateString;
    }

    /**
     * Archived adverts show the last update time instead of the add date.
     */
    private String getUpdatedDate(int prefixRes) {
        String date = mBuilder.getAdvertisement().getUpdatedAt();
        return formatDate(prefixRes, date);
    }

    /**
     * Parses the string with the ISO format, reformats it in the app locale and puts it into the
     * prefix string. When parsing throws ParseException, the raw string goes into the prefix
     * instead.
     */
    private String formatDate(int prefixRes, String date) {
        String dateString;
        try {
            dateString = getString(prefixRes, Utils.formatDate(Utils.formatDate(date, ISO_8601), DATE_FORMAT,
                    LocaleHelper.getInstance().getLocale()));
        } catch (ParseException ex) {
            Logger.e(TAG, ex.getLocalizedMessage(), ex);
            dateString = getString(prefixRes, date);
        }
        return dateString;
    }

    /**
     * Archived adverts are titled with the restore text plus a question mark, and anything else
     * with the service title. Yes runs the matching request: restore for Re, and for LimitPay the
     * analytics event with the known price followed by the payment request. Other services do
     * nothing on Yes.
     */
    private void showPaymentDialog(final TorvilioService service, final int price) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.TorvilioUzbekistanTheme_Dialog);

        if (mBuilder.getAdvertisement().getStorageId() == Storage.ARCHIVE) {
            builder.setTitle(getString(R.string.fragment_advert_statistics_restore_advert) + "?");
        } else {
            builder.setTitle(getString(service.titleRes) + "?");
        }
        String message = getString(R.string.fragment_payment_list_confirm_price_fmt, price);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (service == TorvilioService.Re) {
                    sendRestoreRequest(R.string.fragment_advert_statistics_restore_success);
                } else if (service == TorvilioService.LimitPay) {
                    sendOnPostClickedEvent(price, true);
                    sendLimitPayRequest(price);
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds a fresh dialog for the storage and advert, with texts that depend on whether the
     * advert is live. The tag lets onActivityCreated find it again.
     */
    private void showDeleteDialog(Storage storage) {
        AdvertDeleteDialogFragment dialogFragment = AdvertDeleteDialogFragment.newInstance(storage,
                mBuilder.getAdvertisement());
        dialogFragment.setTitle(getDeleteDialogTitle())
                .setMessage(getDeleteDialogMessage())
                .setPositiveButton(getPositiveButton())
                .setNegativeButton(R.string.dialog_button_cancel)
                .setDialogChoiceListener(this)
                .show(getFragmentManager().beginTransaction(), DELETE_DIALOG_TAG);
    }

    /**
     * storage is the one the dialog was opened with. Live adverts are moved to the archive and
     * every other storage is deleted. The analytics event marks the choice as made in the dialog.
     */
    @Override
    public void onDeleteClicked(DialogInterface dialog, Storage storage, Advertisement advertisement) {
        if (storage == Storage.LIVE) {
            sendAdvertMoveRequest(Storage.ARCHIVE);
        } else {
            sendAdvertDeleteRequest();
        }
        sendRemoveAdvertClickedEvent(advertisement, true);
    }

    @Override
    public void onCancelClicked(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Dispatches by view id; the case labels assume the R ids are compile-time constants.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.fragment_advert_statistics_delete_advert_button:
                // Logged before the dialog opens, with dialogIsShown false; the confirmation
                // inside the dialog logs again.
                sendRemoveAdvertClickedEvent(mBuilder.getAdvertisement(), false);
                showDeleteDialog(mBuilder.getAdvertisement().getStorageId());
                break;
            case R.id.fragment_advert_statistics_edit_advert_button:
                // Drafts and rejected adverts open the editor in draft mode, and the edit
                // analytics event is skipped for them.
                boolean draft = mStatus.statusName == Advertisement.StatusName.DRAFT
                        || mStatus.statusName == Advertisement.StatusName.REJECTED;

                sendEditEvent(draft);

                Intent intent = mAdvertCreateRouter.getValue()
                        .intentForEdit(getContext(), mBuilder.getAdvertisement(), draft, CABINET_CURRENT_SCREEN);
                // Started from the activity, so the result goes to the activity's onActivityResult
                // rather than to this fragment's.
                getActivity().startActivityForResult(intent, RC_ARCHIVE);
                break;
            case R.id.fragment_advert_statistics_post_advert_button:
                sendPostAdvertOpenEvent();
                // No advert is passed: the editor opens to create a new advert, with the
                // moderation-delete source.
                Intent postIntent = mAdvertCreateRouter.getValue().intentForCreate(getContext(), null, MODER_DELETE);
                getActivity().startActivity(postIntent);
                break;
            case R.id.fragment_advert_statistics_restore_advert_button:
                // The bundle is built in every branch but used only by the limit-pay branch.
                Bundle bundle = PriceLoader.createBundle(mBuilder.getAdvertisement());
                if (mBuilder.getAdvertisement().getStorageId() == Storage.ARCHIVE) {
                    sendRestoreClickedEvent();
                    Intent newIntent = mPaymentRouter.getValue()
                            .newIntent(getContext(), mBuilder.getAdvertisement(), TorvilioService.Restore, ARCHIVE_CURRENT_SCREEN);
                    getActivity().startActivityForResult(newIntent, RC_RESTORE);
                } else if (mStatus.statusName == Advertisement.StatusName.LIMIT_PAY) {
                    sendOnPostClickedEvent(null, false);
                    // restartLoader fetches the limit-pay price again on each click instead of
                    // reusing a cached result; onLoadFinished then shows the confirmation dialog.
                    getLoaderManager().restartLoader(L_LIMIT_PAY, bundle, this);
                }
                break;
            case R.id.fragment_advert_statistics_payment_service_retry_button:
                // Same path as onResume: hide the error, destroy the loader and load again.
                onPaymentReloadStart();
                break;
        }
    }

    /**
     * Every error that reaches the base handler re-enables the action buttons disabled by a
     * request.
     */
    @Override
    public void handleException(Throwable e, int type) {
        super.handleException(e, type);
        setActionButtonStates(true);
    }

    /**
     * Maps the delete, archive and restore request codes to their retry toasts; other codes go to
     * the base handler. The isAdded check guards against callbacks that arrive after the fragment
     * has left its activity.
     */
    @Override
    public void onUndefinedException(Throwable e, int operationCode) {
        Logger.e(TAG, e.getLocalizedMessage());
        if (!isAdded()) {
            return;
        }

        int messageRes;
        switch (operationCode) {
            case RC_DELETE_ADVERT:
                messageRes = R.string.fragment_advert_statistics_delete_retry;
                break;
            case RC_ARCHIVE:
                messageRes = R.string.fragment_advert_statistics_delete_archive_retry;
                break;
            case RC_RESTORE:
                messageRes = R.string.fragment_advert_statistics_restore_retry;
                break;
            default:
                super.onUndefinedException(e, operationCode);
                return;
        }
        Toast.makeText(getContext(), messageRes, Toast.LENGTH_LONG).show();
    }

    /**
     * If the advert no longer exists on delete, the screen closes after the toast. Archive and
     * restore only show it.
     */
    @Override
    public void onNotFound(NotFoundException exception, int operationCode) {
        Logger.e(TAG, exception.getLocalizedMessage());
        if (!isAdded()) {
            return;
        }

        int messageRes;
        switch (operationCode) {
            case RC_DELETE_ADVERT:
                messageRes = R.string.fragment_advert_statistics_delete_not_found;
                Toast.makeText(getContext(), messageRes, Toast.LENGTH_LONG).show();
                getActivity().finish();
                break;
            case RC_ARCHIVE:
            case RC_RESTORE:
                messageRes = R.string.fragment_advert_statistics_delete_not_found;
                Toast.makeText(getContext(), messageRes, Toast.LENGTH_LONG).show();
                break;
            default:
                super.onNotFound(exception, operationCode);
                break;
        }
    }

    /**
     * Delete and archive server errors get the generic retry toast. A restore error offers a
     * top-up with a message chosen by the API error code.
     */
    @Override
    public void onServerResponse(ServerResponseException exception, int operationCode) {
        Logger.e(TAG, exception.getLocalizedMessage());
        if (!isAdded()) {
            return;
        }
        switch (operationCode) {
            case RC_DELETE_ADVERT:
            case RC_ARCHIVE:
                onUndefinedException(exception, operationCode);
                break;
            case RC_RESTORE:
                showTopUpSnackBar(exception.getApiErrorCode());
                break;
            default:
                super.onServerResponse(exception, operationCode);
                break;
        }
    }

    /**
     * Any authentication failure, whatever the operation, shows the login dialog.
     */
    @Override
    public void onAuthentication(AuthenticationException exception, int operationCode) {
        Logger.e(TAG, exception.getLocalizedMessage());
        showAuthDialog();
    }

    /**
     * The positive button signs the user out and opens the authentication screen with
     * advert_detail as source. The dialog is kept so onSaveInstanceState can ask whether it is
     * showing.
     */
    private void showAuthDialog() {
        mAuthDialog = showDialogSafe(R.string.error, R.string.fragment_my_adverts_authentication_error,
                R.string.fragment_list_advert_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signOut();
                        Intent intent = mAuthRouter.getValue().createIntent(getContext(), ADVERT_DETAIL);
                        startActivity(intent);
                    }
                }, 0, null, false);
    }

    /**
     * Does nothing without a current user. Otherwise it disables the buttons and asks the view
     * model to delete; the outcome comes back through handleAdvertStatisticsStatus, where an error
     * re-enables them.
     */
    private void sendAdvertDeleteRequest() {
        User user = User.getCurrentUser();
        if (user == null) {
            return;
        }
        setActionButtonStates(false);
        mAdvertStatisticsViewModel.onAdvertDeleteClicked(user, mBuilder.getAdvertisement().getStorageId().nameLowerCased(), mBuilder.getAdvertisement().getId(), RC_DELETE_ADVERT);
    }

    /**
     * Moves the advert from its current storage to endStorage, using RC_ARCHIVE as request code
     * for error routing.
     */
    private void sendAdvertMoveRequest(Storage endStorage) {
        setActionButtonStates(false);
        mAdvertStatisticsViewModel.onAdvertMoveClicked(mBuilder.getAdvertisement().getStorageId().nameLowerCased(), mBuilder.getAdvertisement().getId(), endStorage.nameLowerCased(), RC_ARCHIVE);
    }


    /**
     * Calls the API directly with the Re service. On success it posts the restore event, refreshes
     * the balance and, if still attached, shows titleRes and finishes the activity. Failures go to
     * handleException with RC_RESTORE, so server errors offer a top-up.
     */
    private void sendRestoreRequest(final int titleRes) {
        Advertisement advertisement = mBuilder.getAdvertisement();
        final User user = User.getCurrentUser();
        if (user == null) {
            return;
        }

        setActionButtonStates(false);

        TorvilioApiClient.getInstance().postUserSetService(advertisement.getStorageId().nameLowerCased(), advertisement.getId(),
                TorvilioService.Re.accountKey, TorvilioService.Re.accountComment,
                user, false, new Response.Listener<JsonNode>() {
                    @Override
                    public void onResponse(Response<JsonNode> response, Exception e) {
                        if (response.isSuccess()) {
                            // Carries the service's account key and its enum name as the two event
                            // values.
                            TorvilioBus.getBus().post(new OnAdvertRestoreAction(TorvilioService.Re.accountKey, TorvilioService.Re.name()));

                            user.updateBalanceAsync(true);
                            if (isAdded()) {
                                Toast.makeText(getActivity(), titleRes, Toast.LENGTH_LONG).show();
                                getActivity().finish();
                            }
                        } else {
                            handleException(response.exception, RC_RESTORE);
                        }
                    }
                });
    }

    /**
     * Success shows a toast when attached, logs the payment with its price, refreshes the balance,
     * posts a LIMIT_PAY move event and finishes the activity. A ServerResponseException offers a
     * top-up, and any other failure shows a retry toast.
     */
    private void sendLimitPayRequest(final int price) {
        Advertisement advertisement = mBuilder.getAdvertisement();
        final User user = User.getCurrentUser();
        if (user == null) {
            return;
        }

        setActionButtonStates(false);

        TorvilioApiClient.getInstance().postUserSetService(advertisement.getStorageId().nameLowerCased(), advertisement.getId(),
                TorvilioService.LimitPay.accountKey, TorvilioService.LimitPay.accountComment,
                user, false, new Response.Listener<JsonNode>() {
                    @Override
                    public void onResponse(Response<JsonNode> response, Exception e) {
                        if (response.isSuccess()) {
                            if (isAdded()) {
                                Toast.makeText(getActivity(), R.string.fragment_advert_statistics_limit_pay_success, Toast.LENGTH_LONG).show();
                            }
                            onSuccessPaymentEvent(LIMIT_PAY_ACTION, price);
                            user.updateBalanceAsync(true);
                            TorvilioBus.getBus().post(new OnAdvertMoveAction(MoveActionType.LIMIT_PAY));
                            if (isAdded()) {
                                getActivity().finish();
                            }
                        } else if (e instanceof ServerResponseException) {
                            ServerResponseException ex = (ServerResponseException) e;
                            showTopUpSnackBar(ex.getApiErrorCode());
                        } else if (isAdded()) {
                            Toast.makeText(getActivity(), R.string.fragment_advert_statistics_limit_pay_retry, Toast.LENGTH_LONG).show();
                        }

                        // Buttons come back only on failure; on success the screen is closing.
                        if (!response.isSuccess()) {
                            setActionButtonStates(true);
                        }
                    }
                });
    }

    /**
     * Needs an attached fragment with a view as the snackbar anchor. The message is looked up from
     * the payment error code. The action opens the top-up screen in the host, which has to be a
     * BaseActivity because of the cast.
     */
    private void showTopUpSnackBar(int errorCode) {
        if (!isAdded() || getView() == null) {
            return;
        }
        int message = TorvilioPayment.getPaymentErrorMessageRes(errorCode);
        Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.fragment_top_up_title, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TopUpInAppFragment topUpFrag = new TopUpInAppFragment();
                BaseActivity activity = (BaseActivity) getActivity();
                activity.replaceContent(topUpFrag, true);
            }
        });
        snackbar.show();
    }

    /**
     * Skipped when detached, so late network callbacks do not touch the views.
     */
    private void setActionButtonStates(boolean enabled) {
        if (isAdded()) {
            mEditButton.setEnabled(enabled);
            mPostAdvertButton.setEnabled(enabled);
            mDeleteAdvertButton.setEnabled(enabled);
            mRestoreAdvertButton.setEnabled(enabled);
        }
    }

    /**
     * Null when no dialog with this tag is in the fragment manager, as on a recreation without an
     * open dialog.
     */
    private AdvertDeleteDialogFragment getDeleteDialog() {
        return (AdvertDeleteDialogFragment) getFragmentManager().findFragmentByTag(DELETE_DIALOG_TAG);
    }

    /**
     * Live adverts get an archive title that includes the advert id; others get the plain delete
     * title.
     */
    private String getDeleteDialogTitle() {
        Storage storage = getStorage();
        if (storage == Storage.LIVE) {
            return getString(R.string.fragment_advert_statistics_move_to_archive_title_fmt,
                    mBuilder.getAdvertisement().getId());
        } else {
            return getString(R.string.fragment_advert_statistics_delete_advert_title);
        }
    }

    /**
     * Live adverts get the archive explanation. Other storages get -1 in place of a resource id.
     */
    private int getDeleteDialogMessage() {
        Storage storage = getStorage();
        if (storage == Storage.LIVE) {
            return R.string.fragment_advert_statistics_move_to_archive_message;
        } else {
            return -1;
        }
    }

    /**
     * Button label follows the same live-or-not split as the title and message.
     */
    private int getPositiveButton() {
        Storage storage = getStorage();
        return (storage == Storage.LIVE) ? R.string.fragment_advert_statistics_move :
                R.string.fragment_advert_statistics_delete;
    }

    private Storage getStorage() {
        return mBuilder.getAdvertisement().getStorageId();
    }


    /**
     * This fragment's own callbacks only build PriceLoader instances; args come from
     * PriceLoader.createBundle in onClick.
     */
    @Override
    public Loader<Response<Map<String, Integer>>> onCreateLoader(int id, Bundle args) {
        return new PriceLoader(getContext(), args);
    }

    /**
     * A failed or empty response is ignored. The loader id picks which price key is read and which
     * service the confirmation dialog is for.
     */
    @Override
    public void onLoadFinished(Loader<Response<Map<String, Integer>>> loader, Response<Map<String, Integer>> data) {
        if (data.isSuccess() && data.result != null) {
            Map<String, Integer> result = data.result;
            switch (loader.getId()) {
                case RC_RESTORE:
                    Integer price = result.get(TorvilioService.Re.accountKey);
                    showPaymentDialog(TorvilioService.Re, price);
                    break;
                case L_LIMIT_PAY:
                    Integer limitPayPrice = result.get(TorvilioService.LimitPay.accountKey);
                    showPaymentDialog(TorvilioService.LimitPay, limitPayPrice);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Response<Map<String, Integer>>> loader) {

    }

    /**
     * Bus handler for restore events: it finishes the host activity when the fragment is still
     * attached.
     */
    @Subscribe
    public void onAdvertRestoreAction(OnAdvertRestoreAction event) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Posted on TorvilioBus after a successful restore and carries the service key and service name.
     */
    public static class OnAdvertRestoreAction {
        private final String mServiceName;
        private final String mScreenName;

        public OnAdvertRestoreAction(String serviceName, String screenName) {
            mServiceName = serviceName;
            mScreenName = screenName;
        }

        public String getServiceName() {
            return mServiceName;
        }

        public String getScreenName() {
            return mScreenName;
        }
    }

    /**
     * Bus event for a move. The advertisement is set only for archive moves, so handlers of
     * LIMIT_PAY moves get null from getAdvertisement.
     */
    public static class OnAdvertMoveAction {
        private Advertisement mAdvertisement;
        private MoveActionType mMoveActionType;


        public OnAdvertMoveAction(MoveActionType moveActionType) {
            mMoveActionType = moveActionType;
        }

        public void setAdvertisement(Advertisement advert) {
            this.mAdvertisement = advert;
        }

        public Advertisement getAdvertisement() {
            return mAdvertisement;
        }

        public MoveActionType getMoveActionType() {
            return mMoveActionType;
        }
    }

    /**
     * Posted on TorvilioBus after a successful delete; it has no payload.
     */
    public static class OnAdvertDeleteAction {

    }

    /**
     * On success the views entry is looked up by the advert id as a string. A missing entry, or a
     * failed load, leaves mNbViews at -1, so nothing is shown.
     */
    private LoaderManager.LoaderCallbacks<Response<NbViewsResponse>> mNbViewsCallback = new LoaderManager.LoaderCallbacks<Response<NbViewsResponse>>() {
        @Override
        public Loader<Response<NbViewsResponse>> onCreateLoader(int id, Bundle args) {
            return new NbViewsLoader(getContext(), args);
        }

        @Override
        public void onLoadFinished(Loader<Response<NbViewsResponse>> loader, Response<NbViewsResponse> data) {
            if (data.isSuccess()) {
                NbViewsItem viewsItem = data.result.getNbViewsFor(String.valueOf(mBuilder.getAdvertisement().getId()));
                if (viewsItem != null) {
                    // The count is narrowed to int to fit the plural lookup.
                    mNbViews = (int) viewsItem.getNbViews();
                    setViewsCount();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Response<NbViewsResponse>> loader) {

        }
    };


    /**
     * Hands a successful result to onApsPriceLoaded, and a failure to the error panel with its
     * retry button.
     */
    private LoaderManager.LoaderCallbacks<Response<ApsPrice>> mApsLoaderCallback = new LoaderManager.LoaderCallbacks<Response<ApsPrice>>() {
        @Override
        public Loader<Response<ApsPrice>> onCreateLoader(int id, Bundle args) {
            return new ApsPriceLoader(getContext(), args);
        }

        @Override
        public void onLoadFinished(Loader<Response<ApsPrice>> loader, Response<ApsPrice> data) {
            if (data.isSuccess()) {
                mApsPrice = data.result;
                onApsPriceLoaded();
            } else {
                onApsPriceLoadError(data.exception);
            }
        }

        @Override
        public void onLoaderReset(Loader<Response<ApsPrice>> loader) {

        }
    };

    /**
     * Callbacks for the descriptions of packages already applied to the advert.
     */
    private LoaderManager.LoaderCallbacks<Response<List<ApsPackage>>> mApsAppliedPackageLoaderCallBack =
            new LoaderManager.LoaderCallbacks<Response<List<ApsPackage>>>() {
                @Override
                public Loader<Response<List<ApsPackage>>> onCreateLoader(int id, Bundle args) {
                    return new ApsPackagesLoader(getContext(), args, mPaidPackageDescriptionsRepository);
                }

                @Override
                public void onLoadFinished(Loader<Response<List<ApsPackage>>> loader, Response<List<ApsPackage>> data) {
                    // Destroyed as soon as it delivers, so a later initLoader with this id starts
                    // a new load instead of returning the old result.
                    getLoaderManager().destroyLoader(L_APS_APPLIED_PACKAGES);
                    if (data.isSuccess()) {
                        onApsAppliedPackageLoaded(data.result);
                    } else {
                        handleException(data.exception);
                    }
                }

                @Override
                public void onLoaderReset(Loader<Response<List<ApsPackage>>> loader) {

                }
            };

    /**
     * Arrives from the parse task once it finishes. The isAdded check skips results that come
     * after the fragment has been detached.
     */
    @Override
    public void onApsPackagesParsed(List<ApsPackage> appliedApsPackageList) {
        if (!isAdded()) {
            return;
        }
        if (shouldLoadAppliedPackages(mBuilder.getAdvertisement().getStorageId(), appliedApsPackageList)) {
            startApsPackageLoader(appliedApsPackageList);
        }
    }

    /**
     * Arguments are built from the advert; the id L_NB_VIEWS is what lets initLoader reuse the
     * loader.
     */
    private void startNBViewsLoader() {
        Bundle args = NbViewsLoader.createBundle(mBuilder.getAdvertisement());
        getLoaderManager().initLoader(L_NB_VIEWS, args, mNbViewsCallback);
    }

    /**
     * Only live adverts load service prices. It asks for the prices of the S service and the red
     * color, and startLoader shows the progress until setPaymentServiceButtons or the error path
     * stops it.
     */
    private void startApsLoader() {
        if (mBuilder.getAdvertisement().getStorageId() != Storage.LIVE) {
            return;
        }
        List<String> aps = new ArrayList<>();
        aps.add(TorvilioService.S.accountKey);
        aps.add(PaidColor.Red.accountKey);
        Bundle args = ApsPriceLoader.createBundle(mBuilder.getAdvertisement().getStorageId().nameLowerCased(),
                mBuilder.getAdvertisement().getId(), false, aps);
        getLoaderManager().initLoader(L_APS, args, mApsLoaderCallback);
        startLoader(RC_ARCHIVE);
    }

    /**
     * The parsed package list goes into the bundle, and the loader fetches the data to display for
     * it.
     */
    private void startApsPackageLoader(List<ApsPackage> appliedApsPackageList) {
        Bundle args = ApsPackagesLoader.createBundle(appliedApsPackageList);
        getLoaderManager().initLoader(L_APS_APPLIED_PACKAGES, args, mApsAppliedPackageLoaderCallBack);
    }

    /**
     * Example: an archived advert with two parsed packages gives false, so the applied-package
     * section stays hidden.
     */
    private boolean shouldLoadAppliedPackages(Storage storage, List<ApsPackage> appliedApsPackageList) {
        return storage == Storage.LIVE && !appliedApsPackageList.isEmpty();
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space so the preview does not shift.
     */
    private void setTorgView(AdvertisementBuilder builder) {
        mTorgTextView.setVisibility(builder.getAdvertisement().isTorg() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Tells the base fragment which view is the payment progress indicator.
     */
    @Override
    public int getBottomId() {
        return R.id.fragment_advert_statistics_payment_progress;
    }

    /**
     * The argument is the draft flag from onClick; drafts and rejected adverts log no edit event.
     */
    private void sendEditEvent(boolean isModerStorage) {
        if (isModerStorage) {
            return;
        }
        EditEventParameterAnalyticsModel model = EditEventParameterAnalyticsModel.Companion
                .newBuilder()
                .setSource(CABINET_CURRENT_SCREEN)
                .build();
        mCrossPlatformAnalyticsHandler.sendEvent(EDIT_ADVERT_CLICK, model);
    }

    /**
     * Logged before the editor opens for a new advert, with the same moderation-delete source the
     * router receives.
     */
    private void sendPostAdvertOpenEvent() {
        CreateAdvertEventAnalyticsModel model = new CreateAdvertEventAnalyticsModel(MODER_DELETE);
        mCrossPlatformAnalyticsHandler.sendEvent(NEW_ADVERT_BUTTON_CLICK, model);
    }

    /**
     * From API 24 the flag overload is used with legacy mode; older versions fall back to the
     * one-argument form.
     */
    public Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Results of the view model's delete and move calls arrive here as actions (a message or
     * closing the screen) and statuses (moved, deleted or error), bound to the view's lifecycle.
     */
    private void observeViewModel(AdvertStatisticsViewModel vm) {
        LiveDataExtensionKt.observeOnce(vm.getAdvertStatisticsActionLiveData(), getViewLifecycleOwner(), advertStatisticsAction -> {
            handleAdvertStatisticsAction(advertStatisticsAction);
            return Unit.INSTANCE;
        });
        LiveDataExtensionKt.observeOnce(vm.getAdvertStatisticsStatusLiveData(), getViewLifecycleOwner(), advertStatisticsStatus -> {
            handleAdvertStatisticsStatus(advertStatisticsStatus);
            return Unit.INSTANCE;
        });
    }

    private void handleAdvertStatisticsAction(AdvertStatisticsAction action) {
        if (action instanceof AdvertStatisticsAction.ShowMessage) {
            AdvertStatisticsAction.ShowMessage message = (AdvertStatisticsAction.ShowMessage) action;
            Toast.makeText(getContext(), message.getTextId(), Toast.LENGTH_LONG).show();
        } else if (action instanceof  AdvertStatisticsAction.CloseScreen) {
            // Closes the host activity; getActivity is assumed non-null because delivery is tied
            // to the view lifecycle.
            getActivity().finish();
        }
    }

    /**
     * A move logs the archive action, swaps in the moved advert and posts an ARCHIVE move event
     * carrying it. A delete posts the delete event and then logs. An error goes to handleException
     * with its request code, which chooses the message and re-enables the buttons.
     */
    private void handleAdvertStatisticsStatus(AdvertStatisticsStatus status) {
        if (status instanceof AdvertStatisticsStatus.AdvertMoved) {
            AdvertStatisticsStatus.AdvertMoved movedStatus = (AdvertStatisticsStatus.AdvertMoved) status;
            onSuccessPaymentEvent(TO_ARCHIVE_ACTION, null);
            Advertisement advert = movedStatus.getAdvert();
            mBuilder = AdvertisementBuilder.newInstance(advert);
            OnAdvertMoveAction event = new OnAdvertMoveAction(MoveActionType.ARCHIVE);
            event.setAdvertisement(advert);
            TorvilioBus.getBus().post(event);
        } else if (status instanceof AdvertStatisticsStatus.AdvertDeleted) {
            TorvilioBus.getBus().post(new OnAdvertDeleteAction());
            onSuccessPaymentEvent(DELETE_ACTION, null);
        } else if (status instanceof  AdvertStatisticsStatus.Error){
            AdvertStatisticsStatus.Error errorStatus = (AdvertStatisticsStatus.Error) status;
            handleException(errorStatus.getException(), errorStatus.getRequestCode());
        }
    }

}
