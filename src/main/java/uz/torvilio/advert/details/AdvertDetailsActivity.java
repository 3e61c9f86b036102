package uz.torvilio.advert.details;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import kz.albevo.deeplink.model.ScreenData;
import kz.albevo.deeplink.model.ScreenType;
import kz.albevo.deeplink.utility.ScreenDataExtensionKt;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.Logger;

import org.koin.android.compat.ViewModelCompat;

import uz.torvilio.R;
import uz.torvilio.advert.details.analytics.model.AdvertDetailsAnalyticsData;
import uz.torvilio.advert.detailsnewdesign.AdvertDetailsFragmentNewDesign;
import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.data.loader.AdvertisementLoader;
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.util.AnimationUtils;

/**
 * Hosts the advert details fragment. The advert comes from a parcelable extra, from the view model
 * after recreation, or from the loader by id when neither is there.
 */
public class AdvertDetailsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Response<Advertisement>> {
    private static final String TAG = Logger.makeLogTag(AdvertDetailsActivity.class.getSimpleName());

    public static final String EXCEPTION_TYPE = "exception_type";
    /**
     * Result codes 3 to 6 are returned as the EXCEPTION_TYPE extra with RESULT_CANCELED, and
     * getErrorMessage maps them to messages. They must stay distinct.
     */
    public static final int NO_CONNECTION_EXCEPTION_RESULT_CODE = 4;
    public static final int AUTHENTICATION_EXCEPTION_RESULT_CODE = 5;
    public static final int SERVER_RESPONSE_EXCEPTION_RESULT_CODE = 6;
    public static final int ADVERT_DELETED_RESULT_CODE = 3;
    public static final int ADVERT_EDIT_REQUEST_CODE = 1;
    public static final int ADVERT_RESTORE_REQUEST_CODE = 2;
    public static final int DEFAULT_ADVERT = 1;
    public static final int OWN_CABINET_ADVERT = 2;
    public static final int FAVORITE_TAB_ADVERT = 3;
    public static final int ADVERT_FAVORITE_ADDITION_REQUEST_CODE = 98;
    public static final int ADVERT_FAVORITE_ADDITION_RESULT_CODE = 97;
    public static final String INITIAL_ANALYTICS_SOURCE_KEY = "initial_analytics_source_key";
    private static final String ADVERT_DETAILS_TAG = "advert_details_tag";
    private static final String ADVERT_ID_KEY = "advert_id";
    private static final String KEY_ADVERT = "key_advert";
    private static final String SOURCE_KEY = "source";
    private static final String LIST_TYPE_KEY = "list_type";
    private static final String STATUS_KEY = "status";
    private static final String IS_SIMILAR_ADVERT_KEY = "is_similar_advert";
    private static final String ADVERT_TYPE_KEY = "advert_type";
    private static final String ADVERT_DETAILS_SOURCE_KEY = "advert_details_source";
    private static final String ADVERT_VIEW_EVENT_KEY = "advert_view_event";
    private static final String STORAGE_ID_KEY = "storage_id";
    private static final String DEEPLINK_SOURCE = "direct_advert";
    private static final long AUTO_CARS_CATEGORY_ID = 2;
    /**
     * The loader id. onLoadFinished only handles results for this id.
     */
    private static final int L_ADVERTISEMENT = 0;

    private AdvertDetailsViewModel mViewModel;
    private String mListType;
    private ProgressBar mProgressBar;
    private Advertisement mAdvertisement;
    private Counter.Status mStatus;
    private boolean mIsSimilarAdvert;
    private String mSource;
    private int mAdvertType;
    private long mAdvertId;
    private AdvertDetailsSource mAdvertDetailsSource;
    /**
     * Makes the view event fire at most once per screen. The flag is saved in instance state so
     * recreation doesn't send it again.
     */
    private boolean mIsAdvertViewSent;
    private boolean mIsAdvertAddedToFav = false;

    /**
     * Use this factory method to create ScreenData for AdvertDetailsActivity.
     *
     * @param advertId Advert id
     */
    public static ScreenData createScreenData(long advertId) {
        // Uses the same extra keys that onCreate reads, so a deep link resolves like an id-only
        // intent.
        Map<String, Object> advertMap = new HashMap<>();
        advertMap.put(ADVERT_ID_KEY, advertId);
        advertMap.put(SOURCE_KEY, DEEPLINK_SOURCE);
        return new ScreenData(new ScreenType.Activity(), "advert", advertMap);
    }

