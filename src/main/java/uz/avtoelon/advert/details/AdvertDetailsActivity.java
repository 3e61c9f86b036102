/*
 * Builds the advert's data from intent extras, hands it to the view model as a Koin parameter,
 * wires the toolbar and the observers, and starts a load only when the view model has no load
 * state yet. Load states switch the progress view, and a success puts either the content fragment
 * or the statistics fragment into the container. Favorite taps update the toolbar and a flag that
 * sets the result code on Back, and they are stored on a shared background executor. Network error
 * callbacks go to the view model, whose error LiveData either shows a dialog or returns an error
 * result to the caller.
 */
package uz.avtoelon.advert.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import kotlin.Unit;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.util.Logger;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData;
import uz.avtoelon.advert.details.presentation.AdvertStatisticsRouter;
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsAdvertData;
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsErrorData;
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsToolbarFavoriteButtonData;
import uz.avtoelon.advert.details.presentation.model.AdvertLoadState;
import uz.avtoelon.advert.details.presentation.model.AdvertType;
import uz.avtoelon.advert.shareapp.ShareAppDialog;
import uz.avtoelon.advert.shareapp.ShareAppSelectListener;
import uz.avtoelon.databinding.ActivityAdvertDetailsBinding;
import uz.avtoelon.favorite.domain.FavoritesRepository;
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.util.AnimationUtils;
import uz.avtoelon.util.AppUtils;

/**
 * Hosts the advert details fragments. The advert comes from a parcelable extra or is loaded by id
 * by AdvertDetailsViewModel, which also drives the toolbar buttons and the error dialogs. Intents
 * are built by AdvertDetailsActivityRouter.
 */
public class AdvertDetailsActivity extends BaseActivity implements ShareAppSelectListener {
    /**
     * Used only for the warning logged in initViews.
     */
    private static final String TAG = Logger.makeLogTag(AdvertDetailsActivity.class.getSimpleName());

    /**
     * Set as the result code by onBackPressed when the advert ended up marked favorite.
     */
    public static final int ADVERT_FAVORITE_ADDITION_RESULT_CODE = 97;
    /**
     * Extra read in initViews as a Counter.Status for the statistics fragment.
     */
    private static final String STATUS_KEY = "status";
    /**
     * Static, so every instance shares one background thread: favorite writes run one at a time in
     * the order they are queued, and a write queued just before finish still runs.
     */
    private static final ExecutorService FAVORITE_EXECUTOR = Executors.newSingleThreadExecutor();

    private AdvertDetailsViewModel mViewModel;
    private ActivityAdvertDetailsBinding mBinding;
    /**
     * Built from the intent in onCreate and replaced by each successful load's data; the edit
     * result handling reads its type and source.
     */
    private AdvertDetailsAdvertData mAdvertData;
    /**
     * Holds the favorite state from the latest toggle; toggling twice leaves it false.
     */
    private boolean mIsAdvertAddedToFav = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAdvertDetailsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        AnimationUtils.postponeTransitionAnimation(this);

        // Must be set before getViewModel, because the parameters lambda reads mAdvertData.
        mAdvertData = createAdvertData(getIntent());
        // The lambda supplies the advert data only when Koin creates the view model; a view model
        // kept across recreation keeps the data it was created with.
        mViewModel = ViewModelCompat.getViewModel(kotlin.LazyKt.lazyOf(this), AdvertDetailsViewModel.class, null,
                () -> ParametersHolderKt.parametersOf(mAdvertData));

        initToolbar();
        observeViewModel();
        // After recreation the view model still holds the last load state and redelivers it.
        if (mViewModel.getAdvertLoadStateLiveData().getValue() == null) {
            mViewModel.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.onResumed();
    }

