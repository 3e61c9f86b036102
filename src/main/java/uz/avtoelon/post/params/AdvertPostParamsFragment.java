/*
 * Runs one step of posting or editing an advert: the user picks a category, fills in its
 * parameters, and the step either submits them to the server or reports errors. The category tree
 * is loaded on a worker thread and shown in an expandable spinner. Picking a category asks
 * AdvertPostParamsViewModel to load its parameters, and the result comes back through LiveData
 * into AdvertPostAdapter. Dependent values chosen on other screens return through the shared
 * ParameterSelectionViewModel. Pressing Next validates locally, then a worker thread creates,
 * edits or saves the advert through AvtoelonApiClient and either replaces the content with the
 * contacts step or shows an error dialog whose Retry repeats the whole check. The selected
 * category id, the spinner positions and mCreatedAdvertisement are shared between these paths and
 * survive configuration changes because the instance is retained.
 */
package uz.avtoelon.post.params;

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

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import kotlin.Lazy;
import kotlin.Unit;

import kz.albevo.archextension.extensions.LiveDataExtensionKt;
import kz.albevo.koinextensions.TorvilioSharedViewModelCompat;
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

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider;
import uz.avtoelon.analytics.domain.EventHeader;
import uz.avtoelon.analytics.domain.post.PostEventParameterUseCase;
import uz.avtoelon.analytics.domain.post.PostEventUseCaseBuilder;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.data.ObservableHandler;
import uz.avtoelon.post.MovingCategoryDelegate;
import uz.avtoelon.post.PostAdvertScreenListener;
import uz.avtoelon.post.SubscriptionListener;
import uz.avtoelon.post.contacts.ContactsPostFragment;
import uz.avtoelon.post.contacts.ContactsPostRouter;
import uz.avtoelon.post.create.AdvertCreateActivity;
import uz.avtoelon.post.domain.PostAdvertData;
import uz.avtoelon.post.domain.PostAdvertRepository;
import uz.avtoelon.post.duplicate.DuplicatedAdvertDialogListener;
import uz.avtoelon.post.duplicate.presentation.DuplicatedAdvertBottomSheetFragment;
import uz.avtoelon.post.duplicate.presentation.DuplicatedAdvertBottomSheetRouter;
import uz.avtoelon.post.params.adapter.AdvertPostAdapter;
import uz.avtoelon.post.params.adapter.PostParameterListener;
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel;
import uz.avtoelon.post.selectparam.validator.ValidateParametersData;
import uz.avtoelon.post.selectparam.validator.ValidateParametersDelegate;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.adapter.CategoryAdapter;
import uz.avtoelon.ui.fragment.BaseAdverPostDialogFragment;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.ui.widget.ExpandableSpinner;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.ErrorConstructor;
import uz.avtoelon.util.ReflectionHelper;

/**
 * Advert posting step where the user picks a category and fills in its parameters.
 */