    public static Intent createIntent(Context context, ScreenData screenData) {
        return ScreenDataExtensionKt.putAllFrom(new Intent(context, AdvertDetailsActivity.class), screenData);
    }

    /**
     * The source argument is stored as the storage id, not under SOURCE_KEY.
     * createRequestAdvertisement uses it to pick which storage to query.
     */
    public static IntentCreator newIntent(Context from, long advertId, String source, int advertType) {
        return new AdvertDetailsActivity.IntentCreator(from, advertId)
                .setStorage(source)
                .setAdvertType(advertType);
    }

    public static IntentCreator newIntent(Context from, Advertisement advertisement, AdvertDetailsSource advertDetailsSource,
                                          String source) {
        return new AdvertDetailsActivity.IntentCreator(from, advertisement)
                .setAdvertSource(advertDetailsSource)
                .setSource(source);
    }

    public static IntentCreator newIntent(Context from, Advertisement advertisement, AdvertDetailsSource source,
                                          String source1, AdvertDetailsAnalyticsData analyticsData) {
        // source1 ends up under SOURCE_KEY, and source ends up under ADVERT_DETAILS_SOURCE_KEY.
        return new AdvertDetailsActivity.IntentCreator(from, advertisement)
                .setAdvertSource(source)
                .setSource(source1)
                .setAnalyticsData(analyticsData);
    }

    public static IntentCreator newIntent(Context fromContext, Advertisement advertisement, boolean isMap, String source) {
        // isMap is stored as the is_similar_advert flag and later passed to the fragment as isMap.
        return new AdvertDetailsActivity.IntentCreator(fromContext, advertisement, isMap)
                .setSource(source);
    }

    public static Intent newClearTopIntent(Context context) {
        Intent intent = new Intent(context, AdvertDetailsActivity.class);
        // If an instance is already on top it is reused, and any activities above an existing
        // instance are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static IntentCreator newIntent(Context context, Advertisement advert, int advertType) {
        return new AdvertDetailsActivity.IntentCreator(context, advert)
                .setAdvertType(advertType);
    }

    public static IntentCreator newIntent(Context context, Advertisement advertisement, Counter.Status status, int advertType, String source) {
        return new AdvertDetailsActivity.IntentCreator(context, advertisement)
                .setStatus(status)
                .setAdvertType(advertType)
                .setSource(source);
    }

    public static IntentCreator newIntent(Context context, Advertisement advertisement, Counter.Status status, int advertType, boolean openDescription, String source) {
        return new AdvertDetailsActivity.IntentCreator(context, advertisement)
                .setStatus(status)
                .setAdvertType(advertType)
                .setOpenDescription(openDescription)
                .setSource(source);
    }

    public static IntentCreator newIntent(Context context, long advertId, String source) {
        return new AdvertDetailsActivity.IntentCreator(context, advertId)
                .setSource(source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_details);
        AnimationUtils.postponeTransitionAnimation(this);

        mViewModel = ViewModelCompat.getViewModel(this, AdvertDetailsViewModel.class);

        mProgressBar = findViewById(R.id.activity_advert_details_progress);
        // This must come after findViewById, because showProgress dereferences mProgressBar.
        showProgress(false);

        Intent intent = getIntent();
        // This is null when no status extra was given. The advert's own status fills the gap
        // below.
        mStatus = (Counter.Status) intent.getSerializableExtra(STATUS_KEY);
        mAdvertType = intent.getIntExtra(ADVERT_TYPE_KEY, DEFAULT_ADVERT);
        mIsSimilarAdvert = intent.getBooleanExtra(IS_SIMILAR_ADVERT_KEY, false);
        mSource = intent.getStringExtra(SOURCE_KEY);
        mListType = intent.getStringExtra(LIST_TYPE_KEY);
        mAdvertDetailsSource = intent.getParcelableExtra(ADVERT_DETAILS_SOURCE_KEY);

        // An advert passed in the intent always wins, including after recreation, because the
        // intent keeps it. Saved state is read only for adverts that were loaded by id.
        if (intent.hasExtra(KEY_ADVERT)) {
            mAdvertisement = intent.getParcelableExtra(KEY_ADVERT);
            if (mStatus == null) {
                mStatus = mAdvertisement.getStatus();
            }
        } else if (savedInstanceState != null) {
            mAdvertisement = mViewModel.getAdvertData();
            mStatus = (Counter.Status) savedInstanceState.getSerializable(STATUS_KEY);
            mIsAdvertViewSent = savedInstanceState.getBoolean(ADVERT_VIEW_EVENT_KEY);
        }

        if (mAdvertisement != null) {
            // Only on first creation. After recreation the view event flag comes from saved state
            // instead.
            if (savedInstanceState == null) {
                sendAdvertViewEvent(mAdvertisement);
            }
            initViews();
        } else {
            // -1 means no id was supplied.
            mAdvertId = intent.getLongExtra(ADVERT_ID_KEY, -1);
            String storage = intent.getStringExtra(STORAGE_ID_KEY);
            // An empty storage searches LIVE, ARCHIVE and TEMP, in that order of arguments.
            createRequestAdvertisement(storage);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdvertisement != null) {
            // The advert is kept in the view model rather than in the bundle. Only the status and
            // the event flag go into outState.
            mViewModel.setAdvertData(mAdvertisement);
        }
        outState.putSerializable(STATUS_KEY, mStatus);
        outState.putBoolean(ADVERT_VIEW_EVENT_KEY, mIsAdvertViewSent);
    }