    @Override
    protected int getDefaultContentContainerResId() {
        return R.id.activity_advert_details_frame_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful edit the screen reopens for the returned id and storage id, keeping
        // the current advert type and source; a missing result, an id of -1 or an empty storage id
        // leaves this screen as it is.
        if (requestCode == AdvertDetailsActivityKt.ADVERT_EDIT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                long advertId = data.getLongExtra(AdvertDetailsActivityRouterKt.ADVERT_ID_KEY, -1);
                String storageId = data.getStringExtra(AdvertDetailsActivityRouterKt.STORAGE_ID_KEY);
                if (advertId == -1 || TextUtils.isEmpty(storageId)) return;
                // The new instance is started before this one finishes, so the edited advert
                // replaces the old screen.
                startActivity(new AdvertDetailsActivityRouter().createIntent(this, advertId, storageId,
                        mAdvertData.getAdvertType(), mAdvertData.getSource()));
                finish();
            }
        } else if (requestCode == AdvertDetailsActivityKt.ADVERT_RESTORE_REQUEST_CODE) {
            // A successful restore shows a toast and closes the screen.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.fragment_advert_statistics_restore_success, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a favorite addition the result is left as it was set before.
        if (mIsAdvertAddedToFav) {
            setResult(ADVERT_FAVORITE_ADDITION_RESULT_CODE);
        }
        super.onBackPressed();
    }

    @Override
    public void onShareItemSelected(String shareAppType) {
        mViewModel.onShareAppDialogItemSelected(shareAppType);
    }

    public void setIsAdvertAddedToFav(boolean isAdvertAddedToFav) {
        mIsAdvertAddedToFav = isAdvertAddedToFav;
    }

