/*
 * Runs the parameters step of posting or editing an advert. It loads the category tree on a
 * background thread into an expandable spinner and asks a view model to load the chosen category's
 * parameters, which are bound to a list adapter. The Next button validates the adapter's values
 * locally. A worker thread then creates the advert, asks for an edit copy, or saves it through the
 * API client, and finally swaps this screen for the contacts step. Failed calls become alert
 * dialogs whose buttons come back through onClick and rerun the same flow. The selected category,
 * spinner positions, the created advert and the loading flag are shared between worker threads and
 * the UI thread.
 */
package uz.torvilio.post.params;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import kotlin.Lazy;
import kotlin.Unit;

import kz.albevo.archextension.extensions.LiveDataExtensionKt;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.Section;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.extension.ActivityExtensionKt;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.GoogleAnalyticsTrackers;
import uz.torvilio.analytics.Measure;
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider;
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler;
import uz.torvilio.analytics.domain.EventHeader;
import uz.torvilio.analytics.domain.edit.EditAdvertAnalyticsFacade;
import uz.torvilio.analytics.domain.post.PostEventParameterUseCase;
import uz.torvilio.analytics.domain.post.PostEventUseCaseBuilder;
import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.data.ObservableHandler;
import uz.torvilio.post.AdvertPostStep;
import uz.torvilio.post.MovingCategoryDelegate;
import uz.torvilio.post.PostAdvertScreenListener;
import uz.torvilio.post.SubscriptionListener;
import uz.torvilio.post.contacts.ContactsPostFragment;
import uz.torvilio.post.contacts.ContactsPostRouter;
import uz.torvilio.post.create.AdvertCreateActivity;
import uz.torvilio.post.domain.PostAdvertData;
import uz.torvilio.post.domain.PostAdvertRepository;
import uz.torvilio.post.domain.analytics.AdvertPostAnalyticsHandler;
import uz.torvilio.post.duplicate.DuplicatedAdvertDialogListener;
import uz.torvilio.post.duplicate.presentation.DuplicatedAdvertBottomSheetFragment;
import uz.torvilio.post.duplicate.presentation.DuplicatedAdvertBottomSheetRouter;
import uz.torvilio.post.params.adapter.AdvertPostAdapter;
import uz.torvilio.post.params.adapter.PostParameterListener;
import uz.torvilio.post.selectparam.ParameterSelectionViewModel;
import uz.torvilio.post.selectparam.validator.ValidateParametersData;
import uz.torvilio.post.selectparam.validator.ValidateParametersDelegate;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.ui.adapter.CategoryAdapter;
import uz.torvilio.ui.fragment.BaseAdverPostDialogFragment;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.ui.widget.ExpandableSpinner;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.ErrorConstructor;
import uz.torvilio.util.ReflectionHelper;

/**
 * The host must be AdvertCreateActivity, because onAttach throws for any other context. One
 * instance listens to spinner selection, alert and dialog-fragment buttons, observable screen
 * updates, adapter parameter clicks, the Next button and the duplicate-advert sheet, and tells
 * them apart by the interface method that is called.
 */