    @Override
    protected int getDefaultContentContainerResId() {
        return R.id.activity_advert_details_frame_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADVERT_EDIT_REQUEST_CODE) {
            // After an edit, the advert is reloaded from the storage the editor returned. A
            // missing intent, an id of -1 or an empty storage is ignored.
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                long advertId = data.getLongExtra(ADVERT_ID_KEY, -1);
                String storageId = data.getStringExtra(STORAGE_ID_KEY);
                if (advertId == -1 || TextUtils.isEmpty(storageId)) return;
                requestAdvertisement(advertId, Storage.getStorageType(storageId));
            }
        } else if (requestCode == ADVERT_RESTORE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.fragment_advert_statistics_restore_success, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public Loader<Response<Advertisement>> onCreateLoader(int id, Bundle args) {
        // The progress bar shows when the loader is created and hides in onLoadFinished whatever
        // the loader id.
        showProgress(true);
        return new AdvertisementLoader(this, args);
    }

    @Override
    public void onLoadFinished(Loader<Response<Advertisement>> loader, Response<Advertisement> result) {
        if (loader.getId() == L_ADVERTISEMENT) {
            onAdvertLoaded(result);
        }

        showProgress(false);
    }

    @Override
    public void onLoaderReset(Loader<Response<Advertisement>> loader) {
        // Nothing to do here.
    }

    @Override
    public void onBackPressed() {
        // The favorite result is set only when an advert was added. Otherwise the activity's
        // default result stays.
        if (mIsAdvertAddedToFav) {
            setResult(ADVERT_FAVORITE_ADDITION_RESULT_CODE);
        }
        super.onBackPressed();
    }

    public void setIsAdvertAddedToFav(boolean isAdvertAddedToFav) {
        mIsAdvertAddedToFav = isAdvertAddedToFav;
    }

    private void requestAdvertisement(long advertId, Storage... storages) {
        Bundle args = AdvertisementLoader.createBundle(advertId, storages);
        // initLoader keeps an existing loader with this id along with its earlier args. After
        // recreation it redelivers the last result instead of starting a new load.
        getSupportLoaderManager().initLoader(L_ADVERTISEMENT, args, this);
    }

    private void showProgress(boolean show) {
        // Visibility is touched only when it actually changes.
        if (show && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);

        } else if (!show && mProgressBar.getVisibility() != View.INVISIBLE) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void onAdvertLoaded(Response<Advertisement> response) {
        // On success, both the advert and its status are replaced by the server copy.
        if (response.isSuccess()) {
            mAdvertisement = response.result;
            mStatus = mAdvertisement.getStatus();
            sendAdvertViewEvent(mAdvertisement);
            initViews();
        } else {
            handleException(response.exception);
        }
    }


    private void initViews() {
        // After recreation the fragment manager has already restored the fragment, so it isn't
        // replaced. The favorite-tab check below still runs every time.
        if (getContent(ADVERT_DETAILS_TAG) == null) {
            boolean ownAdvert = mAdvertType == OWN_CABINET_ADVERT;
            // When an own-cabinet advert doesn't belong to the current user, no fragment is shown.
            // The alert closes the activity.
            if (ownAdvert && !mAdvertisement.isOwnAdvert(User.getCurrentUser())) {
                showNotOwnAdvertAlert();
                return;
            }
            boolean openDescription = getIntent().getBooleanExtra("open_description", false);
            replaceAdvertFragment(mAdvertisement, mStatus, ownAdvert, openDescription,
                    mIsSimilarAdvert, getAdvertDetailsSourceOrEmpty(), mSource, new AdvertDetailsAnalyticsData(mListType,
                            getIntent().getStringExtra(INITIAL_ANALYTICS_SOURCE_KEY)));
        }

        if (mAdvertType == FAVORITE_TAB_ADVERT) {
            checkAdvertStatus(mAdvertisement.getId());
        }
    }

    private void showNotOwnAdvertAlert() {
        showDialogSafe(getString(R.string.error),
                getString(R.string.activity_advert_details_not_own_advert_message),
                getString(R.string.dialog_button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                },
                null, null, false);
    }

    private void replaceAdvertFragment(Advertisement advertisement, Counter.Status status, boolean ownAdvert,
                                       boolean openDescription, boolean isMap, AdvertDetailsSource source,
                                       String source1, AdvertDetailsAnalyticsData dataClass) {
        // Loader callbacks can arrive while the activity is finishing. A fragment transaction then
        // is pointless.
        if (isFinishing()) {
            Logger.w(TAG, "Trying to replace fragment after finishing an activity");
            return;
        }

        BaseFragment advertDetailsFragment = shouldOpenNewAdvertDetails(advertisement) ?
                AdvertDetailsFragmentNewDesign.newInstance(advertisement, status, ownAdvert,
                        openDescription, isMap, source, source1, dataClass) :
                AdvertDetailsFragment.newInstance(advertisement, status, ownAdvert,
                        openDescription, isMap, source, source1, dataClass);

        // State loss is allowed because this can run from a loader callback after
        // onSaveInstanceState.
        replaceContentAndAllowStateLoss(getDefaultContentContainerResId(), advertDetailsFragment, ADVERT_DETAILS_TAG);
    }

    /**
     * The new design is used only for non-pro adverts in category 2, and only when the view
     * model's flag is enabled.
     */
    private boolean shouldOpenNewAdvertDetails(Advertisement advert) {
        if (advert.getCategory() != AUTO_CARS_CATEGORY_ID) {
            return false;
        }

        if (advert.isPro()) {
            return false;
        }

        return mViewModel.isNewDesignAutoCarsInDetailsEnabled();
    }

    private void createRequestAdvertisement(String storage) {
        if (TextUtils.isEmpty(storage)) {
            requestAdvertisement(mAdvertId, Storage.LIVE, Storage.ARCHIVE, Storage.TEMP);
        } else {
            requestAdvertisement(mAdvertId, Storage.getStorageType(storage));
        }
    }

    @Override
    public void onNotFound(NotFoundException e, int errorCode) {
        handleAdvertError(AdvertDetailsActivity.ADVERT_DELETED_RESULT_CODE);
    }

    @Override
    public void onAuthentication(AuthenticationException e, int errorCode) {
        handleAdvertError(AdvertDetailsActivity.AUTHENTICATION_EXCEPTION_RESULT_CODE);
    }

    @Override
    public void onServerResponse(ServerResponseException e, int errorCode) {
        handleAdvertError(AdvertDetailsActivity.SERVER_RESPONSE_EXCEPTION_RESULT_CODE);
    }

    @Override
    public void onNoConnection(NoConnectionException e, int errorCode) {
        handleAdvertError(AdvertDetailsActivity.NO_CONNECTION_EXCEPTION_RESULT_CODE);
    }

    private void handleAdvertError(int type) {
        // When the activity wasn't started for a result, a dialog shows the error. Otherwise the
        // error type and advert id go back to the caller.
        if (getCallingActivity() == null) {
            showAdvertErrorDialog(getErrorMessage(type));
        } else {
            Intent intent = new Intent();
            intent.putExtra(AdvertDetailsActivity.EXCEPTION_TYPE, type);
            intent.putExtra(AdvertDetailsActivity.ADVERT_ID_KEY, mAdvertId);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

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

    private int getErrorMessage(int type) {
        // Unrecognised types fall through to the generic unknown-error message.
        switch (type) {
            case NO_CONNECTION_EXCEPTION_RESULT_CODE:
                return R.string.no_connection;
            case ADVERT_DELETED_RESULT_CODE:
                return R.string.fragment_advert_detail_advert_deleted;
            case AUTHENTICATION_EXCEPTION_RESULT_CODE:
                return R.string.fragment_advert_post_error_authentication;
            case SERVER_RESPONSE_EXCEPTION_RESULT_CODE:
                return R.string.fragment_advert_post_error_unknown_server_response;
        }
        return R.string.unknown_error;
    }

    private void checkAdvertStatus(final long advertId) {
        // The network call runs on its own thread to keep it off the main thread. Its return value
        // is not used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TorvilioApiClient.getInstance().getAdvertisement(Storage.LIVE.nameLowerCased(), advertId);
                } catch (NotFoundException
                        | ServerResponseException
                        | AuthenticationException
                        | NoConnectionException e) {
                    Logger.e(TAG, e.getLocalizedMessage(), e);
                } catch (Resources.NotFoundException e) {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TorvilioBus.getBus().post(new AdvertNotFoundEvent());
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * An Intent that sets its own extras, with chainable setters that each return this.
     */
    public static final class IntentCreator extends Intent {
        /**
         * Copies the given intent, then adds the advert extra.
         */
        public IntentCreator(Intent intent, Advertisement advertisement) {
            super(intent);
            putExtra(KEY_ADVERT, advertisement);
        }

        public IntentCreator(Context packageContext, Advertisement advertisement) {
            super(packageContext, AdvertDetailsActivity.class);
            putExtra(KEY_ADVERT, advertisement);
        }

        public IntentCreator(Context context, long advertId) {
            super(context, AdvertDetailsActivity.class);
            putExtra(ADVERT_ID_KEY, advertId);
        }

        public IntentCreator(Context fromContext, Advertisement advertisement, boolean isMap) {
            super(fromContext, AdvertDetailsActivity.class);
            putExtra(KEY_ADVERT, advertisement);
            putExtra(IS_SIMILAR_ADVERT_KEY, isMap);
        }

        public IntentCreator setStatus(Counter.Status status) {
            putExtra(STATUS_KEY, status);
            return this;
        }

        public IntentCreator setAdvertType(int type) {
            putExtra(ADVERT_TYPE_KEY, type);
            return this;
        }

        public IntentCreator setStorage(String storage) {
            putExtra(STORAGE_ID_KEY, storage);
            return this;
        }

        public IntentCreator setOpenDescription(boolean openDescription) {
            // This key must match the literal that initViews reads.
            putExtra("open_description", openDescription);
            return this;
        }

        public IntentCreator setSource(String source) {
            putExtra(SOURCE_KEY, source);
            return this;
        }

        public IntentCreator setAnalyticsData(AdvertDetailsAnalyticsData dataClass) {
            // A null data object adds nothing. Null fields are skipped, so onCreate reads null for
            // them.
            if (dataClass == null) {
                return this;
            }
            if (dataClass.getListType() != null) {
                putExtra(LIST_TYPE_KEY, dataClass.getListType());
            }
            if (dataClass.getInitialAnalyticsSource() != null) {
                putExtra(INITIAL_ANALYTICS_SOURCE_KEY, dataClass.getInitialAnalyticsSource());
            }
            return this;
        }

        public IntentCreator setAdvertSource(AdvertDetailsSource source) {
            putExtra(ADVERT_DETAILS_SOURCE_KEY, source);
            return this;
        }
    }

    private void sendAdvertViewEvent(Advertisement advertisement) {
        if (advertisement == null || mIsAdvertViewSent) {
            return;
        }
        mIsAdvertViewSent = true;
    }

    private AdvertDetailsSource getAdvertDetailsSourceOrEmpty() {
        // Substitutes the Empty instance, so the fragment never receives a null source.
        return mAdvertDetailsSource == null ? AdvertDetailsSource.Empty.INSTANCE : mAdvertDetailsSource;
    }

    /**
     * Limits advert type values to the three constants at compile time. Source retention only, so
     * nothing is kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {DEFAULT_ADVERT, OWN_CABINET_ADVERT, FAVORITE_TAB_ADVERT})
    public @interface AdvertType {
    }

    /**
     * Posted on the bus from checkAdvertStatus.
     */
    public static final class AdvertNotFoundEvent {
        public AdvertNotFoundEvent() {
        }
    }
}
