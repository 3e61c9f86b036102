/*
 * Runs the contacts step of posting or editing an advert inside AdvertCreateActivity. It hosts a
 * child contacts screen and passes the Next click to a presenter; when the presenter calls back
 * with the chosen phones and email, the save runs on a worker thread and then the photo-attach
 * screen opens on the UI thread. Advert state is read once from PostAdvertRepository in onCreate.
 * When editing a live advert (edit and not draft), the code may first create an edit copy through
 * the API, then checks the free limit and sends the phone list; new adverts and drafts are saved
 * and given a draft status instead. Failures come back to the UI thread as dialogs built by
 * SavingError, whose buttons return to onClick(DialogInterface, int) to retry the save or close
 * the activity.
 */
package uz.torvilio.post.contacts;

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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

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

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider;
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.torvilio.analytics.domain.EventHeader;
import uz.torvilio.analytics.domain.edit.EditEventParameterAnalyticsModel;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.data.ObservableHandler;
import uz.torvilio.post.AdvertPostStep;
import uz.torvilio.post.PostAdvertScreenListener;
import uz.torvilio.post.SubscriptionListener;
import uz.torvilio.post.create.AdvertCreateActivity;
import uz.torvilio.post.domain.PostAdvertData;
import uz.torvilio.post.domain.PostAdvertRepository;
import uz.torvilio.post.domain.analytics.AdvertPostAnalyticsHandler;
import uz.torvilio.post.photo.PhotoAttachFragment;
import uz.torvilio.post.photo.PhotoAttachRouter;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.ErrorConstructor;

/**
 * Acts as the presenter's view, the listener for the Next button and for its own error dialogs,
 * and an Observer of ObservableHandler between onResume and onPause.
 */
public class ContactsPostFragment extends BaseFragment implements View.OnClickListener, DialogInterface.OnClickListener, ContactsPostContract.View, Observer, SubscriptionListener {
    private static final String TAG = Logger.makeLogTag("ContactsPostFragment");

    /**
     * Screen keys reported to the screen listener in update: the edit key when editing a live
     * advert, the post key otherwise.
     */
    private static final String POST_ADVERT_SCREEN = "new_advert_contacts";
    private static final String EDIT_ADVERT_SCREEN = "edit_advert_view_screen_contact";

    /**
     * Keys of the parameter maps sent to the API; the phone value is the selected phones joined
     * with commas.
     */
    private static final String PHONE_KEY = "phone";
    private static final String EMAIL_KEY = "email";
    private static final String LIVE_ID_KEY = "live_id";
    private static final String EDIT_ID_KEY = "edit_id";
    /**
     * Key looked up in the raw body of a ServerResponseException with API code 208 to list the
     * invalid parameters.
     */
    private static final String ERRORS_LIST_KEY = "errors_list";

    /**
     * Both flags come from the repository; together they pick the path in createAdvert, where only
     * edit and not draft counts as a live edit.
     */
    private boolean mIsEdit;
    private boolean mIsDraft;
    /**
     * Last phone list for which the moderation warning was shown; it is null until the first
     * warning, so the first comparison always counts as changed.
     */
    private List<String> mCheckedPhones;
    private String mSource;

    /**
     * Read by changeLoadingVisibility, also from runnables posted to the view, so the latest value
     * set before the post runs is the one shown.
     */
    private boolean mIsLoading;
    private ContactsPostContract.Presenter mPresenter;
    /**
     * The created advert must be non-null after onCreate; the edit copy stays null until the
     * repository supplies one or createAdvertToEdit stores the one the API returns.
     */
    private Advertisement mAdvertisement;
    private Advertisement mEditedAdvert;

    private View mLoadingView;
    /**
     * Kept so onClick(DialogInterface, int) can tell which dialog was clicked by identity, and so
     * onDestroyView can dismiss any that are still open.
     */
    private DialogInterface mAdvertSavingDialog;
    private DialogInterface mAdvertEditDialog;
    private DialogInterface mNotFoundDialog;
    private AnalyticsHeaderProvider mAnalyticsHeaderProvider;
    private CrossPlatformAnalyticsHandler mCrossPlatformAnalyticsHandler;
    private ObservableHandler mObservableHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A retained instance keeps the adverts, the loading flag and the checked phones across
        // configuration changes while worker threads still refer to this fragment.
        setRetainInstance(true);