    /**
     * Absent extras fall back to defaults: the Default type, the Empty source, false for the
     * similar-advert flag and empty strings for list type, source and metrics. An advert extra
     * with id 42 and an id extra of 7 gives id 42; with no advert extra and no id extra the id is
     * -1.
     */
    private AdvertDetailsAdvertData createAdvertData(Intent intent) {
        Advertisement advertisement = intent.getParcelableExtra(AdvertDetailsActivityRouterKt.KEY_ADVERT);
        // -1 means no id was supplied; the advert passed in, if any, gives the id instead.
        long advertId = intent.getLongExtra(AdvertDetailsActivityRouterKt.ADVERT_ID_KEY, -1L);
        AdvertType advertType = (AdvertType) intent.getSerializableExtra(AdvertDetailsActivityRouterKt.ADVERT_TYPE_KEY);
        AdvertDetailsSource advertDetailsSource = intent.getParcelableExtra(AdvertDetailsActivityRouterKt.ADVERT_DETAILS_SOURCE_KEY);
        return new AdvertDetailsAdvertData(
                advertisement,
                advertisement != null ? advertisement.getId() : advertId,
                intent.getStringExtra(AdvertDetailsActivityRouterKt.STORAGE_ID_KEY),
                advertType == null ? AdvertType.Default : advertType,
                orEmpty(intent.getStringExtra(AdvertDetailsActivityRouterKt.LIST_TYPE_KEY)),
                advertDetailsSource == null ? AdvertDetailsSource.Empty.INSTANCE : advertDetailsSource,
                intent.getBooleanExtra(AdvertDetailsActivityRouterKt.IS_SIMILAR_ADVERT_KEY, false),
                orEmpty(intent.getStringExtra(AdvertDetailsActivityRouterKt.SOURCE_KEY)),
                orEmpty(intent.getStringExtra(AdvertDetailsActivityRouterKt.HAPPINESS_METRICS_KEY))
        );
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The three callbacks are, in order, back, share and favorite; each returns Unit because they
     * are Kotlin function types.
     */
    private void initToolbar() {
        AdvertDetailsActivityKt.setAdvertDetailsButtons(
                mBinding.activityAdvertDetailsToolbar,
                () -> {
                    onBackPressed();
                    return Unit.INSTANCE;
                },
                () -> {
                    mViewModel.onToolbarShareButtonSelected();
                    return Unit.INSTANCE;
                },
                () -> {
                    mViewModel.onToolbarFavoriteButtonSelected();
                    return Unit.INSTANCE;
                });
    }

    private void observeViewModel() {
        // Every observer uses the activity as its lifecycle owner, so callbacks stop while it is
        // destroyed.
        mViewModel.getAdvertLoadStateLiveData().observe(this, this::handleAdvertLoadState);
        mViewModel.getAdvertErrorLiveData().observe(this, this::handleAdvertError);
        // The emitted value is ignored; each emission shows the alert.
        mViewModel.getShowNotOwnAdvertLiveData().observe(this, isShown -> showNotOwnAdvertAlert());
        mViewModel.getShareAppDialogStartLiveData().observe(this, this::showShareAppDialog);
        mViewModel.getToolbarShareButtonLive().observe(this, isVisible ->
                AdvertDetailsActivityKt.setAdvertDetailsShareVisible(mBinding.activityAdvertDetailsToolbar, isVisible));
        // True means the favorite button is hidden.
        mViewModel.getToolbarFavoriteButtonLiveData().observe(this, isHidden ->
                AdvertDetailsActivityKt.setAdvertDetailsFavoriteVisible(mBinding.activityAdvertDetailsToolbar, !isHidden));
        mViewModel.isFavoriteAdvertLiveData().observe(this, isFavorite ->
                AdvertDetailsActivityKt.setAdvertDetailsFavorite(mBinding.activityAdvertDetailsToolbar, isFavorite));
        mViewModel.getToolbarFavoriteButtonSelectedLiveData().observe(this, this::changeFavorite);
    }

    /**
     * On success the view model is told first, then mAdvertData is replaced, then the fragment is
     * chosen, so initViews and later reads see the loaded data.
     */
    private void handleAdvertLoadState(AdvertLoadState state) {
        if (state instanceof AdvertLoadState.Loading) {
            showProgress(true);
        } else if (state instanceof AdvertLoadState.Success) {
            showProgress(false);
            AdvertLoadState.Success success = (AdvertLoadState.Success) state;
            mViewModel.onAdvertisementReady(success.isOwnCabinet(), success.getAdvert());
            mAdvertData = success.getAdvertData();
            initViews(success);
        } else if (state instanceof AdvertLoadState.Error) {
            showProgress(false);
            handleException(((AdvertLoadState.Error) state).getError());
        }
    }

    private void showProgress(boolean show) {
        View progress = mBinding.activityAdvertDetailsProgress;
        // Visibility changes only when it differs; INVISIBLE keeps the progress view's layout
        // space.
        if (show && progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
        } else if (!show && progress.getVisibility() != View.INVISIBLE) {
            progress.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews(AdvertLoadState.Success success) {
        // After recreation the fragment manager has already restored the fragment, so it isn't
        // replaced.
        if (getContent(AdvertDetailsActivityKt.ADVERT_CONTENT_FRAGMENT_TAG) != null
                || getContent(AdvertDetailsActivityKt.ADVERT_STATISTICS_FRAGMENT_TAG) != null) {
            return;
        }
        if (isFinishing()) {
            Logger.w(TAG, "Trying to replace fragment after finishing an activity");
            return;
        }
        Advertisement advertisement = success.getAdvert();
        // An own advert that is neither live nor archived (a draft, one on moderation) has no
        // content page yet: its statistics page is shown instead.
        if (success.isOwnCabinet() && !success.isLiveOrArchive()) {
            BaseFragment fragment = new AdvertStatisticsRouter().newInstance(advertisement,
                    (kz.albevo.sdk.api.models.Counter.Status) getIntent().getSerializableExtra(STATUS_KEY));
            // State loss is allowed here as for the content fragment, since both replacements run
            // from the same load callback.
            replaceContentAndAllowStateLoss(getDefaultContentContainerResId(), fragment,
                    AdvertDetailsActivityKt.ADVERT_STATISTICS_FRAGMENT_TAG);
            return;
        }
        // The three nulls are passed positionally; the extras read by literal keys are null when
        // absent, and "is_newest" defaults to false.
        AdvertDetailsAnalyticsData analyticsData = new AdvertDetailsAnalyticsData(
                mAdvertData.getListType(),
                getIntent().getStringExtra(AdvertDetailsActivityRouterKt.INITIAL_ANALYTICS_SOURCE_KEY),
                getIntent().getStringExtra("search_id"),
                getIntent().getStringExtra(AdvertDetailsActivityRouterKt.MESSAGE_KIND_KEY),
                getIntent().getStringExtra("latest_search_id"),
                getIntent().getStringExtra("latest_search_source"),
                getIntent().getBooleanExtra("is_newest", false),
                null, null, null,
                getIntent().getStringExtra(AdvertDetailsActivityRouterKt.CATEGORY_NAME));
        // Built from the success state's advert data and cabinet flag rather than the intent, so
        // the fragment matches what was loaded.
        BaseFragment fragment = new AdvertContentRouter().createFragment(success.getAdvertData(), advertisement,
                success.isOwnCabinet(), analyticsData);
        // State loss is allowed because this can run from a load callback after
        // onSaveInstanceState.
        replaceContentAndAllowStateLoss(getDefaultContentContainerResId(), fragment,
                AdvertDetailsActivityKt.ADVERT_CONTENT_FRAGMENT_TAG);
    }

    private void showNotOwnAdvertAlert() {
        showDialogSafe(getString(R.string.error),
                getString(R.string.activity_advert_details_not_own_advert_message),
                getString(R.string.dialog_button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK closes the whole screen, not just the dialog.
                        finish();
                    }
                },
                null, null, false);
    }

    private void showShareAppDialog(long advertId) {
        // This activity is the select listener, so a chosen app comes back through
        // onShareItemSelected to the view model.
        ShareAppDialog dialog = new ShareAppDialog();
        dialog.setShareAppSelectListener(this);
        // The shared value is a URL built from the advert id the view model emitted.
        dialog.setShareValue(AppUtils.getShareAppURL(advertId));
        dialog.show(getSupportFragmentManager(), null);
    }

    private void changeFavorite(AdvertDetailsToolbarFavoriteButtonData data) {
        // The view model has already flipped the advert's flag; the change is stored off the main
        // thread.
        final Advertisement advert = data.getAdvert();
        // Read from the advert after the toggle, so it is the state to store, not the old one.
        final boolean isFavorite = advert.isFavorite();
        mIsAdvertAddedToFav = isFavorite;
        AdvertDetailsActivityKt.setAdvertDetailsFavorite(mBinding.activityAdvertDetailsToolbar, isFavorite);
        // The repository is fetched from Koin on each toggle and captured by the task queued on
        // the shared executor.
        final FavoritesRepository repository = KoinJavaComponent.get(FavoritesRepository.class);
        FAVORITE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (isFavorite) {
                    // A single-element list holds the one advert id for both the save and the
                    // delete call.
                    repository.saveFavoriteAdverts(Collections.singletonList(advert.getId()));
                } else {
                    repository.deleteFavoriteAdverts(Collections.singletonList(advert.getId()));
                }
            }
        });
    }

    @Override
    public void onNotFound(NotFoundException e, int errorCode) {
        mViewModel.onNotFound();
    }

    @Override
    public void onAuthentication(AuthenticationException e, int errorCode) {
        mViewModel.onAuthentication();
    }

    @Override
    public void onServerResponse(ServerResponseException e, int errorCode) {
        mViewModel.onServerResponse();
    }

    @Override
    public void onNoConnection(NoConnectionException e, int errorCode) {
        mViewModel.onNoConnection();
    }

    private void handleAdvertError(AdvertDetailsErrorData error) {
        // When the screen was started for a result, the caller gets RESULT_CANCELED with the error
        // code and advert id instead of a dialog.
        if (getCallingActivity() == null) {
            showAdvertErrorDialog(error.getMessage());
        } else {
            Intent intent = new Intent();
            intent.putExtra(AdvertDetailsActivityKt.EXCEPTION_TYPE, error.getCode());
            intent.putExtra(AdvertDetailsActivityRouterKt.ADVERT_ID_KEY, error.getAdvertId());
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * The OK button dismisses the dialog and then finishes the activity, so an error always ends
     * this screen.
     */
    private void showAdvertErrorDialog(int messageId) {
        showDialogSafe(
                R.string.error,
                messageId,
                R.string.dialog_button_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                },
                0,
                null,
                false
        );
    }
}