public class AdvertPostParamsFragment extends BaseFragment implements ExpandableSpinner.OnItemSelectedListener, DialogInterface.OnClickListener,
                                                                      BaseAdverPostDialogFragment.DialogChoiceListener, Observer, SubscriptionListener,
                                                                      PostParameterListener, View.OnClickListener, DuplicatedAdvertDialogListener {

    private static final String TAG = Logger.makeLogTag("AdvertPostParamsFragment");

    /**
     * Used both for the fade-in of the parameter list in bindParametersResult and, cast to int, as
     * the 250 ms minimum show time and delay written into ContentLoadingProgressBar.
     */
    private static final long RECYCLER_VIEW_ANIMATION_DURATION = 250;

    /**
     * Screen names passed to the screen listener in update; getCurrentScreen picks the edit name
     * whenever mEditedAdvert is set.
     */
    private static final String CURRENT_EDIT_SCREEN = "edit_advert_view_screen_detail";
    private static final String NEW_ADVERT_SCREEN_NAME = "new_advert_param";

    /**
     * The category-not-allowed dialog fragment is shown under this tag and found again by
     * getAlertDialog after recreation, so its listener can be re-attached.
     */
    private static final String ALERT_DIALOG_FRAGMENT_TAG = "alert_dialog";
    /**
     * Opened in a browser from onPositiveClicked; the edit format gets the edited advert's id
     * through its %d placeholder.
     */
    private static final String SITE_CREATION_URL = "https://listings.example/a/new";
    private static final String SITE_EDIT_URL_FORMAT = "https://listings.example/my/edit/?aid=%d";
    /**
     * Keys read from the selected values by getPostEventHeader to build the analytics header:
     * REGION_KEY gives the city value and REGION_NAME the region value.
     */
    private static final String REGION_KEY = "region.list";
    /**
     * Key in the server exception's raw map whose value is treated as a map from parameter name to
     * error text in serverValidationFallen.
     */
    private static final String ERRORS_LIST_KEY = "errors_list";
    private static final String REGION_NAME = "region";
    private static final String EMPTY_STRING = "";

    private RecyclerView mRecyclerView;
    private AdvertPostAdapter mDataAdapter;
    private ExpandableSpinner mCategorySpinner;
    private CategoryAdapter mCategoryAdapter;

    // Demanded to restore state
    private int mSelectedCategoryGroupPos;
    /**
     * Set either by the category loader from the found positions or by the spinner callbacks; the
     * auto-truck callback stores -1 here because the group itself is the category.
     */
    private int mSelectedCategoryChildPos;
    /**
     * Id of the current category, -1 when none is known; used by validation, analytics, the
     * category id 2 checks and the duplicate-event check in sendChooseCategoryNotEditAdvertEvent.
     */
    private long mSelectedCatId;

    private FrameLayout mCategorySpinnerContainerFrameLayout;
    /**
     * Read by the runnable that changeLoadingVisibility posts when it runs, so the latest
     * start/stop call decides visibility, not the one that posted.
     */
    private boolean mIsLoading;
    private View mLoadingView;

    // Dialogs
    private DialogInterface mAdvertCreationDialog;
    /**
     * Each dialog is kept so onClick(DialogInterface, int) can tell by identity which dialog a
     * button belongs to and pick the matching retry or finish action.
     */
    private DialogInterface mAdvertSavingDialog;
    private DialogInterface mAdvertEditDialog;
    private DialogInterface mNotFoundDialog;


    /**
     * Server result of a create or edit call, kept across retries: a second Next with the same
     * category saves into this advert instead of creating another one.
     */
    private Advertisement mCreatedAdvertisement;

    /**
     * If edited advertisement is present, user is editing it now.
     */
    @Nullable
    private Advertisement mEditedAdvert;

    /**
     * Copied from PostAdvertData in onCreate; draft, rejected and the moderated flag together
     * decide in createAdvertAndSend whether an edit creates an edit copy or saves the advert
     * itself.
     */
    private boolean mIsDraft, mIsRejected;

    private RentTermAdvertPostAnalyticsDelegate mRentTermAdvertPostAnalyticsDelegate;
    private MovingCategoryDelegate mMovingCategoryDelegate;
    private ValidateParametersDelegate mValidateParametersDelegate;
    private AdvertPostParamsViewModel mAdvertPostParamsViewModel;
    private ParameterSelectionViewModel mParameterSelectionViewModel;

    private ObservableHandler mObservableHandler;
    private boolean mIsEdit;

    private AnalyticsHeaderProvider mAnalyticsHeaderProvider;
    private PostAdvertData mPostAdvertData;
    /**
     * Lazy, so the router is resolved from Koin only when the similar-advert dialog is first
     * shown.
     */
    private Lazy<DuplicatedAdvertBottomSheetRouter> mDuplicatedAdvertBottomSheetRouter;
    /**
     * View lifecycle owner for which the dependent-value observers were last registered; compared
     * in observeDependentParameterValues to avoid registering them twice for one view.
     */
    private LifecycleOwner mDependentValuesOwner;

    static {
        // Shorten the show/hide delays of ContentLoadingProgressBar
        try {
            // Both fields are static, hence the null target; if either write throws, only a
            // warning is logged and the progress bar keeps its own timings.
            ReflectionHelper.setInt(null, "MIN_SHOW_TIME", ContentLoadingProgressBar.class, (int) RECYCLER_VIEW_ANIMATION_DURATION);
            ReflectionHelper.setInt(null, "MIN_DELAY", ContentLoadingProgressBar.class, (int) RECYCLER_VIEW_ANIMATION_DURATION);
        } catch (Exception e) {
            Logger.w(TAG, "couldn't override ContentLoadingProgressBar's default show/hide time", e);
        }
    }

    /**
     * Reads the posting data once, at construction, so every later flag (edit, draft, rejected,
     * category id) comes from this single snapshot; the delegates are resolved eagerly and the
     * router lazily.
     */
    public AdvertPostParamsFragment() {
        mPostAdvertData = KoinJavaComponent.<PostAdvertRepository>get(PostAdvertRepository.class).readPostAdvertData();
        mRentTermAdvertPostAnalyticsDelegate = KoinJavaComponent.get(RentTermAdvertPostAnalyticsDelegate.class);
        mMovingCategoryDelegate = KoinJavaComponent.get(MovingCategoryDelegate.class);
        mValidateParametersDelegate = KoinJavaComponent.get(ValidateParametersDelegate.class);
        mDuplicatedAdvertBottomSheetRouter = KoinJavaComponent.inject(DuplicatedAdvertBottomSheetRouter.class);
    }

    @Override
    public Measure.Screen getScreenName() {
        if (mPostAdvertData.isEdit()) {
            return Measure.Screen.AdvertEdit;
        } else {
            return Measure.Screen.AdvertPost;
        }
    }

    /**
     * Retaining the instance keeps the adapters, selected positions and created advert when the
     * activity is recreated; only the view is rebuilt.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // After recreation the restored dialog fragment still exists under its tag, so its texts
        // are set again and its choice listener is pointed at this instance; the message depends
        // on whether an advert is being edited.
        if (savedInstanceState != null) {
            BaseAdverPostDialogFragment alertDialog = getAlertDialog();
            if (alertDialog != null) {
                int messageRes = R.string.fragment_advert_post_this_category_not_allowed;
                if (mEditedAdvert != null) {
                    messageRes = R.string.fragment_advert_post_this_category_not_editable;
                }
                alertDialog.setTitle(R.string.fragment_advert_post_sorry)
                        .setMessage(messageRes)
                        .setPositiveButton(R.string.fragment_advert_post_open_site)
                        .setNegativeButton(R.string.fragment_advert_post_close)
                        .setDialogChoiceListener(AdvertPostParamsFragment.this);
            }
        }

        // Registered here because getViewLifecycleOwner is only valid once the view exists, and
        // onActivityCreated runs after onViewCreated.
        initObservers(mAdvertPostParamsViewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the flags from the snapshot; mEditedAdvert must be set before onViewCreated,
        // which passes it to the adapter.
        mEditedAdvert = mPostAdvertData.getEditedAdvert();
        mIsDraft = mPostAdvertData.isFromDraft();
        mIsRejected = mPostAdvertData.isRejected();
        mIsEdit = mPostAdvertData.isEdit();

        // The params view model is scoped to this fragment, while the selection view model comes
        // from the shared helper; both must exist before onViewCreated calls onStart.
        mAdvertPostParamsViewModel = ViewModelCompat.getViewModel(kotlin.LazyKt.lazyOf(this), AdvertPostParamsViewModel.class);
        mParameterSelectionViewModel = TorvilioSharedViewModelCompat.getSharedViewModel(this, ParameterSelectionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advert_post, container, false);
    }

    /**
     * Rejects any other host, because onResume casts the activity to AdvertCreateActivity;
     * injectData runs here so the handler and header provider exist before onResume and update use
     * them.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AdvertCreateActivity) {
            injectData();
        } else {
            throw new RuntimeException("AdvertPostParamsFragment is used to work in AdvertCreateActivity.");
        }
    }

    /**
     * Restores parameter values that onPause saved into the view model, and subscribes to the
     * observable handler again; both are undone in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        boolean isEditing = mEditedAdvert != null;
        AdvertCreateActivity attachedActivity = (AdvertCreateActivity) getActivity();
        if (attachedActivity == null) return;

        // Both edit checks lead to the edit title, so only a non-edit advert gets the parameters
        // title.
        attachedActivity.setActionbarTitle(isEditing ? R.string.fragment_advert_post_toolbar_title_edit : (isEditAdvert() ? R.string.fragment_advert_post_toolbar_title_edit : R.string.fragment_advert_post_parameters_toolbar_title));
        attachedActivity.setHomeCrossButton();

        mObservableHandler.subscribe(this, this);

        mDataAdapter.setState(mAdvertPostParamsViewModel.getParameterState());
    }

    /**
     * Builds the list, the category spinner and the Next button for each new view, then tells the
     * view model to start.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLoadingView = view.findViewById(R.id.fragment_advert_post_loading_view);

        // The adapter survives view recreation on a retained instance, so it is built only once,
        // with the edited advert if any.
        if (mDataAdapter == null) {
            mDataAdapter = new AdvertPostAdapter(getResources(), mEditedAdvert);
            mDataAdapter.setDependentParameterClickListener(this);
        }
        initCategorySpinner(view);

        Button nextButton = view.findViewById(R.id.fragment_advert_post_button_next);
        mRecyclerView = view.findViewById(R.id.fragment_advert_post_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setAdapter(mDataAdapter);
        // Returning false leaves the touch to the list itself, so scrolling still works while the
        // keyboard is hidden.
        mRecyclerView.setOnTouchListener((v, event) -> {
            ActivityExtensionKt.hideKeyboard(requireActivity());
            return false;
        });
        nextButton.setOnClickListener(this);

        mAdvertPostParamsViewModel.onStart();
    }

    /**
     * The spinner is null when categories never finished loading; otherwise the retained adapter
     * and the listener are detached from the old view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.hideKeyboard(getActivity(), getView());

        if (mCategorySpinner == null) return;

        mCategorySpinner.setAdapter(null);
        mCategorySpinner.setOnItemSelectedListener(null);
    }

    /**
     * Drops the dialog fragment's reference to this instance so its buttons no longer reach a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        BaseAdverPostDialogFragment alertDialog = getAlertDialog();
        if (alertDialog != null) {
            alertDialog.setDialogChoiceListener(null);
        }
    }

    /**
     * Saves the adapter's current values into the view model so onResume can restore them, and
     * stops receiving observable updates while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(getContext(), getView());

        mObservableHandler.unsubscribe(this, this);

        updateParameterState();
    }

    /**
     * Returns false only when the advert is both a draft and rejected; canUnsubscribe follows the
     * same rule.
     */
    @Override
    public boolean canSubscribe() {
        return !mIsDraft || !mIsRejected;
    }

    @Override
    public boolean canUnsubscribe() {
        return !mIsDraft || !mIsRejected;
    }

    /**
     * A callback repeating the stored positions while the adapter already has data is ignored, so
     * restoring the selection after recreation does not reload parameters. Example: stored group
     * 1, child 3, data present, callback (1, 3) returns at once; callback (1, 4) clears the list
     * and errors and loads the new category.
     */
    @Override
    public void onItemSelected(ExpandableSpinner spinner, int groupPosition, int childPosition) {
        // Fallback adapter built without the edited advert when selection arrives before
        // onViewCreated created one.
        if (mDataAdapter == null) {
            mDataAdapter = new AdvertPostAdapter(getResources());
            mDataAdapter.setDependentParameterClickListener(this);
        }

        boolean notChangedCategory = (mSelectedCategoryGroupPos == groupPosition) && (mSelectedCategoryChildPos == childPosition);
        boolean adapterDataPresent = mDataAdapter.getData() != null;

        if (notChangedCategory && adapterDataPresent) {
            return;
        }

        // Sent before the positions and mSelectedCatId change, so the event compares the new
        // category against the previous one.
        sendChooseCategoryNotEditAdvertEvent(groupPosition, childPosition, false);

        mSelectedCategoryGroupPos = groupPosition;
        mSelectedCategoryChildPos = childPosition;
        mDataAdapter.clearData();
        mDataAdapter.notifyDataSetChanged();
        mDataAdapter.setErrors(null);
        initParametersAdapter(groupPosition, childPosition);
    }

    /**
     * Auto-truck groups have no children to choose, so only the group position is compared and
     * parameters are loaded for the group category itself.
     */
    @Override
    public void onAutoTruckCategoryItemSelected(ExpandableSpinner spinner, int groupPosition, int childPosition) {
        if (mDataAdapter == null) {
            mDataAdapter = new AdvertPostAdapter(getResources());
            mDataAdapter.setDependentParameterClickListener(this);
        }

        boolean notChangedCategory = mSelectedCategoryGroupPos == groupPosition;
        boolean adapterDataPresent = mDataAdapter.getData() != null;

        if (notChangedCategory && adapterDataPresent) {
            return;
        }

        sendChooseCategoryNotEditAdvertEvent(groupPosition, childPosition, true);

        mSelectedCategoryGroupPos = groupPosition;
        mSelectedCategoryChildPos = -1;
        mDataAdapter.clearData();
        mDataAdapter.notifyDataSetChanged();
        mDataAdapter.setErrors(null);
        initParametersAdapterForAutoTruckCategory(groupPosition);
    }

    @Override
    public void onNothingSelected(ExpandableSpinner spinner) {
        // Do Nothing
    }

    /**
     * Positive on the creation, saving or edit dialog restarts the full validate-and-send flow;
     * any other button just dismisses. The no-connection dialog is stored as mAdvertEditDialog, so
     * its Retry goes through this branch too.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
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
        } else if (mNotFoundDialog == dialog && which == DialogInterface.BUTTON_NEGATIVE) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_advert_post_button_next) {
            checkDataAndCreateAdvert();
        }
    }

    /**
     * Opens the site's creation page, or its edit page with the edited advert's id, and closes the
     * posting screen in both cases.
     */
    @Override
    public void onPositiveClicked(DialogInterface dialog) {
        if (mEditedAdvert == null) {
            AppUtils.startBrowserIntent(getActivity(), SITE_CREATION_URL);
        } else {
            AppUtils.startBrowserIntent(getActivity(), String.format(SITE_EDIT_URL_FORMAT, mEditedAdvert.getId()));
        }
        getActivity().finish();
    }

    @Override
    public void onNegativeClicked(DialogInterface dialog) {
        getActivity().finish();
    }

    /**
     * Called by the observable handler while subscribed; does nothing when no screen listener is
     * set or the fragment is detached. When there are no selected values the header is null and
     * only the screen name is sent.
     */
    @Override
    public void update(Observable o, Object arg) {
        PostAdvertScreenListener screenListener = mObservableHandler.getScreenListener();
        if (screenListener != null && isAdded()) {
            String currentScreen = getCurrentScreen();
            Map<String, Object> items = mDataAdapter.getSelectedValues();
            EventHeader eventHeader = getPostEventHeader(items, mSelectedCategoryGroupPos, mSelectedCategoryChildPos);
            if (eventHeader == null) {
                screenListener.updateScreen(currentScreen);
            } else {
                screenListener.updateScreen(currentScreen, eventHeader);
            }
        }
    }

    /**
     * The shared view model handles the key and later delivers the chosen value through one of the
     * LiveData observed in observeDependentParameterValues.
     */
    @Override
    public void onValueClicked(@NotNull String key) {
        mParameterSelectionViewModel.onDependentValueClicked(key);
    }

    /**
     * Refreshes the rent-terms row for the new sale type state, then moves focus back to the
     * tapped row.
     */
    @Override
    public void onSaleTypeValueClicked(@NotNull SaleTypeState state, int position) {
        mDataAdapter.notifyRentTermsItemChanged(state);
        mDataAdapter.requestFocusAt(position);
    }

    @Override
    public void onSaleTypeValueChanged(@Nullable String saleType) {
        mDataAdapter.notifyInitRentTermsItemChanged(saleType);
    }

    @Override
    public void onCurrentPostAdvertClicked() {
        checkDataAndCreateAdvert();
    }

    /**
     * The group supplies the section name and the child the category name for the analytics
     * header.
     */
    private PostEventParameterUseCase getUseCaseForSection(int groupPosition, int childPosition) {
        Category category = mCategoryAdapter.getGroup(groupPosition);
        String sectionName = category.getName();

        Category section = mCategoryAdapter.getChild(groupPosition, childPosition);
        String categoryName = section.getName();

        EventHeader eventHeader = mAnalyticsHeaderProvider.getHeader(sectionName, categoryName);
        return new PostEventUseCaseBuilder()
                .setHeader(eventHeader)
                .build();
    }

    /**
     * Auto-truck groups are their own category, so the header is built from the group id instead
     * of names.
     */
    private PostEventParameterUseCase getUseCaseForAutoTruckCategoryInSections(int groupPosition) {
        Category category = mCategoryAdapter.getGroup(groupPosition);
        EventHeader autoTruckCategoryEventHeader = mAnalyticsHeaderProvider.getHeader(category.getId());

        return new PostEventUseCaseBuilder()
                .setHeader(autoTruckCategoryEventHeader)
                .build();
    }

    @Nullable
    private BaseAdverPostDialogFragment getAlertDialog() {
        return (BaseAdverPostDialogFragment) getFragmentManager().findFragmentByTag(ALERT_DIALOG_FRAGMENT_TAG);
    }

    /**
     * Next-step flow on the UI thread: validates the adapter's selected values, focuses the first
     * error, then either reports the errors or checks the connection and hands only changed and
     * removed fields to createAdvertAndSend. Retries from error dialogs re-enter here, so each
     * attempt validates again.
     */
    private void checkDataAndCreateAdvert() {
        if (mDataAdapter != null) {
            startLoading();
            Map<String, Object> selectedValues = mDataAdapter.getSelectedValues();
            if (selectedValues != null) {

                ValidateParametersData validateParametersData = mValidateParametersDelegate
                        .validateParameters(mDataAdapter.getData(),
                                selectedValues,
                                null,
                                requireContext(),
                                mSelectedCatId);

                // A null error map means validation passed; any non-null map, even one that the
                // rent-terms step fills later, stops the submission.
                Map<String, String> finalErrorParams = validateParametersData.getErrors();
                changePositionFocus(validateParametersData.getFocus());

                Map<String, Object> newValues = mDataAdapter.getChangedValues();
                // Removed fields are merged into the changed values so the server also receives
                // fields the user cleared.
                newValues.putAll(mDataAdapter.getRemovedFields());

                // Read before the request because createAdvertAndSend uses it to choose between an
                // edit copy and a direct save.
                boolean isModeratedChanged = mDataAdapter.isModeratedChanged();

                AppUtils.hideKeyboard(getContext(), getView());
                if (finalErrorParams != null) {
                    stopLoading();
                    mDataAdapter.setErrors(finalErrorParams);

                    addRentTermsSelectedValues(newValues);
                    // Adds a currency error only when "price-user" already has an error; the
                    // currency's own selected string is stored as that error's text.
                    addPriceCurrencyErrors(finalErrorParams, newValues.get("price.currency"));
                    addRentTermsErrors(newValues, finalErrorParams);

                    // Error reporting has two separate paths: live-advert edits report with the
                    // advert source, and non-edit posting reports through
                    // onEditAdvertParametersErrors.
                    if (mPostAdvertData.isEditLiveAdvert()) {
                        String advertSourceName = mPostAdvertData.getSource();
                        mAdvertPostParamsViewModel.onEditLiveAdvertParametersErrors(newValues, finalErrorParams, advertSourceName);
                    }

                    if (!mPostAdvertData.isEdit()) {
                        mAdvertPostParamsViewModel.onEditAdvertParametersErrors(newValues, finalErrorParams, mIsEdit);
                    }

                    sendClickedNextStepEvent("validation_error");
                    // Only for category id 2 with an "auto.car.mm" error does this reopen that
                    // selection screen, so the user lands on the missing value.
                    openMarkSelection(finalErrorParams);
                    return;
                }

                // Checked after validation so offline users still see field errors first; the
                // no-connection dialog's Retry runs this method again.
                if (!isInetConnected()) {
                    stopLoading();
                    showNoConnectionDialog();
                    return;
                }

                createAdvertAndSend(newValues, isModeratedChanged);

            } else {
                // A null values map from the adapter is reported to the view model as a
                // NullPointerException and shown as an error dialog without buttons.
                stopLoading();
                mAdvertPostParamsViewModel.onNewAdvertPostParamsError(new NullPointerException("AdvertPostAdapter.getSelectedValues() is null"));

                showError(R.string.fragment_advert_post_error,
                        R.string.fragment_advert_post_error_states_null,
                        0,
                        null,
                        0,
                        null);
            }
        } else {
            // Without an adapter no loading indicator was started, so the error dialog is shown
            // directly.
            showError(R.string.fragment_advert_post_error,
                    R.string.fragment_advert_post_error_data_adapter_null,
                    0,
                    null,
                    0,
                    null);

            mAdvertPostParamsViewModel.onNewAdvertPostParamsError(new NullPointerException("AdvertPostAdapter is null"));
        }
    }

    private void openMarkSelection(@NonNull Map<String, String> params) {
        boolean containsMarkError = params.containsKey("auto.car.mm") && isAutoUsedCarCategory();
        if (containsMarkError) {
            mParameterSelectionViewModel.onDependentValueClicked("auto.car.mm");
        }
    }

    /**
     * The post step is tied to category id 2, the same check as isAutoUsedCarCategory.
     */
    private boolean isPostStep() {
        return isAutoUsedCarCategory();
    }

    /**
     * Validation returns -1 when no field needs focus; any other value is both focused and
     * scrolled to.
     */
    private void changePositionFocus(int position) {
        if (position != -1) {
            mDataAdapter.requestFocusAt(position);
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * Resolves the category from the spinner on the UI thread, then decides on a worker thread
     * which server call to make. A Section group means the child is the category; any other group
     * is itself the category, the auto-truck case.
     */
    private void createAdvertAndSend(
            final Map<String, Object> selectedValues,
            final boolean isModerated
    ) {
        startLoading();

        final int selectedGroupPosition = mCategorySpinner.getSelectedGroupPosition();
        int selectedChildPosition = mCategorySpinner.getSelectedChildPosition();
        Category groupObject = mCategoryAdapter.getGroup(selectedGroupPosition);
        final Category category;

        if (groupObject instanceof Section) {
            category = mCategoryAdapter.getChild(selectedGroupPosition, selectedChildPosition);
        } else {
            category = mCategoryAdapter.getGroup(selectedGroupPosition);
        }

        new Thread(TAG + "[AdvertCreation]") {
            @Override
            public void run() {
                // True on the first submission or after the category changed; for example a
                // created advert with category 7 and a newly chosen category 9 leads here again.
                if (mCreatedAdvertisement == null || mCreatedAdvertisement.getCategory() != category.getId()) {
                    if (mEditedAdvert == null) {
                        createAdvert(category, selectedValues); // Otherwise create fresh new advert, update it with parameters and after this go next => publish
                    } else if (!mIsDraft && !mIsRejected && isModerated) {
                        createAdvertToEdit(mEditedAdvert, selectedValues); // Create advert to edit
                    } else {
                        saveAdvertGoNext(mEditedAdvert, selectedValues); // Draft, rejected or unmoderated change: save the edited advert itself
                    }
                } else {
                    if (mEditedAdvert == null) {
                        // A previously created advert with the same category is updated rather
                        // than posted again, which keeps retries from creating duplicates.
                        saveAdvertGoNext(mCreatedAdvertisement, selectedValues); // if newly created advert is present, try update it and after this go next => publish
                    } else {
                        createAdvertToEdit(mEditedAdvert, selectedValues); // Create advert to edit
                    }
                }
            }
        }.start();
    }

    /**
     * Runs on the worker thread. The edit call's result becomes mCreatedAdvertisement and is shown
     * with the original as the next step. Not-found errors give a dialog whose negative button
     * finishes the activity; other errors give a retry dialog.
     */
    private void createAdvertToEdit(Advertisement advertToEdit, Map<String, Object> selectedValues) {
        try {
            mCreatedAdvertisement = AvtoelonApiClient.getInstance().getEditAdvert(advertToEdit.getId(), selectedValues).result;
            showNextStep(advertToEdit, mCreatedAdvertisement);

        } catch (NotFoundException | AuthenticationException | NoConnectionException | ServerResponseException | Resources.NotFoundException e) {
            // Error dialogs must be built on the UI thread, and only while the fragment is still
            // added.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        CreatingError creatingError = new CreatingError(e);
                        stopLoading();
                        if (e instanceof Resources.NotFoundException || e instanceof NotFoundException) {
                            mNotFoundDialog = showError(R.string.fragment_advert_post_error,
                                    creatingError, null, AdvertPostParamsFragment.this);
                        } else {
                            mAdvertEditDialog = showError(R.string.fragment_advert_post_error,
                                    creatingError, AdvertPostParamsFragment.this, AdvertPostParamsFragment.this);

                        }
                    }
                }
            });
        }
    }

    /**
     * Creates new advertisement on server, so it can be fetched later.
     *
     * @param selectedValues parameters of selected values, returned from {@link AdvertPostAdapter#getSelectedValues()}
     */
    private void createAdvert(Category category, Map<String, Object> selectedValues) {
        // Creates an empty advert by category name, stores it, and then saves the parameters into
        // it in the same worker thread, so a failure at the save stage keeps the created advert
        // for the next retry.
        try {
            mCreatedAdvertisement = AvtoelonApiClient.getInstance().postNewAdvert(category.getName()).result;
            saveAdvertGoNext(mCreatedAdvertisement, selectedValues);

        } catch (NotFoundException | AuthenticationException | NoConnectionException | ServerResponseException e) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        CreatingError creatingError = new CreatingError(e);
                        stopLoading();
                        // Stored as the creation dialog so its positive button restarts the flow
                        // through onClick.
                        mAdvertCreationDialog = showError(R.string.fragment_advert_post_error,
                                creatingError, AdvertPostParamsFragment.this, AdvertPostParamsFragment.this);
                        mAdvertPostParamsViewModel.onNewAdvertPostParamsError(e);
                    }
                }
            });
        }
    }

    /**
     * Saves advertisement with given parameters, and opens next page if successful.
     *
     * @param advertToUpdate advertisement to save the parameters to
     * @param selectedValues parameters of selected values, returned from {@link AdvertPostAdapter#getSelectedValues()}
     */
    private void saveAdvertGoNext(Advertisement advertToUpdate, Map<String, Object> selectedValues) {
        // The success event is sent as soon as the save starts, before the server answers.
        sendClickedNextStepEvent("validation_success");
        try {
            User user = User.getCurrentUser();
            // Saves into the advert's storage, named by the lowercased storage id, for the current
            // user; the result goes to showNextStep, which first checks for a duplicate.
            Advertisement result = AvtoelonApiClient.getInstance().postSaveAdvert(user, advertToUpdate.getStorageId().nameLowerCased(), advertToUpdate.getId(), selectedValues).result;

            showNextStep(result);

        } catch (NotFoundException | AuthenticationException | ServerResponseException | NoConnectionException | Resources.NotFoundException e) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    SavingError savingError = new SavingError(e);
                    stopLoading();
                    mAdvertPostParamsViewModel.onNewAdvertPostParamsError(e);
                    // A resource-not-found error opens the not-found dialog, whose negative button
                    // closes the screen; other errors open a retry dialog.
                    if (e instanceof Resources.NotFoundException) {
                        mNotFoundDialog = showError(R.string.fragment_advert_post_error,
                                savingError, null, AdvertPostParamsFragment.this);
                    } else {
                        mAdvertSavingDialog = showError(R.string.fragment_advert_post_error,
                                savingError, AdvertPostParamsFragment.this, AdvertPostParamsFragment.this);
                    }

                }
            });
        } catch (NullPointerException e) {
            // Logged and reported from the worker thread; the dialog shown afterwards has only an
            // OK button with no listener, so it just closes.
            Logger.e(TAG, e.getLocalizedMessage(), e);
            mAdvertPostParamsViewModel.onNewAdvertPostParamsError(e);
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

    /**
     * A duplicate result is handed to the view model and loading stops without navigating;
     * otherwise the next step opens with no edited advert.
     */
    private void showNextStep(@Nullable Advertisement result) {
        if (result != null && result.isDuplicate()) {
            mAdvertPostParamsViewModel.onSimilarAdvertSaved(result);
            stopLoading();
        } else {
            showNextStep(result, null);
        }
    }

    /**
     * Navigation is posted to the UI thread and replaces this step with the contacts step, built
     * by the router from the created and edited adverts.
     */
    private void showNextStep(final Advertisement createdAdvert, final Advertisement editedAdvert) {
        runOnUIThread(new ThreadSafeRunnable() {
            @Override
            protected void runSafe() {
                stopLoading();
                ContactsPostRouter router = KoinJavaComponent.get(ContactsPostRouter.class);
                ContactsPostFragment fragment = router.createInstance(createdAdvert, editedAdvert);
                BaseActivity attachedActivity = ((BaseActivity) getActivity());
                attachedActivity.replaceContent(fragment, true);
            }
        });
    }

    /**
     * Loads {@link java.util.List} of {@link kz.albevo.sdk.api.models.Parameter}s and
     * populates the RecyclerView and its containing Adapter with them.
     *
     * @param group Group, in which the clicked category belongs.
     * @param child Child, which the user clicked.
     */
    private void initParametersAdapter(int group, int child) {
        // The loading indicator stays on until bindParametersResult receives the parameters.
        // mSelectedCatId is updated here so later validation, analytics and the category id 2
        // checks use the new category.
        startLoading();

        Category item = mCategoryAdapter.getChild(group, child);
        mSelectedCatId = item.getId();
        mAdvertPostParamsViewModel.onLoadParameters(item, isEditAdvert());
        mParameterSelectionViewModel.onCategoryChanged(mSelectedCatId);

    }

    /**
     * Loads {@link java.util.List} of {@link kz.albevo.sdk.api.models.Parameter}s and
     * populates the RecyclerView and its containing Adapter with them, using the group itself as category.
     *
     * @param group Group, in which the clicked category belongs.
     */
    private void initParametersAdapterForAutoTruckCategory(int group) {
        // Same flow as initParametersAdapter, but the group category itself supplies the id and
        // the parameters.
        startLoading();

        Category category = mCategoryAdapter.getGroup(group);
        mSelectedCatId = category.getId();
        mAdvertPostParamsViewModel.onLoadParameters(category, isEditAdvert());
        mParameterSelectionViewModel.onCategoryChanged(mSelectedCatId);
    }

    /**
     * Fades the list in from transparent over RECYCLER_VIEW_ANIMATION_DURATION. An empty parameter
     * list clears the adapter; otherwise rent-terms dependencies are set before the data so rows
     * can use them.
     */
    private void bindParametersResult(@NotNull ParameterResult result) {
        ViewCompat.setAlpha(mRecyclerView, 0f);
        ViewCompat.animate(mRecyclerView)
                .setDuration(RECYCLER_VIEW_ANIMATION_DURATION)
                .alpha(1f)
                .start();

        List<Parameter> parameters = result.getParameters();
        Category category = result.getCategory();
        if (parameters.isEmpty()) {
            mDataAdapter.clearData();
        } else {
            mDataAdapter.setRentTermsDependentParameters(result.getRentTermsDependentParameters());
            mDataAdapter.setData(parameters, category);
        }

        // Dependent-value observers are registered only after the first parameters arrive, so
        // returned values always find adapter rows to update.
        observeDependentParameterValues();
        mParameterSelectionViewModel.onParametersLoaded();
        mDataAdapter.notifyDataSetChanged();
        stopLoading();
    }

    /**
     * The bottom sheet reports back through this fragment's DuplicatedAdvertDialogListener
     * methods.
     */
    private void showSimilarAdvertDialog() {
        DuplicatedAdvertBottomSheetFragment bottomSheetBottomSheetFragment = mDuplicatedAdvertBottomSheetRouter.getValue().newInstance();

        bottomSheetBottomSheetFragment.setDuplicatedAdvertDialogListener(this);
        bottomSheetBottomSheetFragment.show(getParentFragmentManager(), "duplicated_advert_dialog_tag");
    }

    /**
     * Because the owner changes with each new view, observers are registered again after view
     * recreation but not on every parameter reload. Mark and region-city values update both the
     * view model and the adapter row; model and modification values update only view-model state;
     * selected post-step params are also merged into the adapter, but only for category id 2.
     */
    private void observeDependentParameterValues() {
        // Observers are added once per view.
        if (mDependentValuesOwner == getViewLifecycleOwner()) {
            return;
        }
        mDependentValuesOwner = getViewLifecycleOwner();
        mParameterSelectionViewModel.getMarkLiveData().observe(getViewLifecycleOwner(), valueWithPath -> {
            if (valueWithPath == null) {
                return;
            }
            mAdvertPostParamsViewModel.onStateUpdated(valueWithPath);
            mDataAdapter.setDependentParameterValue(valueWithPath);
        });

        mParameterSelectionViewModel.getMarkModelLiveData().observe(getViewLifecycleOwner(), valueWithPath -> {
            if (valueWithPath == null) {
                return;
            }
            mAdvertPostParamsViewModel.onDependentStateUpdated(valueWithPath);
            mDataAdapter.setDependentParameterValue(valueWithPath);
        });

        mParameterSelectionViewModel.getModificationLiveData().observe(getViewLifecycleOwner(), modificationOrBodyStyles -> {
            if (modificationOrBodyStyles == null) {
                return;
            }
            mAdvertPostParamsViewModel.onDependentStatesUpdated(modificationOrBodyStyles);
        });

        mParameterSelectionViewModel.getRegionCityLiveData().observe(getViewLifecycleOwner(), valueWithPath -> {
            if (valueWithPath == null) {
                return;
            }
            mAdvertPostParamsViewModel.onStateUpdated(valueWithPath);
            mDataAdapter.setDependentParameterValue(valueWithPath);
        });

        mParameterSelectionViewModel.getSelectedParamsLiveData().observe(getViewLifecycleOwner(), postStepParams -> {
            if (postStepParams == null) {
                return;
            }
            mAdvertPostParamsViewModel.onDependentStatesUpdated(postStepParams);
            if (!isPostStep()) {
                return;
            }
            handlePostStepSelectedValues(postStepParams);
        });

    }

    /**
     * Parameters are bound on each emission while the view lives; the similar-advert event is
     * observed once per registration.
     */
    private void initObservers(@NotNull AdvertPostParamsViewModel viewModel) {
        viewModel.getParamsLiveData().observe(getViewLifecycleOwner(), this::bindParametersResult);
        LiveDataExtensionKt.observeOnce(viewModel.getSimilarAdvertDialogLiveData(),
                getViewLifecycleOwner(),
                event -> {
                    showSimilarAdvertDialog();
                    return Unit.INSTANCE;
                });
    }

    /**
     * Existing adapter states are written over the incoming map, so on a shared key the current
     * value wins. Example: incoming {a=1, b=2}, states {a=5} gives {a=5, b=2}.
     */
    private void handlePostStepSelectedValues(Map<String, Object> values) {
        Map<String, Object> oldValues = mDataAdapter.getStates();
        if (oldValues != null) {
            values.putAll(oldValues);
        }
        mDataAdapter.setState(values);
    }

    /**
     * Loads categories {@link java.util.List}.
     *
     * @param view View object of Fragment to pass to {@link #setupCategorySpinnerUI(View)}.
     */
    private void initCategorySpinner(final View view) {
        // A retained instance already holds the category adapter, so a recreated view only needs
        // the spinner set up again.
        if (mCategoryAdapter != null) {
            setupCategorySpinnerUI(view);
            return;
        }
        new Thread(TAG + "[CategoryLoader]") {
            @Override
            public void run() {
                // Both branches load the categories and let the delegate rearrange them in place
                // before the adapter is built; they differ only in the argument passed to
                // getAllSectionsCategory.
                if (AvtoelonApiClient.getInstance() instanceof AvtoelonApiClient) {
                    List<Category> categories = AvtoelonApiClient.getInstance().getAllSectionsCategory(2);
                    moveAutoTruckFromCategoryToSection(categories);
                    mCategoryAdapter = new CategoryAdapter(categories);
                } else {
                    List<Category> categories = AvtoelonApiClient.getInstance().getAllSectionsCategory();
                    moveAutoTruckFromCategoryToSection(categories);
                    mCategoryAdapter = new CategoryAdapter(categories);
                }
                if (!isAdded()) return; // The fragment may have been detached while categories were loading
                Activity activity = getActivity();
                // A missing category id becomes -1; an edited advert's own category always takes
                // priority.
                Long catId = mPostAdvertData.getCatId();
                mSelectedCatId = catId != null ? catId : -1L;
                if (mEditedAdvert != null) {
                    mSelectedCatId = mEditedAdvert.getCategory();
                }
                int[] categoryPositions = mCategoryAdapter.findPositionForCategoryId(mSelectedCatId);
                // Positions are used only for a positive id that the adapter finds as a group and
                // child pair; otherwise the category is treated as not allowed.
                if (mSelectedCatId > 0 && (categoryPositions != null && categoryPositions.length == 2)) {
                    mSelectedCategoryGroupPos = categoryPositions[0];
                    mSelectedCategoryChildPos = categoryPositions[1];
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;
                            setupCategorySpinnerUI(view);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            int messageRes = R.string.fragment_advert_post_this_category_not_allowed;
                            if (mEditedAdvert != null) {
                                messageRes = R.string.fragment_advert_post_this_category_not_editable;
                            }

                            // Not cancelable, so the user must choose between opening the site and
                            // closing the screen; after recreation onActivityCreated rebinds this
                            // dialog.
                            BaseAdverPostDialogFragment fragment = BaseAdverPostDialogFragment.newInstance();
                            fragment.setTitle(R.string.fragment_advert_post_sorry)
                                    .setMessage(messageRes)
                                    .setPositiveButton(R.string.fragment_advert_post_open_site)
                                    .setNegativeButton(R.string.fragment_advert_post_close)
                                    .setDialogChoiceListener(AdvertPostParamsFragment.this);
                            fragment.setCancelable(false);
                            fragment.show(getFragmentManager(), ALERT_DIALOG_FRAGMENT_TAG);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Prepare the {@link ExpandableSpinner} object for selecting a {@link Category} by the user.
     *
     * @param parentView View object of Fragment, is used to find the spinner and its container.
     */
    private void setupCategorySpinnerUI(View parentView) {
        // The container is hidden and the spinner is styled, given the category adapter and
        // listener, and then set to the positions found by the loader.
        mCategorySpinner = parentView.findViewById(R.id.fragment_advert_post_exp_spinner_categories);
        mCategorySpinnerContainerFrameLayout = parentView.findViewById(R.id.fragment_advert_post_spinner_categories_container);
        mCategorySpinnerContainerFrameLayout.setVisibility(View.GONE);
        mCategorySpinnerContainerFrameLayout.setBackgroundColor(getResources().getColor(R.color.app_accent_dark));

        mCategorySpinner.setSupportBackgroundTintList(getResources().getColorStateList(R.color.categories_spinner_background));

        mCategorySpinner.setPopupBackgroundDrawable(new ColorDrawable(Color.argb(150, 0, 0, 0)));
        mCategorySpinner.setPopupContentBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mCategorySpinner.setPopupAnimationStyle(R.style.ExpandableSpinnerAnimation);
        mCategorySpinner.setPopupContentWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCategorySpinner.setPopupContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mCategorySpinner.setPopupWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCategorySpinner.setPopupHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mCategorySpinner.setAdapter(mCategoryAdapter);
        mCategorySpinner.setOnItemSelectedListener(this);
        mCategorySpinner.setSelection(mSelectedCategoryGroupPos, mSelectedCategoryChildPos);

        // When editing, the spinner looks like plain text and cannot be tapped, so the category
        // cannot be changed.
        if (mEditedAdvert != null) {
            mCategorySpinner.setBackgroundResource(android.R.color.transparent);
            mCategorySpinner.setClickable(false);
        }

        try {
            Typeface textBoldTypeface = ResourcesCompat.getFont(getContext(), R.font.roboto_bold);
            // Reads the spinner's private "mTextView" field by reflection; any failure just leaves
            // the default typeface and logs a warning.
            TextView categorySpinnerTextView = (TextView) ReflectionHelper.getObject(mCategorySpinner, "mTextView", ExpandableSpinner.class);
            categorySpinnerTextView.setTypeface(textBoldTypeface);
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
        // On the main thread the view is updated at once; from a worker thread the change is
        // posted to the view and dropped when there is no view.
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

    /**
     * Tasks are dropped silently when the fragment has no activity.
     */
    private void runOnUIThread(Runnable task) {
        if (getActivity() != null) getActivity().runOnUiThread(task);
    }

    /**
     * Takes the message and button texts from the error constructor, so the button set depends on
     * the exception type.
     */
    private DialogInterface showError(int title,
                                      ErrorConstructor errorConstructor,
                                      DialogInterface.OnClickListener positiveClickListener,
                                      DialogInterface.OnClickListener negativeClickListener) {
        return showError(getString(title),
                errorConstructor.getErrorMessage(),
                errorConstructor.getPositiveButton(),
                positiveClickListener,
                errorConstructor.getNegativeButton(),
                negativeClickListener);
    }

    private DialogInterface showError(int title,
                                      int message,
                                      int positiveButton,
                                      DialogInterface.OnClickListener positiveClickListener,
                                      int negativeButton,
                                      DialogInterface.OnClickListener negativeClickListener) {
        String titleString = getString(title);
        String messageString = getString(message);
        return showError(titleString,
                messageString,
                positiveButton,
                positiveClickListener,
                negativeButton,
                negativeClickListener);
    }

    /**
     * Every error dialog is non-cancelable. A button id of 0 leaves that button out, so a dialog
     * with both ids set to 0 shows only its title and message.
     */
    private DialogInterface showError(CharSequence title,
                                      CharSequence message,
                                      int positiveButtonText,
                                      DialogInterface.OnClickListener positiveButtonListener,
                                      int negativeButton,
                                      DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AvtoelonTheme_Dialog);
        dialogBuilder.setTitle(title).setMessage(message).setCancelable(false);

        if (positiveButtonText != 0) {
            dialogBuilder.setPositiveButton(positiveButtonText, positiveButtonListener);
        }
        if (negativeButton != 0) {
            dialogBuilder.setNegativeButton(negativeButton, negativeClickListener);
        }
        return dialogBuilder.show();
    }

    /**
     * Returns the first entry whose key matches exactly, or null when there is none; a present key
     * with a null value becomes the string "null".
     */
    @Nullable
    private String getRegionValue(Map<String, Object> selectedValues, String regionKey) {
        for (Map.Entry<String, Object> entry : selectedValues.entrySet()) {
            if (entry.getKey().equals(regionKey)) {
                return String.valueOf(entry.getValue());
            }
        }
        return null;
    }

    /**
     * Uses the stored selected positions: an auto-truck group supplies its own id, and any other
     * group the id of the selected child.
     */
    @Nullable
    private EventHeader getPostEventHeader(Map<String, Object> items, int groupPosition, int childPosition) {
        if (items == null) {
            return null;
        }
        String regionCity = getRegionValue(items, REGION_KEY);
        String region = getRegionValue(items, REGION_NAME);

        Category categoryFromGroupArray = mCategoryAdapter.getGroup(mSelectedCategoryGroupPos);
        boolean isAutoTruck = isAutoTruckCategory(categoryFromGroupArray);
        if (isAutoTruck) {
            return mAnalyticsHeaderProvider.getHeader(regionCity, region, categoryFromGroupArray.getId());
        } else {
            Category category = mCategoryAdapter.getChild(mSelectedCategoryGroupPos, mSelectedCategoryChildPos);
            return mAnalyticsHeaderProvider.getHeader(regionCity, region, category.getId());
        }
    }

    private boolean isSection(Category category) {
        return category instanceof Section;
    }

    /**
     * Only a non-Section group named "auto.truck" counts, matching the groups that
     * createAdvertAndSend uses directly as categories.
     */
    private boolean isAutoTruckCategory(Category category) {
        boolean isSection = isSection(category);
        return !isSection && category.getName().equals("auto.truck");
    }

    private void moveAutoTruckFromCategoryToSection(List<Category> categories) {
        mMovingCategoryDelegate.moveAutoTruckCategory(categories);
    }

    private String getCurrentScreen() {
        return isEditAdvert() ? CURRENT_EDIT_SCREEN : NEW_ADVERT_SCREEN_NAME;
    }

    private void injectData() {
        mAnalyticsHeaderProvider = KoinJavaComponent.get(AnalyticsHeaderProvider.class);
        mObservableHandler = KoinJavaComponent.get(ObservableHandler.class);
    }

    /**
     * Does nothing when the adapter has no states yet, for example before any parameters were
     * loaded.
     */
    private void updateParameterState() {
        Map<String, Object> states = mDataAdapter.getStates();
        if (states == null) {
            return;
        }
        mAdvertPostParamsViewModel.onStatesUpdated(states);
    }

    /**
     * Next-step analytics are sent only for new adverts, tagged with the current category id and
     * the given result.
     */
    private void sendClickedNextStepEvent(String result) {
        if (isEditAdvert()) {
            return;
        }
        mAdvertPostParamsViewModel.sendClickedNextStepEvent(mSelectedCatId, result);
    }

    /**
     * Nothing is sent while editing, or when the chosen category's id equals mSelectedCatId, such
     * as the initial restored selection.
     */
    private void sendChooseCategoryNotEditAdvertEvent(int groupPosition, int childPosition, boolean isAutoTruck) {
        if (isEditAdvert()) {
            return;
        }
        Category category = isAutoTruck ? mCategoryAdapter.getGroup(groupPosition) : mCategoryAdapter.getChild(groupPosition, childPosition);
        if (category.getId() == mSelectedCatId) {
            return;
        }
        PostEventParameterUseCase eventParameterUseCase = isAutoTruck ? getUseCaseForAutoTruckCategoryInSections(groupPosition) : getUseCaseForSection(groupPosition, childPosition);
        mAdvertPostParamsViewModel.onCategorySelectedNotEditAdvert(eventParameterUseCase);
    }

    /**
     * Builds a message listing the parameters rejected by the server and marks them as errors in the adapter.
     *
     * @param exception exception thrown by server containing map of bad parameters
     * @return message describing the bad parameters
     */
    private String serverValidationFallen(ServerResponseException exception) {
        // Single error: the label is followed by the invalid-value text. Several errors: the
        // invalid-value text comes once, then each label on its own line. Example: errors for "a"
        // and "b" with labels A and B give the text, "\nA", "\nB".
        StringBuilder result = new StringBuilder();
        if (exception.getRaw() != null && exception.getRaw().containsKey(ERRORS_LIST_KEY)) {
            Map<String, String> errors = (Map<String, String>) exception.getRaw().get(ERRORS_LIST_KEY);
            boolean first = true;

            for (String errorName : errors.keySet()) {
                String paramName = null;

                // Labels come from the loaded parameters, the last matching one winning; with no
                // loaded data the API client is asked per name, and the raw name is used when no
                // label is found.
                if (mDataAdapter != null && mDataAdapter.getData() != null) {
                    for (Parameter parameter : mDataAdapter.getData()) {
                        if (errorName.equals(parameter.getName())) {
                            paramName = parameter.getFormLabel();
                        }
                    }
                } else {
                    Parameter parameter = AvtoelonApiClient.getInstance().getParameter(errorName);
                    if (parameter != null) {
                        paramName = parameter.getFormLabel();
                    }
                }
                String error = (paramName != null) ? paramName : errorName;
                if (errors.size() == 1) {
                    result.append(error).append(' ').append(getString(R.string.fragment_advert_post_error_invalid_parameter_value));
                } else {
                    if (first) {
                        result.append(getString(R.string.fragment_advert_post_error_invalid_parameter_value));
                        first = false;
                    }
                    result.append("\n").append(error);
                }
            }

            // The server error map is run through local validation to get the adapter's error map
            // and the field to focus; the errors are applied to the adapter on the UI thread.
            ValidateParametersData finalParams = mValidateParametersDelegate
                    .validateParameters(mDataAdapter.getData(),
                            null,
                            errors,
                            requireContext(),
                            mSelectedCatId);

            Map<String, String> finalErrorParams = finalParams.getErrors();

            changePositionFocus(finalParams.getFocus());

            if (finalErrorParams != null) {
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mDataAdapter.setErrors(finalErrorParams);
                    }
                });
            }
        } else {
            // Without a server error list the message is the generic unable-to-save text.
            result.append(getString(R.string.fragment_advert_post_error_unable_to_save_advert));
        }
        return result.toString();
    }

    /**
     * Merges rent-terms values from the delegate into the map in place, so later error checks and
     * reports see them.
     */
    private void addRentTermsSelectedValues(Map<String, Object> selectedValues) {
        selectedValues.putAll(mRentTermAdvertPostAnalyticsDelegate.getRentTermsSelectedValues(selectedValues));
    }

    /**
     * Merges rent-terms errors into the same error map, so they are included in the reported
     * errors.
     */
    private void addRentTermsErrors(Map<String, Object> selectedValues,
                                    Map<String, String> errors) {
        Map<String, String> rentTermsErrors = mRentTermAdvertPostAnalyticsDelegate.getRentTermsErrors(selectedValues,
                mDataAdapter.getRentTermsDependentParameter(),
                getContext());
        errors.putAll(rentTermsErrors);
    }

    private void addPriceCurrencyErrors(@NotNull Map<String, String> errors, Object priceCurrency) {
        if (errors.get("price-user") == null) {
            return;
        }

        if (!(priceCurrency instanceof String)) {
            return;
        }

        errors.put("price.currency", (String) priceCurrency);
    }

    /**
     * Stored as mAdvertEditDialog so Retry runs checkDataAndCreateAdvert again through onClick and
     * Cancel only dismisses.
     */
    private void showNoConnectionDialog() {
        mAdvertEditDialog = showError(R.string.fragment_advert_post_error,
                R.string.fragment_advert_post_error_no_internet_connection,
                R.string.fragment_advert_post_retry,
                AdvertPostParamsFragment.this,
                R.string.fragment_advert_post_cancel,
                AdvertPostParamsFragment.this);
    }

    private boolean isAutoUsedCarCategory() {
        return mSelectedCatId == 2L;
    }

    private boolean isEditAdvert() {
        return mEditedAdvert != null;
    }

    /**
     * Maps a save failure to a message and buttons. Authentication and connection errors offer
     * Retry and Cancel. Server errors offer only OK, with API codes checked before the HTTP
     * status: code 200 gives the unable-to-save text, 208 the per-parameter list, status 500 to
     * 511 the internal-error text, otherwise the exception's own message or an undefined-error
     * text. Example: status 503 with API code 0 gives the internal-error text.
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
                } else if (((ServerResponseException) mException).getServerStatusCode() >= 500 &&
                        ((ServerResponseException) mException).getServerStatusCode() <= 511) {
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
                // Not-found errors set only the Close button here.
                negativeButton = R.string.fragment_advert_post_close;
            }
            return this;
        }
    }

    /**
     * Same mapping as SavingError, except that API code 200 gives the unable-to-create text.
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
                if (((ServerResponseException) mException).getApiErrorCode() == 200) {
                    errorMessage = getString(R.string.fragment_advert_post_error_unable_to_create_advert);
                } else if (((ServerResponseException) mException).getApiErrorCode() == 208) {
                    errorMessage = serverValidationFallen((ServerResponseException) mException);
                } else if (((ServerResponseException) mException).getServerStatusCode() >= 500 &&
                        ((ServerResponseException) mException).getServerStatusCode() <= 511) {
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
}
