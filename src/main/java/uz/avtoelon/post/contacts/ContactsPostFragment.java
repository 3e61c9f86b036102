/*
 * Runs the contacts step of posting or editing an advert inside AdvertCreateActivity. It reads the
 * shared post-advert data once in onCreate. Through the view contract it shows either the contacts
 * screen or the unauthorized phone-confirmation screen as a child fragment. When createAdvert is
 * called, it sends the phones to the API on a plain background thread and then replaces the
 * content with the photo step. Results come back to the UI thread through runOnUiThread and touch
 * views only while the fragment is added. Three dialog fields record which error dialog is open,
 * so one click handler can route retry and close. Screen tracking is subscribed in onResume and
 * unsubscribed in onPause.
 */
package uz.avtoelon.post.contacts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import kotlin.Lazy;

import kz.albevo.analytics.core.domain.model.EventParameter;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.network.model.Response;
import kz.albevo.postadvert.presentation.PostAdvertRouter;
import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.extension.view.ViewExtensionKt;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider;
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.avtoelon.analytics.domain.EventHeader;
import uz.avtoelon.analytics.domain.edit.EditEventParameterAnalyticsModel;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.data.ObservableHandler;
import uz.avtoelon.post.AdvertPostStep;
import uz.avtoelon.post.PostAdvertScreenListener;
import uz.avtoelon.post.SubscriptionListener;
import uz.avtoelon.post.create.AdvertCreateActivity;
import uz.avtoelon.post.domain.PostAdvertData;
import uz.avtoelon.post.domain.PostAdvertRepository;
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler;
import uz.avtoelon.post.photo.PhotoAttachRouter;
import uz.avtoelon.postv3.presentation.screen.contacts.ConfirmedPhoneListener;
import uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed.PostContactsUnauthorizedFragment;
import uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed.PostContactsUnauthorizedRouter;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.ErrorConstructor;

/**
 * Fragment with the contacts step of posting an Ad.
 */