        // Koin supplies the repository; its data is read only here, so later changes to the
        // repository are not seen by this fragment.
        final PostAdvertData postAdvertData = ((PostAdvertRepository) KoinJavaComponent.get(PostAdvertRepository.class)).readPostAdvertData();
        mAdvertisement = postAdvertData.getCreatedAdvert();
        mEditedAdvert = postAdvertData.getEditedAdvert();

        mIsEdit = postAdvertData.isEdit();
        mIsDraft = postAdvertData.isFromDraft();
        mSource = postAdvertData.getSource();

        setPostContactFragment();

        // A missing created advert is a broken precondition for every save path below, which call
        // methods on mAdvertisement without null checks.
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
        // Runs in onAttach so the presenter and handlers exist before onCreate, onViewCreated and
        // onResume use them.
        injectData();

        if (!(context instanceof AdvertCreateActivity)) {
            throw new RuntimeException("ContactsPostFragment is used to work in AdvertCreateActivity.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final AdvertCreateActivity activity = (AdvertCreateActivity) getActivity();
        // The activity can be gone at this point; the title, the home arrow and the subscription
        // are then skipped.
        if (activity == null) return;
        activity.setActionbarTitle(R.string.fragment_contacts_post_toolbar_title);
        activity.setHomeArrowButton();
        // Subscribes only while resumed and is paired with the unsubscribe in onPause; update then
        // reports the current screen.
        mObservableHandler.subscribe(this, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingView = view.findViewById(R.id.fragment_contacts_post_loading_view);
        // Applies mIsLoading to the newly found view, so a save still running when the retained
        // fragment rebuilds its view shows progress again.
        changeLoadingVisibility();

        final Button nextButton = view.findViewById(R.id.fragment_contacts_post_next_button);
        nextButton.setOnClickListener(this);

        // Attached only after the Next button is wired, and detached in onDestroyView.
        mPresenter.attachView(this);

        // The screen event is sent only for live edits, while the step event below is sent on
        // every path with the edit flag.
        if (isEditLiveAdvert()) {
            sendScreenAnalytics();
        }

        final AdvertPostAnalyticsHandler advertPostAnalyticsHandler = KoinJavaComponent.get(AdvertPostAnalyticsHandler.class);
        advertPostAnalyticsHandler.sendAnalytics(AdvertPostStep.CONTACTS_STEP, mIsEdit);
    }

    @Override
    public void onPause() {
        mObservableHandler.unsubscribe(this, this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Dismisses any open error dialog together with the view, so none outlives it.
        mPresenter.detachView();
        AppUtils.hideKeyboard(getActivity(), getView());

        if (mAdvertEditDialog != null) mAdvertEditDialog.dismiss();
        if (mAdvertSavingDialog != null) mAdvertSavingDialog.dismiss();
        if (mNotFoundDialog != null) mNotFoundDialog.dismiss();

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard from whichever view has focus, then hands the save to the presenter;
        // createAdvert below is the view callback that receives the chosen phones.
        if (v.getId() == R.id.fragment_contacts_post_next_button) {
            final View focusedView = getActivity().getCurrentFocus();
            AppUtils.hideKeyboard(getActivity(), focusedView);
            mPresenter.onSaveClicked();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialogs are matched by identity. The positive button of the saving and edit dialogs
        // exists only for NoConnectionException, where it means retry, so it runs onSaveClicked
        // again. The negative button of the not-found dialog closes the activity.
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

    /**
     * Picks the save path. For a live edit whose phones match the advert's, nothing is saved and
     * the next step opens directly. Changed phones create an edit copy first when none exists, or
     * save into the existing copy. New adverts and drafts always go through saveAdvert with the
     * email.
     */
    @Override
    public void createAdvert(List<String> selectedPhones, String email) {
        if (isEdit() && !mIsDraft) {
            if (!isPhonesChanged(selectedPhones)) {
                if (mEditedAdvert == null) {
                    // The two-argument overload passes mIsDraft as the photo flag, which is false
                    // on this branch because only non-drafts reach it.
                    showNextStep(mAdvertisement, false);
                } else {
                    showNextStep(mAdvertisement, false, true, mEditedAdvert);
                }
            } else {
                if (mEditedAdvert == null) {
                    createAdvertToEdit(mAdvertisement, selectedPhones);
                } else {
                    saveEditedAdvert(mAdvertisement, mEditedAdvert, selectedPhones);
                }
            }
        } else {
            saveAdvert(mAdvertisement, selectedPhones, email);
        }
    }

    /**
     * The edit copy's header is used for a live edit that has one; otherwise the created advert's
     * header is sent. An update is ignored when there is no listener or the fragment is detached.
     */
    @Override
    public void update(Observable o, Object arg) {
        final PostAdvertScreenListener listener = mObservableHandler.getScreenListener();
        if (listener != null && isAdded()) {
            final String screen = isEditLiveAdvert() ? EDIT_ADVERT_SCREEN : POST_ADVERT_SCREEN;
            EventHeader header = null;
            if (isEditLiveAdvert() && mEditedAdvert != null) {
                header = mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mEditedAdvert));
            }
            listener.updateScreen(screen, header == null
                    ? mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mAdvertisement))
                    : header);
        }
    }

    @Override
    public boolean canSubscribe() {
        // Drafts neither subscribe nor unsubscribe, so they never receive the screen updates.
        return !mIsDraft;
    }

    @Override
    public boolean canUnsubscribe() {
        return !mIsDraft;
    }

    private void injectData() {
        mPresenter = KoinJavaComponent.get(ContactsPostContract.Presenter.class);
        mAnalyticsHeaderProvider = KoinJavaComponent.get(AnalyticsHeaderProvider.class);
        mCrossPlatformAnalyticsHandler = KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);
        mObservableHandler = KoinJavaComponent.get(ObservableHandler.class);
    }