public class AdvertPostParamsFragment extends BaseFragment
        implements ExpandableSpinner.OnItemSelectedListener, DialogInterface.OnClickListener,
        BaseAdverPostDialogFragment.DialogChoiceListener, Observer, SubscriptionListener, PostParameterListener, View.OnClickListener, DuplicatedAdvertDialogListener {
    /**
     * Besides tagging log lines, this value prefixes the names of the category-loading and
     * advert-creation worker threads.
     */
    private static final String TAG = Logger.makeLogTag(AdvertPostParamsFragment.class.getSimpleName());

    private static final String SITE_CREATION_URL = "https://adverts.example/a/new";
    /**
     * The %d placeholder takes the edited advert's id in onPositiveClicked when the
     * closed-category dialog offers to continue on the site.
     */
    private static final String SITE_EDIT_URL_FORMAT = "https://adverts.example/my/edit/?aid=%d";
    private static final String ALERT_DIALOG_FRAGMENT_TAG = "alert_dialog";
    /**
     * Key in a ServerResponseException's raw map whose value is cast to a map from parameter name
     * to message by serverValidationFallen.
     */
    private static final String ERRORS_LIST_KEY = "errors_list";
    /**
     * getPostEventHeader passes the value under this key as the city argument and the value under
     * REGION_NAME as the region argument of the analytics header.
     */
    private static final String REGION_KEY = "region.list";
    private static final String REGION_NAME = "region";
    /**
     * One of these two names is reported to the screen listener in update, chosen by whether an
     * advert is being edited.
     */
    private static final String CURRENT_EDIT_SCREEN = "edit_advert_view_screen_detail";
    private static final String NEW_ADVERT_SCREEN_NAME = "new_advert_param";
    /**
     * If validation flags PRICE_USER_KEY, addPriceCurrencyErrors copies the changed currency value
     * into the error map under PRICE_CURRENCY_KEY.
     */
    private static final String PRICE_CURRENCY_KEY = "price.currency";
    private static final String PRICE_USER_KEY = "price-user";
    /**
     * When this key is among the validation errors and the selected category id equals
     * AUTO_CARS_CATEGORY_ID, openMarkSelection opens its selection screen.
     */
    private static final String MARK_PARAM_KEY = "auto.car.mm";
    private static final String DUPLICATED_ADVERT_DIALOG_TAG = "duplicated_advert_dialog_tag";
    /**
     * isAutoUsedCarCategory, and through it isPostStep, compare mSelectedCatId against this id.
     */
    private static final long AUTO_CARS_CATEGORY_ID = 2L;

    /**
     * The same 250 ms is used for the list fade-in in bindParametersResult and for the progress
     * bar timing written in the static block.
     */
    private static final long RECYCLER_VIEW_ANIMATION_DURATION = 250;

    static {
        // Through ReflectionHelper, with a null target, this writes 250 into the fields named
        // MIN_SHOW_TIME and MIN_DELAY of ContentLoadingProgressBar. The write runs once, when the
        // class loads. Any exception is only logged, and the progress bar keeps its own values.
        try {
            ReflectionHelper.setInt(null, "MIN_SHOW_TIME",
                    ContentLoadingProgressBar.class,
                    (int) RECYCLER_VIEW_ANIMATION_DURATION);
            ReflectionHelper.setInt(null, "MIN_DELAY",
                    ContentLoadingProgressBar.class,
                    (int) RECYCLER_VIEW_ANIMATION_DURATION);
        } catch (Exception e) {
            Logger.w(TAG, "couldn't override ContentLoadingProgressBar's default show/hide time", e);
        }
    }

    /**
     * This is -1 when PostAdvertData has no category id. Otherwise initCategorySpinner sets it,
     * initParametersAdapter* updates it, and it feeds validation, analytics labels and the
     * duplicate-category check in sendChooseCategoryEvent.
     */
    private long mSelectedCatId;
    /**
     * These are the spinner positions of the current selection. The child position is -1 when the
     * auto truck group item itself was picked.
     */
    private int mSelectedCategoryGroupPos;
    private int mSelectedCategoryChildPos;
    /**
     * onClick(DialogInterface, int) compares dialogs by identity against these handles to decide
     * what a button means. mAdvertEditDialog also holds the no-connection dialog.
     */
    private DialogInterface mNotFoundDialog;
    private DialogInterface mAdvertEditDialog;
    private DialogInterface mAdvertCreationDialog;
    private DialogInterface mAdvertSavingDialog;
    private FrameLayout mCategorySpinnerContainerFrameLayout;
    private View mLoadingView;
    private ExpandableSpinner mCategorySpinner;
    private RecyclerView mRecyclerView;
    private AdvertPostAdapter mDataAdapter;
    /**
     * changeLoadingVisibility may post a runnable that reads this flag only when it runs, so the
     * view shows the latest value rather than the one at posting time.
     */
    private boolean mIsLoading;
    private CategoryAdapter mCategoryAdapter;
    /**
     * The worker thread sets this after a create or edit-copy call succeeds. On a later Next press
     * in the same category it is reused, so the advert is not created again.
     */
    private Advertisement mCreatedAdvertisement;
    private Advertisement mEditedAdvert;
    private boolean mIsEdit;
    private boolean mIsDraft;
    /**
     * The repository is read once, when the field is initialised. The result supplies the edited
     * advert, the draft and edit flags, the preset category id and the analytics source.
     */
    private PostAdvertData mPostAdvertData = KoinJavaComponent.get(PostAdvertRepository.class).readPostAdvertData();
    private final AdvertPostAnalyticsHandler mAdvertPostAnalyticsHandler = KoinJavaComponent.get(AdvertPostAnalyticsHandler.class);
    private final EditAdvertAnalyticsFacade mEditAdvertAnalyticsFacade = KoinJavaComponent.get(EditAdvertAnalyticsFacade.class);
    private RentTermAdvertPostAnalyticsDelegate mRentTermAdvertPostAnalyticsDelegate  = KoinJavaComponent.get(RentTermAdvertPostAnalyticsDelegate.class);
    /**
     * The router is resolved lazily, only when the duplicate-advert sheet is first shown.
     */
    private Lazy<DuplicatedAdvertBottomSheetRouter> mDuplicatedAdvertBottomSheetRouter = KoinJavaComponent.inject(DuplicatedAdvertBottomSheetRouter.class);
    private AnalyticsHeaderProvider mAnalyticsHeaderProvider;
    private CrossPlatformAnalyticsHandler mAnalyticsHandler;
    private ObservableHandler mObservableHandler;
    private final Analytics mAnalytics = KoinJavaComponent.get(Analytics.class);
    private MovingCategoryDelegate mMovingCategoryDelegate = KoinJavaComponent.get(MovingCategoryDelegate.class);
    private ValidateParametersDelegate mValidateParametersDelegate = KoinJavaComponent.get(ValidateParametersDelegate.class);
    private AdvertPostParamsViewModel mAdvertPostParamsViewModel;
    private ParameterSelectionViewModel mParameterSelectionViewModel;
    /**
     * This holds the view lifecycle owner for which the dependent-value observers were registered,
     * so observeDependentParameterValues adds them only once per view.
     */
    private LifecycleOwner mDependentValuesOwner;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps the adapters, the loaded category tree and
        // mCreatedAdvertisement across configuration changes, which is why onViewCreated and
        // initCategorySpinner reuse non-null adapters instead of rebuilding them.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // After recreation, the closed-category dialog fragment survives by its tag, but this
        // fragment is its listener. The listener and texts are set again here, with the same
        // edit-or-new message choice as in initCategorySpinner.
        if (savedInstanceState != null) {
            BaseAdverPostDialogFragment alertFragment = getAlertDialog();
            if (alertFragment != null) {
                final int message;
                if (mEditedAdvert == null) {
                    message = R.string.fragment_advert_post_this_category_not_allowed;
                } else {
                    message = R.string.fragment_advert_post_this_category_not_editable;
                }
                alertFragment.setTitle(R.string.fragment_advert_post_sorry)
                        .setMessage(message)
                        .setPositiveButton(R.string.fragment_advert_post_open_site)
                        .setNegativeButton(R.string.fragment_advert_post_close)
                        .setDialogChoiceListener(this);
            }
        }
        // This runs after onViewCreated, so getViewLifecycleOwner is available for the parameter
        // and duplicate-advert observers.
        initObservers(mAdvertPostParamsViewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null edited advert marks edit mode throughout this class. The draft flag later
        // disables the observable subscription and skips the edit-copy call.
        mEditedAdvert = mPostAdvertData.getEditedAdvert();
        mIsDraft = mPostAdvertData.isFromDraft();
        mIsEdit = mPostAdvertData.isEdit();
        // The parameters view model is scoped to this fragment. The selection view model is shared
        // with the host activity, so selection screens and this list exchange dependent values
        // through it.
        mAdvertPostParamsViewModel = ViewModelCompat.getViewModel(this, AdvertPostParamsViewModel.class);
        mParameterSelectionViewModel = SharedViewModelCompat.getSharedViewModel(this, ParameterSelectionViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advert_post, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AdvertCreateActivity) {
            // The handlers are fetched at attach time, before onResume and onPause use
            // mObservableHandler.
            injectData();
        } else {
            throw new RuntimeException("AdvertPostParamsFragment is used to work in AdvertCreateActivity.");
        }
    }

    private void injectData() {
        mAnalyticsHeaderProvider = KoinJavaComponent.get(AnalyticsHeaderProvider.class);
        mAnalyticsHandler = KoinJavaComponent.get(CrossPlatformAnalyticsHandler.class);
        mObservableHandler = KoinJavaComponent.get(ObservableHandler.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title shows edit mode when an edited advert exists; both operands of the following
        // check test the same thing.
        boolean isEditAdvert = mEditedAdvert != null;
        AdvertCreateActivity activity = (AdvertCreateActivity) getActivity();
        if (activity == null) {
            return;
        }
        // set title
        activity.setActionbarTitle(isEditAdvert || isEditAdvert() ?
                R.string.fragment_advert_post_toolbar_title_edit :
                R.string.fragment_advert_post_parameters_toolbar_title);
        activity.setHomeCrossButton();


        // This subscription is paired with the unsubscribe in onPause; canSubscribe and
        // canUnsubscribe let the handler skip drafts.
        mObservableHandler.subscribe(this, this);
        // This restores the adapter state that onPause saved into the view model through
        // updateParameterState.
        mDataAdapter.setState(mAdvertPostParamsViewModel.getParameterState());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoadingView = view.findViewById(R.id.fragment_advert_post_loading_view);

        // Because the instance is retained, the adapter is built once. It gets the edited advert
        // for prefilling, and its dependent-parameter clicks come back to onValueClicked.
        if (mDataAdapter == null) {
            mDataAdapter = new AdvertPostAdapter(getResources(), mEditedAdvert);
            mDataAdapter.setDependentParameterClickListener(this);
        }

        initCategorySpinner(view);
        Button nextButton = view.findViewById(R.id.fragment_advert_post_button_next);
        mRecyclerView = view.findViewById(R.id.fragment_advert_post_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setAdapter(mDataAdapter);
        // The listener hides the keyboard on any touch of the list and returns false, so scrolling
        // and taps still reach the RecyclerView.
        mRecyclerView.setOnTouchListener((v, event) -> {
            ActivityExtensionKt.hideKeyboard(requireActivity());
            return false;
        });
        nextButton.setOnClickListener(this);

        // mIsFirstOpen limits the categories screen-view event to the first opening, while the
        // parameters-step analytics below are sent on every view creation.
        if (mIsFirstOpen) {
            mAnalytics.sendScreenView(Measure.Screen.AdvertPostCategories,
                    GoogleAnalyticsTrackers.Target.APP);
        }

        mAdvertPostAnalyticsHandler.sendAnalytics(AdvertPostStep.PARAMETERS_STEP, mIsEdit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.hideKeyboard(getActivity(), getView());
        // mCategorySpinner stays null when category loading has not yet reached
        // setupCategorySpinnerUI or ended in the closed-category dialog. Otherwise the old spinner
        // is detached so it stops calling back into this fragment.
        if (mCategorySpinner == null) {
            return;
        }
        mCategorySpinner.setAdapter(null);
        mCategorySpinner.setOnItemSelectedListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog fragment can outlive this fragment, so its listener is cleared to keep button
        // presses from reaching a destroyed instance.
        BaseAdverPostDialogFragment alertFragment = getAlertDialog();
        if (alertFragment != null) {
            alertFragment.setDialogChoiceListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(getContext(), getView());
        // Unsubscribe before saving the adapter states into the view model, so onResume can
        // restore them with setState.
        mObservableHandler.unsubscribe(this, this);
        // update param state
        updateParameterState();
    }

    @Override
    public void onItemSelected(@NonNull ExpandableSpinner adapter, int groupPos, int childPos) {
        if (mDataAdapter == null) {
            mDataAdapter = new AdvertPostAdapter(getResources());
            mDataAdapter.setDependentParameterClickListener(this);
        }

        // Choosing the same position again is ignored only if the adapter already holds data.
        // Restoring the saved positions on a fresh adapter with no data still loads parameters.
        if (mSelectedCategoryGroupPos == groupPos &&
                mSelectedCategoryChildPos == childPos && mDataAdapter.getData() != null) {
            return;
        }

        // The event is sent before mSelectedCatId changes, so sendChooseCategoryEvent compares the
        // new choice against the old category and skips it when they match.
        sendChooseCategoryEvent(groupPos, childPos, false);

        mSelectedCategoryGroupPos = groupPos;
        mSelectedCategoryChildPos = childPos;

        // Old parameters and errors are cleared before the new load starts. initParametersAdapter
        // shows the loading view until bindParametersResult stops it.
        mDataAdapter.clearData();
        mDataAdapter.notifyDataSetChanged();
        mDataAdapter.setErrors(null);
        initParametersAdapter(groupPos, childPos);
    }

    @Override
    public void onAutoTruckCategoryItemSelected(@NonNull ExpandableSpinner expandableSpinner, int groupPos, int childPos) {
        if (mDataAdapter == null) {
            mDataAdapter = new AdvertPostAdapter(getResources());
            mDataAdapter.setDependentParameterClickListener(this);
        }

        // The auto truck item sits at group level, so only the group position is compared, and the
        // child position is stored as -1.
        if (mSelectedCategoryGroupPos == groupPos &&
                mDataAdapter.getData() != null) {
            return;
        }

        sendChooseCategoryEvent(groupPos, childPos, true);

        mSelectedCategoryGroupPos = groupPos;
        mSelectedCategoryChildPos = -1;

        mDataAdapter.clearData();
        mDataAdapter.notifyDataSetChanged();
        mDataAdapter.setErrors(null);
        initParametersAdapterForAutoTruckCategory(groupPos);
    }

    /**
     * An empty selection leaves the current category and parameters unchanged.
     */
    @Override
    public void onNothingSelected(@NonNull ExpandableSpinner adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The creation dialog handle is dropped after any button, while the saving and edit
        // handles persist. Positive always reruns the whole validation and send flow. The
        // not-found dialog reacts only to its negative button, which closes the activity.
        if (mAdvertCreationDialog == dialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                checkDataAndCreateAdvert();
            } else {
                dialog.dismiss();
            }
            mAdvertCreationDialog = null;
        } else if (mAdvertSavingDialog == dialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                checkDataAndCreateAdvert();
            } else {
                dialog.dismiss();
            }
        } else if (mAdvertEditDialog == dialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                checkDataAndCreateAdvert();
            } else {
                dialog.dismiss();
            }
        } else if (mNotFoundDialog == dialog) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_advert_post_button_next:
                // Next and the duplicate sheet's current-advert button both go through
                // checkDataAndCreateAdvert.
                checkDataAndCreateAdvert();
                break;
        }
    }

    /**
     * @see BaseAdverPostDialogFragment.DialogChoiceListener
     */
    @Override
    public void onPositiveClicked(DialogInterface dialog) {
        // A new advert opens the site's creation page, while an edited one opens its edit page
        // with the advert id. The closed-category event carries the selected category id as its
        // action, and the activity then closes.
        if (mEditedAdvert == null) {
            AppUtils.startBrowserIntent(getActivity(), SITE_CREATION_URL);
        } else {
            AppUtils.startBrowserIntent(getActivity(),
                    String.format(SITE_EDIT_URL_FORMAT, mEditedAdvert.getId()));
        }
        mAnalytics.sendEvent(Measure.Event.ClosedCategoryOpenSite.setAction(mSelectedCatId+""));
        getActivity().finish();
    }

    @Override
    public void onNegativeClicked(DialogInterface dialog) {
        mAnalytics.sendEvent(Measure.Event.ClosedCategoryClose.setAction(mSelectedCatId+""));
        getActivity().finish();
    }

    private BaseAdverPostDialogFragment getAlertDialog() {
        // Returns null when no closed-category dialog with this tag is attached.
        return (BaseAdverPostDialogFragment)
                getFragmentManager().findFragmentByTag(ALERT_DIALOG_FRAGMENT_TAG);
    }

    private void checkDataAndCreateAdvert() {
        // A null adapter or null selected values show an error dialog and report a
        // NullPointerException to the view model, without sending anything. Both dialogs pass zero
        // for both buttons, so showError adds neither.
        if (mDataAdapter != null) {
            startLoading();
            Map<String, Object> selectedValues = mDataAdapter.getSelectedValues();
            if (selectedValues == null) {
                stopLoading();
                mAdvertPostParamsViewModel.onNewAdvertPostParamsError(new NullPointerException("AdvertPostAdapter.getSelectedValues() is null"));
                showError(
                        R.string.fragment_advert_post_error,
                        R.string.fragment_advert_post_error_states_null,
                        0,
                        null,
                        0,
                        null
                );
                return;
            }
            // All selected values are validated, but only changed values plus removed fields are
            // sent. putAll lets a removed field override a changed one with the same key.
            ValidateParametersData validatedResult = mValidateParametersDelegate.validateParameters(mDataAdapter.getData(), selectedValues, null, requireContext(), mSelectedCatId);
            Map<String, String> errorParams = validatedResult.getErrors();
            changePositionFocus(validatedResult.getFocus());
            Map<String, Object> selectedParams = mDataAdapter.getChangedValues();
            selectedParams.putAll(mDataAdapter.getRemovedFields());
            // Reading the moderated-changed flag here lets createAdvertAndSend choose between
            // saving an edited advert directly and requesting an edit copy.
            boolean isModeratedChanged = mDataAdapter.isModeratedChanged();
            AppUtils.hideKeyboard(getContext(), getView());
            // A non-null error map counts as failure. Rent-term values are merged before the
            // rent-term errors are computed, because that computation reads the merged map. The
            // same maps then feed the analytics calls.
            if (errorParams != null) {
                stopLoading();
                mDataAdapter.setErrors(errorParams);
                addRentTermsSelectedValues(selectedParams);
                addPriceCurrencyErrors(errorParams, selectedParams.get(PRICE_CURRENCY_KEY));
                addRentTermsErrors(selectedParams, errorParams);
                if (mPostAdvertData.isEditLiveAdvert()) {
                    String source = mPostAdvertData.getSource();
                    mEditAdvertAnalyticsFacade.sendErrorParams(selectedParams, errorParams, source);
                }
                if (!mPostAdvertData.isEdit()) {
                    mAdvertPostAnalyticsHandler.sendErrorStateAnalytics(selectedParams, errorParams, mIsEdit);
                }
                sendClickedNextStepEvent("validation_error");
                // For the auto cars category, a missing mark reopens its selection screen after
                // the errors are shown.
                openMarkSelection(errorParams);
                return;
            }
            // Connectivity is checked only after local validation passes. The no-connection
            // dialog's Retry comes back here through mAdvertEditDialog.
            if (!isInetConnected()) {
                stopLoading();
                showNoConnectionDialog();
                return;
            }

            createAdvertAndSend(selectedParams, isModeratedChanged);
        } else {
            // A null adapter shows a dialog with no buttons and reports the error to the view
            // model.
            showError(
                    R.string.fragment_advert_post_error,
                    R.string.fragment_advert_post_error_data_adapter_null,
                    0,
                    null,
                    0,
                    null
            );
            mAdvertPostParamsViewModel.onNewAdvertPostParamsError(new NullPointerException("AdvertPostAdapter is null"));
        }
    }

    private void openMarkSelection(@NonNull Map<String, String> errorParams) {
        // This path is the same one a tap on the mark field takes through onValueClicked.
        if (errorParams.containsKey(MARK_PARAM_KEY) && isAutoUsedCarCategory()) {
            mParameterSelectionViewModel.onDependentValueClicked(MARK_PARAM_KEY);
        }
    }

    private boolean isPostStep() {
        return isAutoUsedCarCategory();
    }

    private boolean isAutoUsedCarCategory() {
        return mSelectedCatId == AUTO_CARS_CATEGORY_ID;
    }

    private void changePositionFocus(int focusPosition) {
        // -1 from the validator means there is no field to focus or scroll to.
        if (focusPosition != -1) {
            mDataAdapter.requestFocusAt(focusPosition);
            mRecyclerView.smoothScrollToPosition(focusPosition);
        }
    }

    private void createAdvertAndSend(final Map<String, Object> params, final boolean isModeratedChanged) {
        startLoading();

        // A Section group stands for its child category. Any other group, such as the auto truck
        // category moved up by the delegate, is itself the category.
        int groupPos = mCategorySpinner.getSelectedGroupPosition();
        int childPos = mCategorySpinner.getSelectedChildPosition();


        final Category category;
        if (mCategoryAdapter.getGroup(groupPos) instanceof Section) {
            category = mCategoryAdapter.getChild(groupPos, childPos);
        } else {
            category = mCategoryAdapter.getGroup(groupPos);
        }

        // The worker follows this order. With an advert already created in the same category, a
        // new post saves it and an edit asks for a new edit copy. A draft or unmoderated edit
        // saves the edited advert directly, a moderated edit asks for an edit copy, and a new post
        // creates the advert first. For example, when a save fails after the create call, Retry
        // reuses mCreatedAdvertisement instead of posting a second advert.
        new Thread(TAG + "[AdvertCreation]") {
            @Override
            public void run() {
                if (mCreatedAdvertisement != null && mCreatedAdvertisement.getCategory() == category.getId()) {
                    if (mEditedAdvert == null) {
                        saveAdvertGoNext(mCreatedAdvertisement, params);
                    } else {
                        createAdvertToEdit(mEditedAdvert, params);
                    }
                } else if (mEditedAdvert != null) {
                    if (mIsDraft || !isModeratedChanged) {
                        saveAdvertGoNext(mEditedAdvert, params);
                    } else {
                        createAdvertToEdit(mEditedAdvert, params);
                    }
                } else {
                    createAdvert(category, params);
                }
            }
        }.start();
    }

    /**
     * Runs on the advert-creation worker thread. The returned edit copy is stored so a retry can
     * reuse it, and the original and the copy both go to the contacts step. Either not-found
     * exception opens a dialog whose negative button closes the activity. Other failures open the
     * edit dialog, whose positive button retries.
     */
    private void createAdvertToEdit(Advertisement advertToEdit, Map<String, Object> params) {
        try {
            Advertisement advert = TorvilioApiClient.getInstance().getEditAdvert(advertToEdit.getId(), params).result;
            mCreatedAdvertisement = advert;
            showNextStep(advertToEdit, advert);
        } catch (final NotFoundException | AuthenticationException | NoConnectionException | ServerResponseException | Resources.NotFoundException exception) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have detached while the request ran, so the dialog is
                    // skipped in that case.
                    if (!isAdded()) {
                        return;
                    }
                    CreatingError creatingError = new CreatingError(exception);
                    stopLoading();
                    if (exception instanceof NotFoundException || exception instanceof Resources.NotFoundException) {
                        mNotFoundDialog = showError(R.string.fragment_advert_post_error,
                                creatingError,
                                null,
                                AdvertPostParamsFragment.this);
                    } else {
                        mAdvertEditDialog = showError(R.string.fragment_advert_post_error,
                                creatingError,
                                AdvertPostParamsFragment.this,
                                AdvertPostParamsFragment.this);
                    }
                }
            });
        }
    }

    private void createAdvert(Category category, Map<String, Object> params){
        try {
            // The advert is created by category name, and the parameters are then saved into it on
            // the same thread. Resources.NotFoundException is not caught here, unlike in the other
            // two calls.
            Advertisement advert = TorvilioApiClient.getInstance().postNewAdvert(category.getName()).result;
            mCreatedAdvertisement = advert;
            saveAdvertGoNext(mCreatedAdvertisement, params);
        } catch (final NotFoundException | AuthenticationException | NoConnectionException | ServerResponseException exception) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    CreatingError creatingError = new CreatingError(exception);
                    stopLoading();
                    mAdvertCreationDialog = showError(R.string.fragment_advert_post_error,
                            creatingError,
                            AdvertPostParamsFragment.this,
                            AdvertPostParamsFragment.this);
                    mAdvertPostParamsViewModel.onNewAdvertPostParamsError(exception);
                }
                });
        }
    }

    /**
     * The success event is sent before the save call, and sendClickedNextStepEvent skips it in
     * edit mode. The save call gets the current user, the advert's storage id name in lower case,
     * its id and the parameters.
     */
    private void saveAdvertGoNext(Advertisement advert, Map<String, Object> params) {
        sendClickedNextStepEvent("validation_success");
        try {
            Advertisement savedAdvert = TorvilioApiClient.getInstance().postSaveAdvert(User.getCurrentUser(),
                    advert.getStorageId().nameLowerCased(), advert.getId(), params).result;
            showNextStep(savedAdvert);
        } catch (final NotFoundException | AuthenticationException | ServerResponseException | NoConnectionException | Resources.NotFoundException exception) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    SavingError savingError = new SavingError(exception);

                    stopLoading();
                    mAdvertPostParamsViewModel.onNewAdvertPostParamsError(exception);
                    if (exception instanceof Resources.NotFoundException) {
                        mNotFoundDialog = showError(R.string.fragment_advert_post_error,
                                savingError,
                                null,
                                AdvertPostParamsFragment.this);
                    } else {

                        mAdvertSavingDialog = showError(R.string.fragment_advert_post_error,
                                savingError,
                                AdvertPostParamsFragment.this,
                                AdvertPostParamsFragment.this);
                    }
                }
            });
        } catch (NullPointerException e) {
            Logger.e(TAG, e.getLocalizedMessage(), e);
            mAdvertPostParamsViewModel.onNewAdvertPostParamsError(e);
            mAnalytics.sendException(e.getLocalizedMessage());
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) return;
                    stopLoading();
                    showError(R.string.fragment_advert_post_error,
                            R.string.fragment_advert_post_error_unable_to_save_advert,
                            0,
                            null,
                            R.string.dialog_button_ok,
                            null);
                }
            });
        }
    }

    private void showNextStep(Advertisement savedAdvert) {
        // A duplicate result keeps this screen open, and the view model then triggers the
        // duplicate-advert sheet through the similar-advert LiveData. Any other result, including
        // null, moves on to contacts without an edit copy.
        if (savedAdvert != null && savedAdvert.isDuplicate()) {
            mAdvertPostParamsViewModel.onSimilarAdvertSaved(savedAdvert);
            stopLoading();
        } else{
            showNextStep(savedAdvert, null);
        }
    }

    private void showNextStep(final Advertisement advert, final Advertisement editAdvert) {
        // This is posted to the UI thread because callers run on the worker thread. The contacts
        // fragment comes from the router with the advert and the optional edit copy.
        runOnUIThread(new ThreadSafeRunnable() {
            @Override
            protected void runSafe() {
                stopLoading();
                ContactsPostFragment fragment = ((ContactsPostRouter) KoinJavaComponent.get(ContactsPostRouter.class))
                        .createInstance(advert, editAdvert);
                ((BaseActivity) getActivity()).replaceContent(fragment,true);
            }
        });
    }

    /**
     * mSelectedCatId is updated before the view model starts loading. The result arrives through
     * getParamsLiveData in bindParametersResult, which stops the loading view.
     */
    private void initParametersAdapter(final int groupPos, final int childPos) {
        startLoading();
        Category category = mCategoryAdapter.getChild(groupPos, childPos);
        mSelectedCatId = category.getId();
        mAdvertPostParamsViewModel.onLoadParameters(category, isEditAdvert());
        mParameterSelectionViewModel.onCategoryChanged(mSelectedCatId);
        mAnalytics.sendEvent(Measure.Event.CategoryChange.setLabel(category.getId() + ""));
    }

    /**
     * Same as initParametersAdapter, but the group item itself is the category.
     */
    private void initParametersAdapterForAutoTruckCategory(final int groupPos) {
        startLoading();
        Category category = mCategoryAdapter.getGroup(groupPos);
        mSelectedCatId = category.getId();
        mAdvertPostParamsViewModel.onLoadParameters(category, isEditAdvert());
        mParameterSelectionViewModel.onCategoryChanged(mSelectedCatId);
        mAnalytics.sendEvent(Measure.Event.CategoryChange.setLabel(category.getId() + ""));
    }

    private void bindParametersResult(ParameterResult result) {
        // The list is set fully transparent and faded back to opaque over
        // RECYCLER_VIEW_ANIMATION_DURATION each time parameters arrive.
        ViewCompat.setAlpha(mRecyclerView, 0);
        ViewCompat.animate(mRecyclerView).setDuration(RECYCLER_VIEW_ANIMATION_DURATION)
                .alpha(1f).start();

        List<Parameter> data = result.getParameters();
        Category category = result.getCategory();
        // An empty result clears the adapter. Otherwise the rent-term dependent parameters are
        // given to the adapter before setData.
        if (data.isEmpty()) {
            // clear adapter data after loading parameters with empty list
            mDataAdapter.clearData();
        } else {
            mDataAdapter.setRentTermsDependentParameters(result.getRentTermsDependentParameters());
            mDataAdapter.setData(data, category);
        }
        // The dependent-value observers are registered on the first result for each view. The
        // selection view model is then told the parameters are loaded, and the list is redrawn
        // once.
        observeDependentParameterValues();
        mParameterSelectionViewModel.onParametersLoaded();
        mDataAdapter.notifyDataSetChanged();
        stopLoading();
    }

    private void showSimilarAdvertDialog(){
        // The sheet reports back through DuplicatedAdvertDialogListener. Its current-advert choice
        // reruns the Next flow.
        DuplicatedAdvertBottomSheetFragment fragment = mDuplicatedAdvertBottomSheetRouter.getValue().newInstance();
        fragment.setDuplicatedAdvertDialogListener(this);
        fragment.show(getParentFragmentManager(), DUPLICATED_ADVERT_DIALOG_TAG);
    }

    private void observeDependentParameterValues() {
        // Observers are added once per view.
        if (mDependentValuesOwner == getViewLifecycleOwner()) {
            return;
        }
        mDependentValuesOwner = getViewLifecycleOwner();
        // Mark and region-city values update a single state in the view model and the adapter's
        // field. Mark-model values use the dependent-state update instead. Modification values
        // reach only the view model.
        mParameterSelectionViewModel.getMarkLiveData().observe(getViewLifecycleOwner(), value -> {
            if (value == null){
                return;
            }
            mAdvertPostParamsViewModel.onStateUpdated(value);
            mDataAdapter.setDependentParameterValue(value);
        });
        mParameterSelectionViewModel.getMarkModelLiveData().observe(getViewLifecycleOwner(), value -> {
            if (value == null){
                return;
            }
            mAdvertPostParamsViewModel.onDependentStateUpdated(value);
            mDataAdapter.setDependentParameterValue(value);
        });
        mParameterSelectionViewModel.getModificationLiveData().observe(getViewLifecycleOwner(), value -> {
            if (value == null){
                return;
            }
            mAdvertPostParamsViewModel.onDependentStatesUpdated(value);
        });
        mParameterSelectionViewModel.getRegionCityLiveData().observe(getViewLifecycleOwner(), value -> {
            if (value == null){
                return;
            }
            mAdvertPostParamsViewModel.onStateUpdated(value);
            mDataAdapter.setDependentParameterValue(value);
        });
        // For the auto cars category, the incoming map is merged with the adapter's current states
        // and written back into the adapter.
        mParameterSelectionViewModel.getSelectedParamsLiveData().observe(getViewLifecycleOwner(), value -> {
            if (value == null){
                return;
            }
            mAdvertPostParamsViewModel.onDependentStatesUpdated(value);
            if (isPostStep()) {
                handlePostStepSelectedValues(value);
            }
        });
    }

    private void initObservers(AdvertPostParamsViewModel vm){
        vm.getParamsLiveData().observe(getViewLifecycleOwner(), this::bindParametersResult);
        AdvertPostParamsViewModel viewModel = vm;
        // The callback returns Unit.INSTANCE because the extension takes a Kotlin function
        // returning Unit.
        LiveDataExtensionKt.observeOnce(viewModel.getSimilarAdvertDialogLiveData(), getViewLifecycleOwner(), v -> {
            showSimilarAdvertDialog();
            return Unit.INSTANCE;
        });
    }

    private void handlePostStepSelectedValues(Map<String, Object> selectedParamValues) {
        // putAll lets the adapter's existing states override incoming values with the same key.
        // For example, incoming {a=1, b=2} with states {b=3} becomes {a=1, b=3}. The incoming map
        // is changed in place.
        Map<String, Object> states = mDataAdapter.getStates();
        if (states != null) {
            selectedParamValues.putAll(states);
        }
        mDataAdapter.setState(selectedParamValues);
    }

    private void initCategorySpinner(final View v) {
        // The category tree is fetched only when no adapter exists yet. Because the instance is
        // retained, later views reuse it and go straight to setupCategorySpinnerUI.
        if (mCategoryAdapter == null) {
            new Thread(TAG + "[CategoryLoader]") {
                @Override
                public void run() {
                    if (TorvilioApiClient.getInstance() instanceof TorvilioApiClient) {
                        List<Category> items = TorvilioApiClient.getInstance().getAllSectionsCategory(2);
                        // The list is rearranged by the delegate before the adapter is built, so
                        // the auto truck category can appear as a group-level item.
                        moveAutoTruckFromCategoryToSection(items);
                        // The adapter is stored even if the fragment has since detached, so a
                        // recreated view can reuse the loaded tree.
                        mCategoryAdapter = new CategoryAdapter(items);
                    } else {
                        List<Category> items = TorvilioApiClient.getInstance().getAllSectionsCategory();
                        moveAutoTruckFromCategoryToSection(items);
                        mCategoryAdapter = new CategoryAdapter(items);
                    }

                    if (!isAdded()) {
                        return;
                    }

                    final Activity activity = getActivity();

                    // The preset category id is used, or -1 when there is none. An edited advert's
                    // own category always overrides it.
                    Long selectedCatId = mPostAdvertData.getCatId();
                    mSelectedCatId = selectedCatId == null ? -1L : selectedCatId;

                    if (mEditedAdvert != null) {
                        mSelectedCatId = mEditedAdvert.getCategory();
                    }

                    int[] positions = mCategoryAdapter.findPositionForCategoryId(mSelectedCatId);
                    // The spinner is set up only for a positive id whose group and child positions
                    // are found. For example, id 2 found at {1, 0} selects group 1, child 0. A -1
                    // id or an unknown id instead shows the non-cancelable closed-category dialog
                    // offering the site or closing.
                    if (mSelectedCatId > 0 && positions != null && positions.length == 2) {
                        mSelectedCategoryGroupPos = positions[0];
                        mSelectedCategoryChildPos = positions[1];
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    setupCategorySpinnerUI(v);
                                }
                            }
                        });
                    } else {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                int message;

                                if (mEditedAdvert == null) {
                                    message = R.string.fragment_advert_post_this_category_not_allowed;
                                }  else {
                                    message = R.string.fragment_advert_post_this_category_not_editable;
                                }

                                BaseAdverPostDialogFragment alertFragment = BaseAdverPostDialogFragment.newInstance();
                                alertFragment.setTitle(R.string.fragment_advert_post_sorry)
                                        .setMessage(message)
                                        .setPositiveButton(R.string.fragment_advert_post_open_site)
                                        .setNegativeButton(R.string.fragment_advert_post_close)
                                        .setDialogChoiceListener(AdvertPostParamsFragment.this);

                                alertFragment.setCancelable(false);
                                alertFragment.show(getFragmentManager(), ALERT_DIALOG_FRAGMENT_TAG);
                            }
                        });

                    }
                }
            }.start();
        } else {
            setupCategorySpinnerUI(v);
        }
    }

    private void setupCategorySpinnerUI(View v) {

        mCategorySpinner = v.findViewById(R.id.fragment_advert_post_exp_spinner_categories);
        mCategorySpinnerContainerFrameLayout =
                v.findViewById(R.id.fragment_advert_post_spinner_categories_container);
        // The container is hidden, while the spinner is still configured and drives which category
        // is selected.
        mCategorySpinnerContainerFrameLayout.setVisibility(View.GONE);
        mCategorySpinnerContainerFrameLayout.setBackgroundColor(getResources().getColor(
                R.color.app_accent_dark
        ));

        mCategorySpinner.setSupportBackgroundTintList(getResources().getColorStateList(R.color.categories_spinner_background));
        // The popup backdrop is black at alpha 150 out of 255, so content behind it stays partly
        // visible, and the popup list itself is white.
        mCategorySpinner.setPopupBackgroundDrawable(new ColorDrawable(Color.argb(150, 0, 0, 0)));
        mCategorySpinner.setPopupContentBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mCategorySpinner.setPopupAnimationStyle(R.style.ExpandableSpinnerAnimation);
        mCategorySpinner.setPopupContentWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCategorySpinner.setPopupContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mCategorySpinner.setPopupWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCategorySpinner.setPopupHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mCategorySpinner.setAdapter(mCategoryAdapter);

        // The listener is attached before setSelection, so any selection callback caused by
        // restoring the saved positions reaches onItemSelected.
        mCategorySpinner.setOnItemSelectedListener(this);
        mCategorySpinner.setSelection(mSelectedCategoryGroupPos, mSelectedCategoryChildPos);

        // In edit mode the category cannot be changed: the spinner loses its background and
        // ignores clicks.
        if (mEditedAdvert != null) {
            mCategorySpinner.setBackgroundResource(android.R.color.transparent);
            mCategorySpinner.setClickable(false);
        }

        // set child font type to bold
        try {
            // The bold font is applied through reflection to the spinner's private mTextView. Any
            // failure is logged and the default typeface stays.
            Typeface boldTypeface = ResourcesCompat.getFont(getContext(), R.font.roboto_bold);
            TextView childTextView = (TextView) ReflectionHelper.getObject(
                    mCategorySpinner, "mTextView", ExpandableSpinner.class);
            childTextView.setTypeface(boldTypeface);
        } catch (Exception e) {
            Logger.w(TAG, "Couldn't set expandable categorySpinner child text typeface to bold.", e);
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

    private void changeLoadingVisibility() {
        // On the main thread the view is updated directly. From other threads the change is posted
        // to the view, and it is dropped if the view was never found.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoadingView.setVisibility(mIsLoading ? View.VISIBLE : View.INVISIBLE);
        } else if (mLoadingView != null) {
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingView.setVisibility(mIsLoading ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    private void runOnUIThread(Runnable runnable) {
        // Work is silently dropped when the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    private DialogInterface showError(int titleResId, ErrorConstructor errorConstructor,
                                      DialogInterface.OnClickListener positiveButtonListener,
                                      DialogInterface.OnClickListener negativeButtonListener) {
        // The error object supplies the message and button resource ids. The caller supplies the
        // listeners.
        return showError(getString(titleResId),
                errorConstructor.getErrorMessage(),
                errorConstructor.getPositiveButton(),
                positiveButtonListener,
                errorConstructor.getNegativeButton(),
                negativeButtonListener);
    }

    private DialogInterface showError(int titleResId, int messageResId, int positiveButtonResId,
                                      DialogInterface.OnClickListener positiveButtonListener,
                                      int negativeButtonId,
                                      DialogInterface.OnClickListener negativeButtonListener) {
        return showError(getString(titleResId),
                getString(messageResId), positiveButtonResId,
                positiveButtonListener,
                negativeButtonId,
                negativeButtonListener);
    }

    private DialogInterface showError(CharSequence title, CharSequence message,
                                      int positiveButtonResId,
                                      DialogInterface.OnClickListener positiveButtonListener,
                                      int negativeButtonResId,
                                      DialogInterface.OnClickListener negativeButtonListener) {
        // Error dialogs are non-cancelable, so only their buttons close them. A zero resource id
        // leaves that button out. The returned dialog is what onClick compares by identity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.TorvilioUzbekistanTheme_Dialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
        if (positiveButtonResId != 0) {
            builder = builder.setPositiveButton(positiveButtonResId, positiveButtonListener);
        }
        if (negativeButtonResId != 0) {
            builder = builder.setNegativeButton(negativeButtonResId, negativeButtonListener);
        }
        AlertDialog dialog = builder.show();
        return dialog;
    }

    /**
     * @param map - data from analytics form
     * @return region value
     */
    @Nullable
    private String getRegionValue(@NonNull Map<String, Object> map, String key) {
        // For a key present with a null value, String.valueOf yields the text "null". An absent
        // key yields null.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey().equals(key)) {
                return String.valueOf(entry.getValue());
            }
        }
        return null;
    }

    @Override
    public Measure.Screen getScreenName() {
        // The screen name follows PostAdvertData's edit flag, not whether an edited advert object
        // exists.
        if (mPostAdvertData.isEdit()) {
            return Measure.Screen.AdvertEdit;
        } else {
            return Measure.Screen.AdvertPost;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Called when the observable handler notifies. Nothing happens without a screen listener
        // or while detached. The screen name is sent with a header when selected values exist, and
        // without one otherwise.
        PostAdvertScreenListener listener = mObservableHandler.getScreenListener();
        if (listener != null && isAdded()) {
            final String screenName = getCurrentScreen();
            EventHeader header;
            Map<String, Object>  selectedValues = mDataAdapter.getSelectedValues();
            if (selectedValues != null) {
                header = getPostEventHeader(selectedValues, mSelectedCategoryGroupPos, mSelectedCategoryChildPos);
            } else {
                header = null;
            }

            if (header == null) {
                listener.updateScreen(screenName);
            } else {
                listener.updateScreen(screenName, header);
            }
        }
    }

    private EventHeader getPostEventHeader(Map<String, Object> selectedValues, int selectedCategoryGroupPos, int
            selectedCategoryChildPos) {

        // The header uses the field positions; the only caller passes those same fields. An auto
        // truck group reports its own id, and any other selection reports its child category's id.
        if (selectedValues == null) {
            return null;
        }

        String city = getRegionValue(selectedValues, REGION_KEY);
        String region = getRegionValue(selectedValues, REGION_NAME);

        Category selectedCategory = mCategoryAdapter.getGroup(mSelectedCategoryGroupPos);
        if (isAutoTruckCategory(selectedCategory)) {
            return mAnalyticsHeaderProvider.getHeader(city, region, selectedCategory.getId());
        }

        selectedCategory = mCategoryAdapter.getChild(mSelectedCategoryGroupPos, mSelectedCategoryChildPos);
        return mAnalyticsHeaderProvider.getHeader(city, region, selectedCategory.getId());
    }

    private boolean isSection(Category category) {
        return category instanceof Section;
    }

    private boolean isAutoTruckCategory(Category category) {
        // Only a non-section item named exactly "auto.truck" counts.
        return !isSection(category) && category.getName().equals("auto.truck");
    }

    private void moveAutoTruckFromCategoryToSection(List<Category> categories) {
        mMovingCategoryDelegate.moveAutoTruckCategory(categories);
    }

    @Override
    public boolean canSubscribe() {
       // Drafts are neither subscribed to nor unsubscribed from the observable handler.
       return !mIsDraft;
    }

    @Override
    public boolean canUnsubscribe() {
        return !mIsDraft;
    }

    private boolean isEditAdvert() {
        return mEditedAdvert != null;
    }

    private String getCurrentScreen() {
        if (isEditAdvert()) {
            return CURRENT_EDIT_SCREEN;
        } else {
            return NEW_ADVERT_SCREEN_NAME;
        }
    }

    private void updateParameterState() {
        // Nothing is saved when the adapter has no states, and onResume then restores whatever the
        // view model already held.
        Map<String, Object> selectedValues = mDataAdapter.getStates();
        if (selectedValues == null) {
            return;
        }
        mAdvertPostParamsViewModel.onStatesUpdated(selectedValues);
    }

    /**
     * Each failure type gets a message and button resource ids. Authentication and connection
     * failures get Retry and Cancel, server failures get a single OK, and not-found gets Close
     * only.
     */
    private class CreatingError extends ErrorConstructor {

        private CreatingError(Exception e) {
            super(e);
        }

        @Override
        public ErrorConstructor constructError() {
            if (mException instanceof AuthenticationException) {
                errorMessage = getString(R.string.fragment_advert_post_error_authentication);
                positiveButton = R.string.fragment_advert_post_retry;
                negativeButton = R.string.fragment_advert_post_cancel;
            } else if (mException instanceof ServerResponseException) {
                // API error codes are checked before HTTP status. For example, code 208 with
                // status 503 still gets the per-field text from serverValidationFallen. Code 0
                // with status 503 falls in the 500–511 range and gets the internal-error text.
                if (((ServerResponseException) mException).getApiErrorCode() == 200) {
                    errorMessage = getString(R.string.fragment_advert_post_error_unable_to_create_advert);
                } else if (((ServerResponseException) mException).getApiErrorCode() == 208) {
                    errorMessage = serverValidationFallen(((ServerResponseException) mException));
                } else if (((ServerResponseException) mException).getServerStatusCode() >= 500 && ((ServerResponseException) mException).getServerStatusCode() <= 511) {
                    errorMessage = getString(R.string.fragment_adverts_post_error_internal);
                } else if ((errorMessage = mException.getLocalizedMessage()) == null) {
                    errorMessage = getString(R.string.fragment_advert_post_error_undefined_server_error);
                }
                positiveButton = 0;
                negativeButton = R.string.dialog_button_ok;
            } else if (mException instanceof NoConnectionException) {
                errorMessage = getString(R.string.fragment_advert_post_error_no_internet_connection);
                positiveButton = R.string.fragment_advert_post_retry;
                negativeButton = R.string.fragment_advert_post_cancel;
            } else if (mException instanceof Resources.NotFoundException || mException instanceof NotFoundException) {
                errorMessage = getString(R.string.fragment_advert_post_error_not_found);
                negativeButton = R.string.fragment_advert_post_close;
            }
            return this;
        }
    }

    /**
     * This matches CreatingError except that API error code 200 gets the unable-to-save text.
     */
    private class SavingError extends ErrorConstructor {

        private SavingError(Exception e) {
            super(e);
        }

        @Override
        public ErrorConstructor constructError() {
            if (mException instanceof AuthenticationException) {
                errorMessage = getString(R.string.fragment_advert_post_error_authentication);
                positiveButton = R.string.fragment_advert_post_retry;
                negativeButton = R.string.fragment_advert_post_cancel;
            } else if (mException instanceof ServerResponseException) {
                if (((ServerResponseException) mException).getApiErrorCode() == 200) {
                    errorMessage = getString(R.string.fragment_advert_post_error_unable_to_save_advert);
                } else if (((ServerResponseException) mException).getApiErrorCode() == 208) {
                    errorMessage = serverValidationFallen(((ServerResponseException) mException));
                } else if (((ServerResponseException) mException).getServerStatusCode() >= 500 && ((ServerResponseException) mException).getServerStatusCode() <= 511) {
                    errorMessage = getString(R.string.fragment_adverts_post_error_internal);
                } else if ((errorMessage = mException.getLocalizedMessage()) == null) {
                    errorMessage = getString(R.string.fragment_advert_post_error_undefined_server_error);
                }
                positiveButton = 0;
                negativeButton = R.string.dialog_button_ok;
            } else if (mException instanceof NoConnectionException) {
                errorMessage = getString(R.string.fragment_advert_post_error_no_internet_connection);
                positiveButton = R.string.fragment_advert_post_retry;
                negativeButton = R.string.fragment_advert_post_cancel;
            } else if (mException instanceof Resources.NotFoundException || mException instanceof NotFoundException) {
                errorMessage = getString(R.string.fragment_advert_post_error_not_found);
                negativeButton = R.string.fragment_advert_post_close;
            }
            return this;
        }
    }

    @Override
    public void onValueClicked(@NonNull String key) {
        // Clicks on dependent fields are sent to the shared selection view model, which opens
        // their selection and later returns the value through the observers in
        // observeDependentParameterValues.
        mParameterSelectionViewModel.onDependentValueClicked(key);
    }

    @Override
    public void onSaleTypeValueChanged(@NonNull String saleType) {
        mDataAdapter.notifyInitRentTermsItemChanged(saleType);
    }

    /**
     * A sale type click refreshes the rent-term rows for that state and moves focus to the clicked
     * position.
     */
    @Override
    public void onSaleTypeValueClicked(@NonNull SaleTypeState state, int selectedPosition) {
        mDataAdapter.notifyRentTermsItemChanged(state);
        mDataAdapter.requestFocusAt(selectedPosition);
    }

    @Override
    public void onCurrentPostAdvertClicked() {
        checkDataAndCreateAdvert();
    }

    private void sendClickedNextStepEvent(String action) {
        // Next-step events are only sent for new adverts, with the action "validation_error" or
        // "validation_success".
        if (isEditAdvert()) {
            return;
        }
        mAdvertPostParamsViewModel.sendClickedNextStepEvent(mSelectedCatId, action);
    }

    private PostEventParameterUseCase getUseCaseForSection(int parentCategoryInSpinnerPos, int subCategoryInSpinnerPos) {
        // The header is built from the group and child category names.
        String parentSection = mCategoryAdapter.getGroup(parentCategoryInSpinnerPos).getName();
        String subSection = mCategoryAdapter.getChild(parentCategoryInSpinnerPos, subCategoryInSpinnerPos).getName();
        EventHeader eventHeader = mAnalyticsHeaderProvider.getHeader(parentSection, subSection);
        return new PostEventUseCaseBuilder()
                .setHeader(eventHeader).build();
    }

    private PostEventParameterUseCase getUseCaseForAutoTruckCategoryInSections(int autoTruckCategoryInSpinnerPos) {
        // The header is built from the auto truck group's category id alone.
        Category category = mCategoryAdapter.getGroup(autoTruckCategoryInSpinnerPos);
        EventHeader eventHeader = mAnalyticsHeaderProvider.getHeader(category.getId());
        return new PostEventUseCaseBuilder()
                .setHeader(eventHeader).build();
    }

    private void sendChooseCategoryEvent(int parentCategoryInSpinnerPos, int subCategoryInSpinnerPos, boolean isAutoTruckItem) {
        // No event is sent while editing, or when the choice equals the current category. For
        // example, restoring a preset category id that initCategorySpinner already stored sends
        // nothing, while a later pick of another category does.
        if (isEditAdvert()) {
            return;
        }
        Category category;
        if (isAutoTruckItem) {
            category = mCategoryAdapter.getGroup(parentCategoryInSpinnerPos);
        } else {
            category = mCategoryAdapter.getChild(parentCategoryInSpinnerPos, subCategoryInSpinnerPos);
        }
        if (category.getId() == mSelectedCatId) {
            return;
        }
        PostEventParameterUseCase pepuc;
        if (isAutoTruckItem) {
            pepuc = getUseCaseForAutoTruckCategoryInSections(parentCategoryInSpinnerPos);
        } else {
            pepuc = getUseCaseForSection(parentCategoryInSpinnerPos, subCategoryInSpinnerPos);
        }
        mAnalyticsHandler.sendEvent("new_advert_choose_category", pepuc);
    }

    private String serverValidationFallen(ServerResponseException exception) {
        StringBuilder builder = new StringBuilder();
        // Server field keys are replaced by their form labels where found. Adapter data is
        // searched first, and the last matching parameter wins. Without adapter data, the API
        // client's parameter lookup is used. One error reads "label" plus the invalid-value text.
        // Several errors read the invalid-value text once, then one label per line, for example
        // "invalid text\nPrice\nRegion".
        if (exception.getRaw() != null && exception.getRaw().containsKey(ERRORS_LIST_KEY)) {
            boolean isFirstIteration = true;
            Map<String, String> map = (Map<String, String>) exception.getRaw()
                    .get(ERRORS_LIST_KEY);
            for (String key : map.keySet()) {
                String localizedName = null;
                if (mDataAdapter != null && mDataAdapter.getData() != null) {
                    for (Parameter parameter : mDataAdapter.getData()) {
                        if (key.equals(parameter.getName())) {
                            localizedName = parameter.getFormLabel();
                        }
                    }
                } else {
                    Parameter parameter = TorvilioApiClient.getInstance().getParameter(key);
                    if (parameter != null) {
                        localizedName = parameter.getFormLabel();
                    }
                }
                if (localizedName != null) {
                    key = localizedName;
                }
                if (map.size() == 1) {
                    builder.append(key);
                    builder.append(' ');
                    builder.append(getString(R.string.fragment_advert_post_error_invalid_parameter_value));
                } else {
                    if (isFirstIteration) {
                        isFirstIteration = false;
                        builder.append(getString(R.string.fragment_advert_post_error_invalid_parameter_value));
                    }
                    builder.append("\n");
                    builder.append(key);
                }
            }

            // The server's error map is validated again locally to get per-field error texts and a
            // focus position. The errors are applied to the adapter on the UI thread.
            ValidateParametersData validatedResult = mValidateParametersDelegate.validateParameters(mDataAdapter.getData(),
                    null,
                    map,
                    requireContext(),
                    mSelectedCatId);

            final Map<String, String> errorParams = validatedResult.getErrors();
            changePositionFocus(validatedResult.getFocus());

            if (errorParams != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mDataAdapter.setErrors(errorParams);
                    }
                });
            }
        } else { // undefined server error
            // Without an errors list in the raw response, the generic unable-to-save text is used.
            builder.append(getString(R.string.fragment_advert_post_error_unable_to_save_advert));
        }
        return builder.toString();
    }

    private void addRentTermsSelectedValues(Map<String, Object> selectedValues) {
        // Rent-term values from the delegate are merged into the caller's map in place, so later
        // analytics calls see them.
        selectedValues.putAll(mRentTermAdvertPostAnalyticsDelegate.getRentTermsSelectedValues(selectedValues));
    }

    private void addRentTermsErrors(Map<String, Object> selectedValues, Map<String, String> errors) {
        // Rent-term errors computed from the merged values are added to the caller's error map in
        // place.
        errors.putAll(mRentTermAdvertPostAnalyticsDelegate.getRentTermsErrors(selectedValues, mDataAdapter.getRentTermsDependentParameter(), getContext()));
    }

    private void addPriceCurrencyErrors(Map<String, String> errors, Object priceCurrencyValue) {
        // The currency is copied only when the user price has an error and the currency value is a
        // String.
        if (errors.get(PRICE_USER_KEY) == null) {
            return;
        }
        if (!(priceCurrencyValue instanceof String)) {
            return;
        }
        errors.put(PRICE_CURRENCY_KEY, (String)priceCurrencyValue);
    }

    private void showNoConnectionDialog() {
        // The dialog is stored as mAdvertEditDialog, so in onClick Retry reruns
        // checkDataAndCreateAdvert and Cancel dismisses it.
        mAdvertEditDialog = showError(R.string.fragment_advert_post_error,
                R.string.fragment_advert_post_error_no_internet_connection,
                R.string.fragment_advert_post_retry,
                this,
                R.string.fragment_advert_post_cancel,
                this);
    }
}