public class ContactsPostFragment extends BaseFragment implements View.OnClickListener,
        DialogInterface.OnClickListener, ContactsPostContract.View, Observer, SubscriptionListener,
        ConfirmedPhoneListener {

    /**
     * Email param key.
     */
    private static final String EMAIL_KEY = "email";
    /**
     * Error list key.
     */
    private static final String ERRORS_LIST_KEY = "errors_list";
    /**
     * Phone key.
     */
    private static final String PHONE_KEY = "phone";
    /**
     * Analytics event - edit advert screen.
     */
    private static final String EDIT_ADVERT_SCREEN = "edit_advert_view_screen_contact";
    /**
     * Analytics event - new adv screen.
     */
    private static final String POST_ADVERT_SCREEN = "new_advert_contacts";
    /**
     * Default category id if category is empty.
     */
    private static final long EMPTY_CATEGORY_ID = -1L;
    /**
     * The debug tag.
     */
    private static final String TAG = Logger.makeLogTag("ContactsPostFragment");
    /**
     * Target advertisement.
     */
    private Advertisement mAdvertisement;
    /**
     * Instance of edited advert.
     */
    private Advertisement mEditedAdvert;
    /**
     * True if the user edits the ad.
     */
    private boolean mIsEdit;
    /**
     * True if the advert is draft.
     */
    private boolean mIsDraft;
    /**
     * True if the advert is rejected.
     */
    private boolean mIsRejected;
    /**
     * Save/Next button.
     */
    private Button mNextButton;
    /**
     * Loading container.
     */
    private View mLoadingView;
    /**
     * Describes the state of the "progress" of the fragment, namely whether the progress
     * is present at the current time.
     */
    private boolean mIsLoading;
    /**
     * If set a dialog waiting for the confirmation - shown if saving the advert fails.
     */
    private DialogInterface mAdvertSavingDialog;
    /**
     * If set a dialog waiting for the confirmation - shown if editing the advert fails.
     */
    private DialogInterface mAdvertEditDialog;
    /**
     * A dialog that is shown, when the resource is not found.
     */
    private DialogInterface mNotFoundDialog;
    /**
     * A reference to {@link ContactsPostContract.Presenter} for making
     * operations on this fragment.
     */
    private ContactsPostContract.Presenter mPresenter;
    /**
     * Source of advert.
     */
    private String mSource;
    /**
     * List of phones that were recently sent for paid validation.
     */
    private List<String> mCheckedPhones;
    /**
     * {@link AnalyticsHeaderProvider} to get it from.
     */
    private AnalyticsHeaderProvider mAnalyticsHeaderProvider;
    /**
     * Navigation for {@link PostContactsUnauthorizedFragment} creation.
     */
    private final Lazy<PostContactsUnauthorizedRouter> mContactsUnauthorizedRouter
            = KoinJavaComponent.inject(PostContactsUnauthorizedRouter.class);
    /**
     * {@link CrossPlatformAnalyticsHandler} to get it from.
     */
    private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler;
    /**
     * Handler for the screen update subscriptions.
     */
    private ObservableHandler mObservableHandler;

    /**
     * Loads the advert state that the rest of the fragment reads; onAttach has already run
     * injectData by the time this executes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The retained instance keeps fields such as mIsLoading, mEditedAdvert and mCheckedPhones
        // across configuration changes, so a background save that finishes later still writes into
        // the same object.
        setRetainInstance(true);

        // Get the main values.
        PostAdvertRepository postAdvertRepository = KoinJavaComponent.get(PostAdvertRepository.class);
        // The values are read once here and never re-read, so later branching in createAdvert,
        // update and the analytics methods uses this snapshot.
        PostAdvertData postAdvertData = postAdvertRepository.readPostAdvertData();
        mAdvertisement = postAdvertData.getCreatedAdvert();
        mEditedAdvert = postAdvertData.getEditedAdvert();
        mIsEdit = postAdvertData.isEdit();
        mIsDraft = postAdvertData.isFromDraft();
        mIsRejected = postAdvertData.isRejected();
        mSource = postAdvertData.getSource();

        // The target advert is required because createAdvert, isPhonesChanged and update
        // dereference mAdvertisement without null checks.
        if (mAdvertisement == null) {
            throw new IllegalStateException("You have to had an Advertisement object for " + TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_post, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs before the activity type check, and onAttach precedes onCreate and
        // onViewCreated, so the presenter and handlers exist before anything uses them.
        injectData();

        // onResume and the error paths later cast or use the activity as AdvertCreateActivity and
        // BaseActivity, so any other host is rejected at attach time.
        if (!(context instanceof AdvertCreateActivity)) {
            throw new RuntimeException("ContactsPostFragment is used to work in AdvertCreateActivity.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guards the cast against a detached fragment; in that case the title, arrow and
        // subscription are all skipped.
        AdvertCreateActivity activity = (AdvertCreateActivity) getActivity();

        if (activity == null) {
            return;
        }

        activity.setActionbarTitle(R.string.fragment_contacts_post_toolbar_title);
        activity.setHomeArrowButton();
        // Paired with the unsubscribe in onPause, so update() only receives screen notifications
        // between these two callbacks.
        mObservableHandler.subscribe(this, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Add loading container.
        mLoadingView = view.findViewById(R.id.fragment_contacts_post_loading_view);
        // Applies the current mIsLoading right away, so a save still running when the view is
        // rebuilt keeps the overlay visible. This call runs on the main thread and takes the
        // direct branch.
        changeLoadingVisibility();

        // FindViewById Save/Next button.
        mNextButton = (Button) view.findViewById(R.id.fragment_contacts_post_next_button);
        mNextButton.setOnClickListener(this);

        // View is created, assign it to the presenter.
        mPresenter.attachView(this);
        mPresenter.onStart();

        // At most one screen event is sent. A live edit excludes draft and rejected, so a draft
        // that is also rejected sends only the draft event.
        if (isEditLiveAdvert()) {
            sendScreenAnalytics();
        } else if (mIsDraft) {
            sendDraftAdvertScreenEvent();
        } else if (mIsRejected) {
            sendRejectedAdvertScreenEvent();
        }

        // The step analytics are sent on every view creation, whatever the edit, draft or rejected
        // flags are.
        AdvertPostAnalyticsHandler handler = KoinJavaComponent.get(AdvertPostAnalyticsHandler.class);
        handler.sendAnalytics(AdvertPostStep.CONTACTS_STEP, mIsEdit);
    }

    @Override
    public void onPause() {
        // Unsubscribing here balances the subscription made in onResume, so no tracking updates
        // arrive while the fragment is paused.
        mObservableHandler.unsubscribe(this, this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first so it stops calling view methods on views that are about
        // to be destroyed. Open error dialogs are then dismissed so they do not outlive the view.
        mPresenter.detachView();
        AppUtils.hideKeyboard(getActivity(), getView());

        if (mAdvertEditDialog != null) {
            mAdvertEditDialog.dismiss();
        }

        if (mAdvertSavingDialog != null) {
            mAdvertSavingDialog.dismiss();
        }

        if (mNotFoundDialog != null) {
            mNotFoundDialog.dismiss();
        }

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_contacts_post_next_button:
                // Uses whichever view currently holds focus, so the keyboard closes before the
                // presenter's save handling starts.
                View currentFocus = getActivity().getCurrentFocus();
                AppUtils.hideKeyboard(getActivity(), currentFocus);
                mPresenter.onSaveClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Dialogs are told apart by identity against the stored references. Retry on a saving or edit
     * error reruns the whole save flow through the presenter, not only the failed request. Close
     * on the not-found dialog finishes the activity. Other buttons do nothing here beyond the
     * dialog's own dismissal.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == mAdvertSavingDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mPresenter.onSaveClicked();
            }
        } else if (dialog == mAdvertEditDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mPresenter.onSaveClicked();
            }
        } else if (dialog == mNotFoundDialog) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                getActivity().finish();
            }
        }
    }

    @Override
    public Measure.Screen getScreenName() {
        // Edit mode is reported as ContactsEdit whether the advert is live, draft or rejected.
        return mIsEdit ? Measure.Screen.ContactsEdit : Measure.Screen.Contacts;
    }

    @Override
    public void showProgress() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void createAdvert(List<String> phones, String email) {
        // New adverts, drafts and rejected adverts always take the full save path with email. Only
        // a live edit continues below, and there the email argument is not used.
        if (!isEdit() || mIsDraft || mIsRejected) {
            saveAdvert(mAdvertisement, phones, email);
            return;
        }

        // is edited
        if (!isPhonesChanged(phones)) {
            if (mEditedAdvert == null) {
                showNextStep(mAdvertisement, false);
            } else {
                showNextStep(mAdvertisement, false, true, mEditedAdvert);
            }
            return;
        }

        // With no edit copy yet, createAdvertToEdit first creates one and then chains into
        // saveEditedAdvert. Once mEditedAdvert is set, a later call goes straight to saving.
        if (mEditedAdvert == null) {
            createAdvertToEdit(mAdvertisement, phones);
        } else {
            saveEditedAdvert(mAdvertisement, mEditedAdvert, phones);
        }
    }

    @Override
    public void showNextButton() {
        ViewExtensionKt.show(mNextButton);
    }

    @Override
    public void hideNextButton() {
        ViewExtensionKt.hide(mNextButton);
    }

    @Override
    public void showContactScreen() {
        // The contacts screen is seeded with the target advert's phones, or an empty list if the
        // advert is null.
        List<String> phones = getAdvertisementPhones(mAdvertisement);
        Fragment contactsScreenFragment = new PostAdvertRouter().createContactsScreenFragment(
            phones, isEdit(), false, false, true);
        // replace, not add, so switching from the unauthorized screen to this one swaps the child
        // instead of stacking it.
        getChildFragmentManager().beginTransaction()
            .replace(R.id.fragment_contacts_post_holder, contactsScreenFragment)
            .commit();
    }

    @Override
    public void showContactUnauthorizedScreen() {
        // The router's fragment is cast to PostContactsUnauthorizedFragment, so it must create
        // that type or this throws ClassCastException.
        PostContactsUnauthorizedFragment fragment
                = (PostContactsUnauthorizedFragment) mContactsUnauthorizedRouter.getValue()
                .createFragment();
        // Registering this fragment lets a successful confirmation call onPhoneConfirmed, which
        // swaps in the contacts screen.
        fragment.setConfirmedPhoneListener(this);
        getChildFragmentManager().beginTransaction()
            .replace(R.id.fragment_contacts_post_holder, fragment)
            .commit();
    }

    @Override
    public void onPhoneConfirmed() {
        // After confirmation the holder is replaced with the contacts screen, and the next button
        // is made visible again so the user can save.
        showContactScreen();
        ViewExtensionKt.show(mNextButton);
    }

    @Override
    public void update(Observable observable, Object o) {
        PostAdvertScreenListener screenListener = mObservableHandler.getScreenListener();
        // isAdded guards against notifications that arrive after detachment, when getString and
        // the header provider calls would no longer be valid.
        if (screenListener != null && isAdded()) {
            EventHeader header = null;
            // Get main params.
            final String screenName;
            // A live edit reports EDIT_ADVERT_SCREEN, and everything else reports
            // POST_ADVERT_SCREEN.
            if (isEditLiveAdvert()) {
                long advertCategoryId = getAdvertCategoryId();
                screenName = EDIT_ADVERT_SCREEN;
                // A category-specific header is built only from a live edit copy with a real
                // category. For example, a live edit with mEditedAdvert null still uses the edit
                // screen name, but its header comes from mAdvertisement through the fallback
                // below.
                if (mEditedAdvert != null && isCategoryNotEmpty(advertCategoryId)) {
                    AdvertisementBuilder advertisementBuilder =
                            AdvertisementBuilder.newInstance(mEditedAdvert);
                    header = mAnalyticsHeaderProvider.getHeader(advertCategoryId,
                            advertisementBuilder);
                }
            } else {
                screenName = POST_ADVERT_SCREEN;
            }
            // Update screen tracking.
            screenListener.updateScreen(screenName, header != null
                    ? header
                    : mAnalyticsHeaderProvider.getHeader(
                            AdvertisementBuilder.newInstance(mAdvertisement)));
        }
    }

    /**
     * Inject all data in the fragment.
     */
    private void injectData() {
        // Every dependency is pulled from Koin here, and onAttach calls this before any lifecycle
        // method that uses these fields.
        mPresenter = KoinJavaComponent.get(ContactsPostContract.Presenter.class);
        mAnalyticsHeaderProvider = KoinJavaComponent.get(AnalyticsHeaderProvider.class);
        mCrossPlatformAnalyticsHandler = KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);
        mObservableHandler = KoinJavaComponent.get(ObservableHandler.class);
    }

    /**
     * Get phones of advertisement.
     *
     * @param advertisement advertisement
     * @return advertisement phones
     */
    private List<String> getAdvertisementPhones(final Advertisement advertisement) {
        // Arrays.asList returns a fixed-size view over the phone array, so callers must not add or
        // remove elements.
        return advertisement == null
                ? Collections.<String>emptyList()
                : Arrays.asList(advertisement.getPhoneNumbers());
    }

    /**
     * Create a new advert in the category of the original one, move it to the edit storage
     * and save the phones to it.
     */
    private void createAdvertToEdit(final Advertisement originalAdvert, final List<String> phonesToSend) {
        // The overlay is shown before the thread starts. saveEditedAdvert calls startLoading again
        // from the worker, which only re-posts the same visible state.
        startLoading();
        new Thread(TAG + "[AdvertCreation]") {
            @Override
            public void run() {
                try {
                    // Three calls run in sequence on the worker. The first fetches the original
                    // advert's category. The second posts a new advert under that category's name.
                    // The third moves the new advert from its current storage into the EDIT
                    // storage.
                    Category originalCategory = AvtoelonApiClient.getInstance().getCategory(originalAdvert.getCategory());
                    Response response = AvtoelonApiClient.getInstance().postNewAdvert(originalCategory.getName());
                    Advertisement editAdvert = (Advertisement) response.result;

                    response = AvtoelonApiClient.getInstance().postMoveAdvert(editAdvert.getStorageId()
                            .nameLowerCased(), editAdvert.getId(), Storage.EDIT.nameLowerCased(), false);
                    // Storing the moved copy in the field makes a later createAdvert go straight
                    // to saveEditedAdvert instead of creating a second copy.
                    mEditedAdvert = (Advertisement) response.result;

                    // Runs on this worker, and saveEditedAdvert starts its own thread for the
                    // limit check and save.
                    saveEditedAdvert(originalAdvert, mEditedAdvert, phonesToSend);
                } catch (NotFoundException | AuthenticationException |
                        NoConnectionException | ServerResponseException e) {
                    // Failures are reported on the UI thread only while an activity exists, and
                    // the dialog is created only if the fragment is still added.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    SavingError savingError = new SavingError(e);
                                    stopLoading();
                                    // Stored as the edit dialog, so Retry there goes back through
                                    // the presenter's save flow. Resources.NotFoundException is
                                    // not caught on this path.
                                    mAdvertEditDialog = showError(
                                            getString(R.string.fragment_advert_post_error),
                                            savingError, ContactsPostFragment.this, ContactsPostFragment.this);
                                }
                            }
                        });
                    }
                }
            }
        }.start();

    }

    /**
     * Save edit advert.
     *
     * @param originalAdvert for save parameters
     * @param editedAdvert   for get id and category
     */
    private void saveEditedAdvert(final Advertisement originalAdvert, final Advertisement editedAdvert,
            final List<String> phonesToSend) {
        // Checks the free phone limit for the edit copy's category, region, year and mark before
        // anything is saved.
        startLoading();
        new Thread(TAG + "[EditedSaving]") {
            @Override
            public void run() {
                try {
                    AdvertisementBuilder advertisementBuilder =
                            AdvertisementBuilder.newInstance(editedAdvert);
                    boolean isFreeLimitExceeded = isFreeLimitExceed(
                            editedAdvert.getCategory(),
                            phonesToSend,
                            advertisementBuilder.getRegionListValue(),
                            advertisementBuilder.getYearAsInt(),
                            advertisementBuilder.getAutoMarkId());

                    // The first exceeding attempt with a given phone list only records that list
                    // and shows a notice. Saving is skipped. For example, with mCheckedPhones
                    // null, a first tap with ["x"] shows the notice, and a second tap with ["x"]
                    // falls through and saves with isFreeLimitExceeded true.
                    if (isFreeLimitExceeded && isPhonesChanged(phonesToSend, mCheckedPhones)) {
                        // A copy is stored, so later changes to the caller's list cannot affect
                        // this comparison.
                        mCheckedPhones = new ArrayList<>(phonesToSend);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) {
                                        stopLoading();
                                        String message = getString(R.string.fragment_contacts_post_message);
                                        // The notice has only a Close button with no listener, so
                                        // it simply dismisses, and the user taps Next again to
                                        // confirm.
                                        showDialogSafe(message, R.string.close, null, 0, null, true);
                                    }
                                }
                            });
                        }
                        return;
                    }

                    Map<String, Object> params = new HashMap<>(1);
                    // Phones are sent as one comma-joined value under the "phone" key. For
                    // example, ["901", "902"] becomes "901,902".
                    params.put("phone", TextUtils.join(",", phonesToSend));
                    // The phones are saved against the original advert's id, and the returned
                    // advert is not used.
                    getEditAdvert(originalAdvert.getId(), params);
                    // Moderation is always true on this path, and the edit copy is forwarded so
                    // the photo step works with both adverts.
                    showNextStep(originalAdvert, isFreeLimitExceeded, true, editedAdvert);
                } catch (NotFoundException | AuthenticationException | NoConnectionException |
                        ServerResponseException | Resources.NotFoundException e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    SavingError savingError = new SavingError(e);
                                    stopLoading();

                                    // A missing resource gets a dialog with no positive listener.
                                    // Its Close button finishes the activity through onClick.
                                    // Every other failure gets the retryable edit dialog.
                                    if (e instanceof Resources.NotFoundException) {
                                        mNotFoundDialog = showError(
                                                getString(R.string.fragment_advert_post_error),
                                                savingError, null, ContactsPostFragment.this);
                                    } else {
                                        mAdvertEditDialog = showError(
                                                getString(R.string.fragment_advert_post_error),
                                                savingError, ContactsPostFragment.this,
                                                ContactsPostFragment.this);
                                    }

                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Get edit/preview advert with the given params saved. Errors are thrown to the caller.
     *
     * @param advertId Identifier
     * @param params   advert params to save
     */
    private Advertisement getEditAdvert(final long advertId, final Map<String, Object> params) throws
            NotFoundException, AuthenticationException, ServerResponseException,
            NoConnectionException {
        // Exceptions propagate unchanged to the caller's catch block, and the result is cast to
        // Advertisement.
        Response preCreateAdvertResponse = AvtoelonApiClient.getInstance().getEditAdvert(advertId, params);
        return (Advertisement) preCreateAdvertResponse.result;
    }

    /**
     * Check phones numbers changes.
     *
     * @param phones for checking new send phones
     * @return return {@code true} if phones is changed
     */
    private boolean isPhonesChanged(List<String> phones) {
        // A LinkedHashSet removes duplicates but keeps their first-seen order. For example, advert
        // phones ["a", "a", "b"] become ["a", "b"], and a submitted ["a", "b"] then counts as
        // unchanged.
        Set<String> advertPhones = new LinkedHashSet<>();
        Collections.addAll(advertPhones, mAdvertisement.getPhoneNumbers());
        // The comparison is order-sensitive, so submitting ["b", "a"] against ["a", "b"] counts as
        // a change.
        return isPhonesChanged(phones, new ArrayList<String>(advertPhones));
    }

    /**
     * Check phones numbers changes.
     *
     * @param phones        for checking new send phones
     * @param originalPhone original saved phones
     * @return return {@code true} if phones is changed
     */
    private boolean isPhonesChanged(List<String> phones, List<String> originalPhone) {
        // A null original list, as with mCheckedPhones before any limit notice, always counts as
        // changed. phones itself must be non-null.
        return originalPhone == null || !phones.equals(originalPhone);
    }

    /**
     * Save the advertisement and also check response data. All errors will handled internally
     * (only for this method).
     *
     * @param advertisement  target advertisement
     * @param phonesToSend phones of advertisement, which we send to server
     * @param email email of advertisement, may be null
     */
    private void saveAdvert(final Advertisement advertisement, final List<String> phonesToSend, final CharSequence email) {
        startLoading();
        new Thread(TAG + "[CheckPhoneLimits]") {
            @Override
            public void run() {
                try {
                    AdvertisementBuilder advertisementBuilder =
                            AdvertisementBuilder.newInstance(advertisement);
                    // For new adverts the limit result is not a gate. It is only forwarded to the
                    // photo step.
                    boolean isFreeLimitExceeded = isFreeLimitExceed(
                            advertisement.getCategory(),
                            phonesToSend,
                            advertisementBuilder.getRegionListValue(),
                            advertisementBuilder.getYearAsInt(),
                            advertisementBuilder.getAutoMarkId());

                    // Capacity two covers the phone entry plus the optional email.
                    Map<String, Object> params = new HashMap<>(2);
                    params.put("phone", TextUtils.join(",", phonesToSend));
                    if(email != null) params.put(EMAIL_KEY, email);

                    // The advert is saved in the current user's storage under its present storage
                    // id.
                    Response postAdvertResponse = AvtoelonApiClient.getInstance().postSaveAdvert(User.getCurrentUser(),
                            advertisement.getStorageId().nameLowerCased(), advertisement.getId(), params);
                    Advertisement savedAdvertisement = (Advertisement) postAdvertResponse.result;
                    // A second call sets the saved advert's status to DRAFT with NOT_FOR_CHECK.
                    // The advert returned from that call is the one passed forward.
                    savedAdvertisement = AvtoelonApiClient.getInstance().postSetStatus(
                            savedAdvertisement.getStorageId().nameLowerCased(), savedAdvertisement.getId(),
                            Advertisement.StatusName.DRAFT, Advertisement.StatusValue.NOT_FOR_CHECK).result;
                    // Advertisement moved to the draft folder.
                    showNextStep(savedAdvertisement, isFreeLimitExceeded, true, null);
                    // The success event is sent from the worker right after posting the next-step
                    // runnable. The failure event is sent on the UI thread.
                    sendClickNextStepEvent("successfully");
                } catch (NotFoundException | AuthenticationException |
                        NoConnectionException | ServerResponseException | Resources.NotFoundException e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    SavingError savingError = new SavingError(e);
                                    stopLoading();

                                    // Missing resources lead to the close-only dialog that
                                    // finishes the activity. Other errors produce the saving
                                    // dialog, whose Retry reruns the presenter's save flow.
                                    if (e instanceof Resources.NotFoundException) {
                                        mNotFoundDialog = showError(
                                                getString(R.string.fragment_advert_post_error),
                                                savingError, null, ContactsPostFragment.this);
                                    } else {
                                        mAdvertSavingDialog = showError(
                                                getString(R.string.fragment_contacts_post_error),
                                                savingError, ContactsPostFragment.this,
                                                ContactsPostFragment.this);
                                    }
                                    sendClickNextStepEvent("failed");
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Method for make a request about limit status.
     *
     * @param phones Contacts phones for check
     * @return true or false phones limit status
     */
    private boolean isFreeLimitExceed(long categoryId, List<String> phones, int regionId, int year, int autoMarkId) throws
            NotFoundException, ServerResponseException, AuthenticationException,
            NoConnectionException {
        // The server's answer is cast and unboxed to a primitive boolean. Request errors propagate
        // as the declared exceptions.
        Response response = AvtoelonApiClient.getInstance().postIsFreeLimitExceeded(categoryId, phones, regionId, year, autoMarkId);
        return (Boolean) response.result;
    }

    /**
     * Move to the next step of adding an Ad. Wrapper for overloaded method
     * {@link #showNextStep(Advertisement, boolean, boolean, Advertisement)}.
     *
     * @param advertisement completed advert
     */
    private void showNextStep(Advertisement advertisement, boolean isFreeLimitExceeded) {
        // Only reached from the live-edit branch of createAdvert, where draft and rejected are
        // both false, so moderation resolves to false there.
        boolean isNeedModeration = mIsDraft || mIsRejected;
        showNextStep(advertisement, isFreeLimitExceeded, isNeedModeration, null);
    }

    /**
     * Move to the next step of adding an Ad.
     *
     * @param advertisement saved draft-advert
     * @param advertisementCopy it advertisement when we edit original advert
     */
    private void showNextStep(final Advertisement advertisement, final boolean isFreeLimitExceeded,
            final boolean moderation, final Advertisement advertisementCopy) {
        // If the activity is already gone, nothing runs, including stopLoading, so mIsLoading
        // stays true in the retained fragment.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ThreadSafeRunnable() {
                @Override
                protected void runSafe() {
                    // The presenter is told about the finished advert before the overlay is hidden
                    // and the content is replaced with the photo-attach fragment built from these
                    // arguments.
                    mPresenter.onCreateAdvertFinished(advertisement);
                    stopLoading();
                    PhotoAttachRouter router = KoinJavaComponent.get(PhotoAttachRouter.class);
                    BaseFragment nextFragment = router.createInstance(advertisement, advertisementCopy,
                            moderation, isFreeLimitExceeded);
                    ((BaseActivity) getActivity()).replaceContent(nextFragment, true);
                }
            });
        }
    }

    /**
     * Start the loading visualization.
     */
    private void startLoading() {
        // The flag is set before refreshing, so a posted refresh reads the new value.
        mIsLoading = true;
        changeLoadingVisibility();
    }

    /**
     * Stop the loading visualization.
     */
    private void stopLoading() {
        mIsLoading = false;
        changeLoadingVisibility();
    }

    /**
     * Change loading visibility according to {@link #mIsLoading} value.
     */
    private void changeLoadingVisibility() {
        // On the main thread the view is updated directly, which assumes it has been inflated. Off
        // the main thread the update is posted to the view, or skipped when there is no view yet;
        // onViewCreated applies the flag later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // UI Thread
            mLoadingView.setVisibility(mIsLoading ? View.VISIBLE : View.INVISIBLE);
        } else if (mLoadingView != null) {
            // The posted runnable reads mIsLoading when it runs, not when it is posted. For
            // example, a start and a stop posted back to back both end up setting INVISIBLE if the
            // stop has already cleared the flag.
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingView.setVisibility(mIsLoading ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    /**
     * A wrapper method for {@link AlertDialog} creation and
     * designated to the dialog, which presents the error information.
     */
    private DialogInterface showError(CharSequence title, ErrorConstructor builder,
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        // Takes the message and button labels from the error object and wires the given listeners
        // to them.
        return showError(title, builder.getErrorMessage(), builder.getPositiveButton(),
                positiveListener, builder.getNegativeButton(), negativeListener);
    }

    /**
     * A wrapper method for {@link AlertDialog} creation.
     *
     * @param title            a dialog title
     * @param message          a dialog message
     * @param positiveListener a positive listener for the action button
     * @param negativeListener a negative listener for the dismiss button
     * @return an instance of {@link DialogInterface}
     */
    private DialogInterface showError(CharSequence title, CharSequence message,
            int positiveBtn, DialogInterface.OnClickListener positiveListener,
            int negativeBtn, DialogInterface.OnClickListener negativeListener) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),
                R.style.AvtoelonTheme_Dialog)
                .setTitle(title)
                .setMessage(message);

        // A zero resource id means no button. For NotFoundException and AuthenticationException
        // both ids are zero, so the dialog shows only a title and a message.
        if (positiveBtn != 0) {
            alertDialogBuilder = alertDialogBuilder.setPositiveButton(positiveBtn, positiveListener);
        }

        if (negativeBtn != 0) {
            alertDialogBuilder = alertDialogBuilder.setNegativeButton(negativeBtn, negativeListener);
        }

        // The shown dialog is returned so callers can store it and match it by identity in
        // onClick.
        return alertDialogBuilder.show();
    }

    /**
     * Get the category id of the edited advert, or of the target advert if it is empty.
     *
     * @return advert category
     */
    private long getAdvertCategoryId() {
        // Prefers the edit copy's category, and falls back to the target advert when there is no
        // copy or the copy's category is the -1 sentinel.
        return (mEditedAdvert != null && isCategoryNotEmpty(mEditedAdvert.getCategory()))
                ? mEditedAdvert.getCategory()
                : mAdvertisement.getCategory();
    }

    private void sendClickNextStepEvent(String value) {
        // Step-click events are sent only for new adverts.
        if (mIsEdit) return;
        EventParameter parameter = new EventParameter("result", value);
        mCrossPlatformAnalyticsHandler.sendEvent("new_advert_click_step3", parameter);
    }

    /**
     * Send screen analytics.
     */
    private void sendScreenAnalytics() {
        // The header is added only when an edit copy with a real category exists. The source is
        // added only when one was provided.
        EditEventParameterAnalyticsModel.Builder builder = EditEventParameterAnalyticsModel.Companion.newBuilder();
        long advertCategoryId = getAdvertCategoryId();
        if (mEditedAdvert != null && isCategoryNotEmpty(advertCategoryId)) {
            AdvertisementBuilder advertisementBuilder =
                    AdvertisementBuilder.newInstance(mEditedAdvert);

            EventHeader header = mAnalyticsHeaderProvider.getHeader(
                    advertCategoryId, advertisementBuilder);
            builder.setHeader(header);
        }
        if (mSource != null) {
            builder.setSource(mSource);
        }
        mCrossPlatformAnalyticsHandler.sendEvent("edit_advert_view_screen_phones",
                builder.build());
    }

    /**
     * Send draft advert screen analytics.
     */
    private void sendDraftAdvertScreenEvent() {
        mCrossPlatformAnalyticsHandler.sendEvent("edit_draft_advert_view_screen_phones");
    }

    /**
     * Send rejected advert screen analytics.
     */
    private void sendRejectedAdvertScreenEvent() {
        mCrossPlatformAnalyticsHandler.sendEvent("edit_rejected_advert_view_screen_phones");
    }

    /**
     * Check if category is not empty.
     *
     * @param categoryId the category id for check
     * @return true if not empty
     */
    private boolean isCategoryNotEmpty(long categoryId) {
        // -1 is the sentinel for an advert with no category.
        return categoryId != EMPTY_CATEGORY_ID;
    }

    private boolean isEdit() {
        return mIsEdit;
    }

    /**
     * Check if advert is editing and live.
     *
     * @return true if editing and live
     */
    private boolean isEditLiveAdvert() {
        // Live means editing an advert that is neither a draft nor rejected.
        return mIsEdit && !mIsDraft && !mIsRejected;
    }

    @Override
    public boolean canSubscribe() {
        // Returns false only when the advert is both a draft and rejected. For example, draft only
        // gives true, and neither flag gives true.
        return !mIsDraft || !mIsRejected;
    }

    @Override
    public boolean canUnsubscribe() {
        return !mIsDraft || !mIsRejected;
    }

    /**
     * Manage error state.
     */
    private class SavingError extends ErrorConstructor {

        /**
         * Wraps the caught exception. constructError maps it to a message and button labels.
         */
        private SavingError(Exception ex) {
            super(ex);
        }

        @Override
        public ErrorConstructor constructError() {
            // Not-found and authentication errors get a message with no buttons.
            if (mException instanceof NotFoundException) {
                errorMessage = getString(R.string.fragment_contacts_post_error_malformed_url);
                positiveButton = 0;
                negativeButton = 0;
            } else if (mException instanceof AuthenticationException) {
                errorMessage = getString(R.string.fragment_contacts_post_error_authentication);
                positiveButton = 0;
                negativeButton = 0;
            } else if (mException instanceof ServerResponseException) {
                // Server errors are mapped by API error code. 200 means unable to save. 208 lists
                // invalid parameters. 500 to 511 inclusive show a generic internal-error text, so
                // for example 503 lands there. Any other code uses the exception's localized
                // message, or a fallback text when that is null.
                if (((ServerResponseException) mException).getApiErrorCode() == 200) {
                    errorMessage = getString(R.string.fragment_contacts_post_error_unable_to_save_advert);
                } else if (((ServerResponseException) mException).getApiErrorCode() == 208) {
                    errorMessage = serverValidationFallen((ServerResponseException) mException);
                } else if (((ServerResponseException) mException).getApiErrorCode() >= 500 &&
                        ((ServerResponseException) mException).getApiErrorCode() <= 511) {
                    errorMessage = getString(R.string.fragment_adverts_post_error_internal);
                } else {
                    errorMessage = mException.getLocalizedMessage();
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.fragment_contacts_post_error_undefined_server_error);
                    }
                }
                positiveButton = 0;
                negativeButton = 0;
            } else if (mException instanceof NoConnectionException) {
                errorMessage = getString(R.string.fragment_contacts_post_error_no_internet_connection);
                positiveButton = R.string.fragment_contacts_post_retry;
                negativeButton = R.string.fragment_contacts_post_cancel;
            } else if (mException instanceof Resources.NotFoundException) {
                errorMessage = getString(R.string.fragment_advert_post_error_not_found);
                negativeButton = R.string.fragment_advert_post_close;
            }
            return this;
        }

        /**
         * Reads the "errors_list" map from the raw server response. Its keys are parameter names,
         * and their values are not used. Each name is replaced by the parameter's form label when
         * the API client returns one.
         */
        private String serverValidationFallen(ServerResponseException exception) {
            StringBuilder serverError = new StringBuilder();
            if (exception.getRaw() != null && exception.getRaw().containsKey(ERRORS_LIST_KEY)) {
                Map<String, String> errors = (Map<String, String>) exception.getRaw().get(ERRORS_LIST_KEY);
                boolean isFirst = true;
                String pattern;
                for (String s : errors.keySet()) {
                    Parameter parameter = AvtoelonApiClient.getInstance().getParameter(s);
                    pattern = parameter != null ? parameter.getFormLabel() : null;
                    if (pattern != null) s = pattern;
                    // A single error becomes "label invalid-text". Several errors start with the
                    // invalid-value text, followed by each label on its own line in the map's key
                    // order. For example, keys price and year give the text, then Price, then
                    // Year.
                    if (errors.size() == 1) {
                        serverError.append(s)
                                .append(' ')
                                .append(getString(R.string.fragment_advert_post_error_invalid_parameter_value));
                    } else if (isFirst) {
                        serverError.append(getString(R.string.fragment_advert_post_error_invalid_parameter_value));
                        isFirst = false;
                        serverError.append("\n").append(s);
                    } else {
                        serverError.append("\n").append(s);
                    }
                }
            } else {
                // Without an errors list in the response, a generic unknown-response message is
                // shown instead.
                serverError.append(getString(R.string.fragment_contacts_post_error_unknown_server_response));
            }
            return serverError.toString();
        }
    }
}