    /**
     * Builds the child contacts screen from the advert's phones and the edit flag, and puts it
     * into the holder with replace.
     */
    private void setPostContactFragment() {
        final List<String> phones = getAdvertisementPhones(mAdvertisement);
        final PostAdvertRouter advertRouter = new PostAdvertRouter();
        final Fragment contactsScreenFragment = advertRouter.createContactsScreenFragment(phones, isEdit(), false, false, true);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_contacts_post_holder, contactsScreenFragment)
                .commit();
    }

    /**
     * A null advert gives an empty list; otherwise Arrays.asList returns a fixed-size list view
     * over the advert's phone array.
     */
    private List<String> getAdvertisementPhones(Advertisement advertisement) {
        if (advertisement == null) return Collections.emptyList();
        return Arrays.asList(advertisement.getPhoneNumbers());
    }

    /**
     * Creates an edit copy in three calls on a worker thread. It fetches the advert's category,
     * posts a new advert in that category, and moves that new advert from its storage to EDIT
     * storage. The result is stored in mEditedAdvert and then saved with the phones.
     */
    private void createAdvertToEdit(final Advertisement originalAdvert, final List<String> phonesToSend) {
        startLoading();
        new Thread(TAG + "[AdvertCreation]") {
            @Override
            public void run() {
                try {
                    Category category = TorvilioApiClient.getInstance().getCategory(originalAdvert.getCategory());
                    Advertisement draft = (Advertisement) TorvilioApiClient.getInstance().postNewAdvert(category.getName()).result;
                    Response advertResponse = TorvilioApiClient.getInstance().postMoveAdvert(draft.getStorageId().nameLowerCased(),
                            draft.getId(),
                            Storage.EDIT.nameLowerCased());
                    mEditedAdvert = (Advertisement) advertResponse.result;
                    // Runs on this worker thread; saveEditedAdvert starts a second thread of its
                    // own, and this one ends after the call.
                    saveEditedAdvert(originalAdvert, mEditedAdvert, phonesToSend);
                } catch (NotFoundException | AuthenticationException | NoConnectionException | ServerResponseException e) {
                    // The error dialog is built on the UI thread and only while the fragment is
                    // still added; its retry button runs the presenter's save again.
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    final SavingError error = new SavingError(e);
                                    stopLoading();
                                    mAdvertEditDialog = showError(
                                            getString(R.string.fragment_advert_post_error),
                                            error,
                                            ContactsPostFragment.this,
                                            ContactsPostFragment.this);
                                }
                            }
                        });
                }
            }
        }.start();
    }

    private void saveEditedAdvert(final Advertisement originalAdvert,
                                  final Advertisement editedAdvert,
                                  final List<String> phonesToSend) {
        startLoading();
        new Thread(TAG + "[EditedSaving]") {
            @Override
            public void run() {
                try {
                    // Asks the server whether the selected phones exceed the free limit for the
                    // edited advert's category.
                    boolean moderationNeed = isFreeLimitExceed(editedAdvert, phonesToSend);
                    // Warn only once for the same set of phones; a repeated save goes through
                    if (moderationNeed && isPhonesChanged(phonesToSend, mCheckedPhones)) {
                        // Example: the first save with the limit exceeded finds mCheckedPhones
                        // null, shows the warning and stores a copy of the list; pressing Next
                        // again with the same list finds it equal, so the save goes ahead with
                        // moderationNeed true.
                        mCheckedPhones = new ArrayList<>(phonesToSend);
                        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) return;
                                stopLoading();

                                final String message = getString(R.string.fragment_contacts_post_message);
                                showDialogSafe(message,
                                        R.string.close,
                                        null,
                                        0,
                                        null, true);
                            }
                        });
                        // Leaves loading stopped and sends nothing; the user must press Next again
                        // to go on.
                        return;
                    }
                    Map<String, Object> params = new HashMap<>(1);
                    // Example: phones ["A", "B"] are sent as "A,B". The returned advert is not
                    // used; the call only sends the phones for the advert's id.
                    params.put(PHONE_KEY, TextUtils.join(",", phonesToSend));
                    getEditAdvert(originalAdvert.getId(), params);
                    // Opens the photo step with the photo flag true, the moderation result and the
                    // edit copy.
                    showNextStep(originalAdvert, moderationNeed, true, editedAdvert);
                } catch (NotFoundException | AuthenticationException | NoConnectionException | ServerResponseException | Resources.NotFoundException e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    final SavingError error = new SavingError(e);
                                    stopLoading();
                                    if (e instanceof Resources.NotFoundException)
                                        mNotFoundDialog = showError(
                                                getString(R.string.fragment_advert_post_error),
                                                error,
                                                null,
                                                ContactsPostFragment.this);
                                    else
                                        mAdvertEditDialog = showError(
                                                getString(R.string.fragment_advert_post_error),
                                                error,
                                                ContactsPostFragment.this,
                                                ContactsPostFragment.this);
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Unwraps the response result as an Advertisement; API exceptions go to the caller's catch.
     */
    private Advertisement getEditAdvert(long id, Map<String, Object> params) throws NotFoundException, AuthenticationException, ServerResponseException, NoConnectionException {
        return (Advertisement) TorvilioApiClient.getInstance()
                .getEditAdvert(id, params)
                .result;
    }

    private boolean isEdit() {
        return mIsEdit;
    }

    /**
     * Removes duplicates from the advert's phones and keeps their order. Example: advert phones
     * ["A", "A", "B"] become ["A", "B"]; a selection of ["A", "B"] is unchanged, but ["B", "A"]
     * counts as changed because list equality depends on order.
     */
    private boolean isPhonesChanged(List<String> phones) {
        final LinkedHashSet<String> advertPhones = new LinkedHashSet<>();
        Collections.addAll(advertPhones, mAdvertisement.getPhoneNumbers());
        return isPhonesChanged(phones, new ArrayList<>(advertPhones));
    }

    private boolean isPhonesChanged(List<String> phones, List<String> comparePhones) {
        // A null comparison list always counts as changed, which is how the first moderation check
        // in saveEditedAdvert passes.
        return comparePhones == null || !(phones.equals(comparePhones));
    }

    /**
     * Saves the phones, and the email when given, into the advert's storage, then sets the saved
     * advert's DRAFT status to NOT_FOR_CHECK. It then opens the photo step with the photo flag
     * true and no edit copy. The free-limit check runs before the save, so its failure stops the
     * save too.
     */
    private void saveAdvert(final Advertisement advertisement, final List<String> phonesToSend, final CharSequence email) {
        startLoading();
        new Thread(TAG + "[CheckPhoneLimits]") {
            @Override
            public void run() {
                try {
                    boolean moderationNeed = isFreeLimitExceed(advertisement, phonesToSend);
                    final Map<String, Object> params = new HashMap<>(2);
                    params.put(PHONE_KEY, TextUtils.join(",", phonesToSend));
                    // A null email is left out, so the server receives only the phone key.
                    if (email != null) {
                        params.put(EMAIL_KEY, email);
                    }
                    Response savedResponse = TorvilioApiClient.getInstance().postSaveAdvert(User.getCurrentUser(),
                            advertisement.getStorageId().nameLowerCased(),
                            advertisement.getId(),
                            params);
                    Advertisement savedAdvert = (Advertisement) savedResponse.result;
                    // The status call uses the storage and id of the saved advert returned by the
                    // server, not those of the input advert.
                    savedResponse = TorvilioApiClient.getInstance().postSetStatus(savedAdvert.getStorageId().nameLowerCased(),
                            savedAdvert.getId(),
                            Advertisement.StatusName.DRAFT,
                            Advertisement.StatusValue.NOT_FOR_CHECK);
                    savedAdvert = (Advertisement) savedResponse.result;

                    // showNextStep only posts to the UI thread, so the success event is sent from
                    // this worker thread right after, before the screen changes.
                    showNextStep(savedAdvert, moderationNeed, true, null);

                    sendClickNextStepEvent("successfully");
                } catch (NotFoundException | AuthenticationException | NoConnectionException | ServerResponseException | Resources.NotFoundException e) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    final SavingError error = new SavingError(e);
                                    stopLoading();
                                    if (e instanceof Resources.NotFoundException)
                                        mNotFoundDialog = showError(
                                                getString(R.string.fragment_advert_post_error),
                                                error,
                                                null,
                                                ContactsPostFragment.this);
                                    else
                                        mAdvertSavingDialog = showError(
                                                getString(R.string.fragment_contacts_post_error),
                                                error,
                                                ContactsPostFragment.this,
                                                ContactsPostFragment.this);
                                    // The failure event is sent only while the fragment is still
                                    // added, from the UI thread.
                                    sendClickNextStepEvent("failed");
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    private boolean isFreeLimitExceed(Advertisement advertisement, List<String> phones) throws NotFoundException, ServerResponseException, AuthenticationException, NoConnectionException {
        // The third argument is passed as null; the result is cast to Boolean and unboxed.
        return (Boolean) TorvilioApiClient.getInstance().postIsFreeLimitExceeded(advertisement.getCategory(), phones, null).result;
    }

    private void showNextStep(final Advertisement advertisement, final boolean isFreeLimitExceed) {
        showNextStep(advertisement, isFreeLimitExceed, mIsDraft, null);
    }

    /**
     * Every step runs on the UI thread inside ThreadSafeRunnable.runSafe, and nothing happens when
     * the activity is gone. It notifies the presenter, clears loading, and replaces the activity
     * content with a photo-attach fragment built from both adverts and the two flags.
     */
    private void showNextStep(final Advertisement advertisement,
                              final boolean isFreeLimitExceed,
                              final boolean showPhotoFragment,
                              final Advertisement editedAdvert) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ThreadSafeRunnable() {
                @Override
                protected void runSafe() {
                    mPresenter.onCreateAdvertFinished(advertisement);
                    stopLoading();
                    final PhotoAttachRouter photoAttachRouter = KoinJavaComponent.get(PhotoAttachRouter.class);
                    final PhotoAttachFragment photoAttachFragment = photoAttachRouter.createInstance(
                            advertisement,
                            editedAdvert,
                            showPhotoFragment,
                            isFreeLimitExceed);
                    ((BaseActivity) getActivity()).replaceContent(photoAttachFragment, true);
                }
            });
        }
    }

    private void startLoading() {
        mIsLoading = true;
        changeLoadingVisibility();
    }

    private void stopLoading() {
        mIsLoading = false;
        changeLoadingVisibility();
    }

    /**
     * On the main thread the view is updated at once; from other threads the update is posted to
     * the view and skipped while no view has been found yet.
     */
    private void changeLoadingVisibility() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoadingView.setVisibility(mIsLoading ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (mLoadingView != null) {
                mLoadingView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.setVisibility(mIsLoading ? View.VISIBLE : View.INVISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Takes the message and button ids from the ErrorConstructor and passes them to the dialog
     * builder below.
     */
    private DialogInterface showError(CharSequence title,
                                      ErrorConstructor error,
                                      DialogInterface.OnClickListener positiveListener,
                                      DialogInterface.OnClickListener negativeListener) {
        return showError(title,
                error.getErrorMessage(),
                error.getPositiveButton(),
                positiveListener,
                error.getNegativeButton(),
                negativeListener);
    }

    private DialogInterface showError(CharSequence title,
                                      CharSequence message,
                                      int positiveButton,
                                      DialogInterface.OnClickListener positiveListener,
                                      int negativeButton,
                                      DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.TorvilioUzbekistanTheme_Dialog)
                .setTitle(title)
                .setMessage(message);
        // A button id of zero means no button. Example: AuthenticationException sets both ids to
        // 0, so the dialog shows only the title and message. Clicking any button the dialog does
        // have also dismisses it.
        if (positiveButton != 0)
            builder.setPositiveButton(positiveButton, positiveListener);
        if (negativeButton != 0)
            builder.setNegativeButton(negativeButton, negativeListener);
        return builder.show();
    }

    /**
     * True only when editing an advert that did not come from a draft.
     */
    private boolean isEditLiveAdvert() {
        return mIsEdit && !mIsDraft;
    }

    /**
     * The step event is sent only for new adverts, never while editing.
     */
    private void sendClickNextStepEvent(final String messageEvent) {
        if (mIsEdit) return;
        final EventParameter eventParameter = new EventParameter("result", messageEvent);
        mCrossPlatformAnalyticsHandler.sendEvent("new_advert_click_step3", eventParameter);
    }

    /**
     * The header and the source are added only when they exist; the event is sent either way.
     */
    private void sendScreenAnalytics() {
        final EditEventParameterAnalyticsModel.Builder builder = EditEventParameterAnalyticsModel.Companion.newBuilder();
        if (mEditedAdvert != null) {
            builder.setHeader(mAnalyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(mEditedAdvert)));
        }
        if (mSource != null) {
            builder.setSource(mSource);
        }
        mCrossPlatformAnalyticsHandler.sendEvent("edit_advert_view_screen_phones", builder.build());
    }

    /**
     * Maps each caught exception type to a message and button ids, and uses the fragment's
     * getString for the texts.
     */
    private class SavingError extends ErrorConstructor {
        private SavingError(Exception exception) {
            super(exception);
        }

        @Override
        public ErrorConstructor constructError() {
            // Not-found and authentication errors show only a message, with no buttons.
            if (mException instanceof NotFoundException) {
                errorMessage = getString(R.string.fragment_contacts_post_error_malformed_url);
                positiveButton = 0;
                negativeButton = 0;
            } else if (mException instanceof AuthenticationException) {
                errorMessage = getString(R.string.fragment_contacts_post_error_authentication);
                positiveButton = 0;
                negativeButton = 0;
            } else if (mException instanceof ServerResponseException) {
                // API codes are checked in order: 200 means the advert could not be saved, 208
                // lists the invalid parameters, and 500 to 511 inclusive shows an internal error
                // and reports the exception. Any other code shows the exception's message, or a
                // generic text when that message is null.
                if (((ServerResponseException) mException).getApiErrorCode() == 200)
                    errorMessage = getString(R.string.fragment_contacts_post_error_unable_to_save_advert);
                else if (((ServerResponseException) mException).getApiErrorCode() == 208)
                    errorMessage = serverValidationFallen((ServerResponseException) mException);
                else if (((ServerResponseException) mException).getApiErrorCode() >= 500 &&
                        ((ServerResponseException) mException).getApiErrorCode() <= 511) {
                    errorMessage = getString(R.string.fragment_adverts_post_error_internal);
                    Analytics.getInstance().sendException(mException.getLocalizedMessage());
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
         * Builds the text from the keys of the errors map and ignores its values. Example: a
         * single key "price" gives "<label> <invalid text>"; two keys give the invalid text once,
         * then each label on its own line, in keySet order.
         */
        private String serverValidationFallen(ServerResponseException exception) {
            final StringBuilder errorText = new StringBuilder();
            // A missing raw body or a missing errors key falls back to the unknown-response
            // message.
            if (exception.getRaw() != null && exception.getRaw().containsKey(ERRORS_LIST_KEY)) {
                //noinspection unchecked
                Map<String, Map<String, Object>> errorsMap = (Map<String, Map<String, Object>>) exception.getRaw().get(ERRORS_LIST_KEY);
                boolean isFirst = true;
                for (String parameterName : errorsMap.keySet()) {
                    String hintText = null;
                    //если мы не знаем именно о каком параметре идет речь, мы пишем слагом
                    //конечно, стремно, но лучше показать что это слаг, чем не показать совсем
                    final Parameter parameter = TorvilioApiClient.getInstance().getParameter(parameterName);
                    if (parameter != null)
                        hintText = parameter.getFormLabel();

                    if (hintText == null)
                        hintText = parameterName;

                    // With one error the label comes before the invalid-value text; with several,
                    // that text heads the list only once, controlled by isFirst.
                    if (errorsMap.size() == 1) {
                        errorText.append(hintText);
                        errorText.append(' ');
                        errorText.append(getString(R.string.fragment_advert_post_error_invalid_parameter_value));
                    } else {
                        if (isFirst) {
                            isFirst = false;
                            errorText.append(getString(R.string.fragment_advert_post_error_invalid_parameter_value));
                        }
                        errorText.append("\n");
                        errorText.append(hintText);
                    }
                }
            } else {
                errorText.append(getString(R.string.fragment_contacts_post_error_unknown_server_response));
            }

            return errorText.toString();
        }
    }
}
