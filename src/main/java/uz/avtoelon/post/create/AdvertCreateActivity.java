/*
 * Hosts the whole advert posting and editing flow as a stack of fragments inside a single toolbar
 * activity. onCreate builds a per-activity step observable, attaches the presenter, obtains an
 * activity-scoped ParameterSelectionViewModel, starts the presenter, sets up the toolbar and
 * subscribes to navigation events. When post data is updated through the view contract, the first
 * screen is chosen only on a fresh start. After that, navigation events from the view model are
 * mapped to parameter-selection fragments. Back presses first notify the step observers and then
 * hand control to the presenter. The presenter returns through the navigator methods goBack, close
 * and navigateToLogin, and through the error and success dialogs.
 */
package uz.avtoelon.post.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.Observable;

import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.compose.kolesadesign.toolbar.ToolbarView;
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState;
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState;
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState;
import kz.albevo.phone_confirmation.presentation.callback.PhoneConfirmationCallback;
import kz.albevo.postadvert.presentation.PostContactsFragment;
import kz.albevo.sdk.api.models.Advertisement;

import org.koin.android.compat.ViewModelCompat;

import static org.koin.java.KoinJavaComponent.get;

import uz.avtoelon.R;
import uz.avtoelon.analytics.domain.EventHeader;
import uz.avtoelon.analytics.domain.post.PaymentType;
import uz.avtoelon.data.ObservableHolder;
import uz.avtoelon.model.LiveEvent;
import uz.avtoelon.post.PostAdvertScreenListener;
import uz.avtoelon.post.PostStepsObservable;
import uz.avtoelon.post.category.CategoryPostRouter;
import uz.avtoelon.post.domain.PostAdvertData;
import uz.avtoelon.post.domain.PostAdvertRepository;
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler;
import uz.avtoelon.post.domain.model.AdvertCreateLaunchType;
import uz.avtoelon.post.params.AdvertPostParamsRouter;
import uz.avtoelon.post.params.model.AdvertPostNavigation;
import uz.avtoelon.post.params.model.ParameterNavigation;
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel;
import uz.avtoelon.post.selectparam.SelectParameterRouter;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.fragment.BaseFragment;

public class AdvertCreateActivity extends BaseActivity implements AdvertCreateContract.View, ObservableHolder, PostAdvertScreenListener, AdvertCreateNavigator, PhoneConfirmationCallback {

    public static final String ADVERT_ID_KEY = "advert_id";
    public static final String STORAGE_ID_KEY = "storage_id";

    /**
     * Request code for the login screen started by navigateToLogin; onActivityResult uses it to
     * tell the authentication outcome apart from other results.
     */
    private static final int AUTH_REQUEST_CODE = 1;
    /**
     * Initial toolbar title; fragments replace it later through setActionbarTitle.
     */
    private static final String EMPTY_STRING = "";

    private PostAdvertRepository mPostAdvertRepository;
    private ParameterSelectionViewModel mParameterSelectionViewModel;
    private AdvertCreateContract.Presenter mPresenter;

    /* Последний показанный диалог */
    private AlertDialog mDialog = null;
    /**
     * Shared with fragments through getObservable and notified on every back press. All of its
     * observers are dropped in onDestroy.
     */
    private Observable mPostStepsObservable;
    /**
     * Null until initToolbar runs in onCreate; the navigation-icon setters check for this, the
     * title setters do not.
     */
    private ToolbarView mToolbar;

    // mShouldUpdateNavigation - чтобы при пересоздании Activity, не перезаписывать содержимое fragment-а
    private boolean mShouldUpdateNavigation;
    /**
     * False until onPostAdvertDataUpdated reads the stored data. It decides the back behaviour,
     * the main-branch check and the analytics flag.
     */
    private boolean mIsEdit;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_create);
        mPostStepsObservable = new PostStepsObservable();
        mShouldUpdateNavigation = savedInstanceState == null;

        mPostAdvertRepository = get(PostAdvertRepository.class);

        mPresenter = get(AdvertCreateContract.Presenter.class);
        mPresenter.attachView(this);

        // The activity is the view-model owner, so the instance lives as long as this activity and
        // survives configuration changes.
        mParameterSelectionViewModel = ViewModelCompat.getViewModel(kotlin.LazyKt.lazyOf(this), ParameterSelectionViewModel.class);

        // Passes the launch type from the intent and whether this is a fresh creation rather than
        // a restore.
        mPresenter.onStart(getAdvertCreateLaunchType(), savedInstanceState == null);
        initToolbar();
        observeLiveData();
    }

    @Override
    protected void onDestroy() {
        // Dropping the observers keeps fragments registered here from being referenced after the
        // activity is destroyed.
        mPostStepsObservable.deleteObservers();
        mPresenter.detachView();
        // Only the most recently built dialog is tracked and dismissed; any earlier dialog it
        // replaced is not.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Toolbar home press: records a back-navigation event, tells the step observers, then lets
        // the presenter decide. Returning true consumes the item.
        if (item.getItemId() == android.R.id.home) {
            ((AdvertPostAnalyticsHandler) get(AdvertPostAnalyticsHandler.class)).onNavigateBack(mIsEdit);
            mPostStepsObservable.notifyObservers();
            mPresenter.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here; the default pop happens only when the presenter
        // routes back into goBack.
        mPostStepsObservable.notifyObservers();
        mPresenter.onBackPressed();
    }

    @Override
    public void onPostAdvertDataUpdated() {
        final PostAdvertData postAdvertData = mPostAdvertRepository.readPostAdvertData();
        mIsEdit = postAdvertData.isEdit();
        // Stored for goBack, which uses the default back behaviour whenever this flag is set.
        mShouldOpenOldPost = postAdvertData.getShouldOpenOldPost();

        // On a restored activity the fragment manager already holds the screens, so neither the
        // first screen nor onFirstStart is replaced or repeated.
        if (mShouldUpdateNavigation) {
            updateNavigation(postAdvertData);
            mPresenter.onFirstStart(mIsEdit);
        }
    }

    @Override
    protected int getDefaultContentContainerResId() {
        return R.id.activity_main_view_container;
    }

    @Override
    public void onPhoneConfirmedSuccessfully() {
        // The empty bundle is only a signal; listeners registered under this result key learn that
        // the phone was confirmed.
        getSupportFragmentManager().setFragmentResult(PostContactsFragment.PHONE_CONFIRMED_RESULT, new Bundle());
    }

    @Override
    public void updateScreen(final String pScreenName, final EventHeader header) {
        mPresenter.onScreenUpdated(pScreenName, header);
    }

    @Override
    public void updateScreen(final String pScreenName) {
        mPresenter.onScreenUpdated(pScreenName);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked independently of the request code, so one result can trigger both the SMS-login
        // and the auth-success callbacks.
        if (data != null && data.hasExtra("sms_confirmation_login_result")) {
            mPresenter.onAuthSuccessWithSMS();
        }

        // Any result code other than RESULT_OK, including a cancelled login, counts as a failed
        // authentication.
        if (requestCode == AUTH_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                mPresenter.onAuthSuccess();
            } else {
                mPresenter.onAuthFail();
            }
        }
    }

    private boolean mShouldOpenOldPost;

    @Override
    public void goBack() {
        // Priority order: opening an old post wins first; a new advert on the visible parameters
        // screen pops with a null name; everything else uses the default back step.
        if (mShouldOpenOldPost) {
            super.onBackPressed();
        } else if (!mIsEdit && isAdvertPostParamsCurrentScreen()) {
			popBackStackInclusive(null);
		} else {
			super.onBackPressed();
		}
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void navigateToLogin() {
        // The result comes back to onActivityResult under AUTH_REQUEST_CODE.
        final Intent intent = new AuthRouter().createIntent(this);
        startActivityForResult(intent, AUTH_REQUEST_CODE);
    }

    @Override
    public void onNavigationUpdated(@NonNull final ParameterNavigation parameterNavigation) {
        final AdvertPostNavigation screenToOpen = parameterNavigation.getNavigation();
        final String parameterKey = parameterNavigation.getParameterKey();

        final BaseFragment fragmentToShow;
        final String tag;
        // Every fragment opened from a navigation event is pushed onto the back stack, so back
        // returns to the previous selection step.
        final boolean addToBackStack = true;

        final SelectParameterRouter selectParameterRouter = new SelectParameterRouter();

        // Maps each navigation state to the next screen. For example, ModelSelected in the main
        // branch (category 2 or unset, not editing) opens the price step. In any other case it
        // pops back to the brand picker and shows nothing.
        switch (screenToOpen) {
            case SelectBrandModel:
                tag = null;
                fragmentToShow = selectParameterRouter.createSelectBrandFragment(parameterKey);
                break;
            case BrandSelected:
                tag = null;
                fragmentToShow = selectParameterRouter.createSelectModelFragment(parameterKey);
                break;
            case SelectModification:
                tag = null;
                fragmentToShow = selectParameterRouter.createSelectModificationFragment();
                break;
            case ModelSelected:
            case ModificationSelected:
                // в основной ветке поста открываем выбор цены
                if (isPostStep()) {
                    tag = null;
                    fragmentToShow = selectParameterRouter.createSelectPricePostStepFragment();
                    // в остальных случаях сбрасываем back stack до выбора бренда
                } else {
                    tag = null;
                    popBackStackInclusive("SelectBrandFragment");
                    fragmentToShow = null;
                }
                break;
            case SelectRegionCity:
                tag = null;
                fragmentToShow = selectParameterRouter.createSelectCityOrRegionFragment();
                break;
            case RegionSelected:
                tag = null;
                fragmentToShow = selectParameterRouter.createSelectCityFragment();
                break;
            case CitySelected:
                // в основной ветке поста открываем параметры объявления, иначе сбрасываем back stack до выбора региона
                if (isPostStep()) {
                    // The only tagged case; the tag is what isAdvertPostParamsCurrentScreen looks
                    // up later.
                    tag = "AdvertPostParamsFragment";
                    fragmentToShow = ((AdvertPostParamsRouter) get(AdvertPostParamsRouter.class)).createInstance();
                } else {
                    tag = null;
                    popBackStackInclusive("SelectCityOrRegionFragment");
                    fragmentToShow = null;
                }
                break;
            case SearchCityRegion:
                tag = null;
                fragmentToShow = selectParameterRouter.createSearchCityFragment();
                break;
            case PriceSelected:
                tag = null;
                fragmentToShow = selectParameterRouter.createSelectCommonsPostStepFragment();
                break;
            default:
                tag = null;
                fragmentToShow = null;
                break;
        }

        // Null covers both pop-only branches and any unmapped state, in which case nothing is
        // replaced.
        if (fragmentToShow == null) {
            return;
        }

        if (tag == null) {
            replaceContent(fragmentToShow, addToBackStack);
        } else {
            replaceContent(fragmentToShow, addToBackStack, tag);
        }
    }

    public DialogInterface showError(final int titleResId, final int messageResId, final int positiveButtonResId, final DialogInterface.OnClickListener positiveButtonListener,
                                     final int negativeButtonResId, final DialogInterface.OnClickListener negativeButtonListener) {
        return showError(getString(titleResId), getString(messageResId), positiveButtonResId, positiveButtonListener, negativeButtonResId, negativeButtonListener);
    }

    public DialogInterface showError(final String title, final String message, final int positiveButtonResId, final DialogInterface.OnClickListener positiveButtonListener,
                                     final int negativeButtonResId, final DialogInterface.OnClickListener negativeButtonListener) {
        // Kept in the field even when it is not shown, so onDestroy can still dismiss it.
        mDialog = makeError(title, message, positiveButtonResId, positiveButtonListener, negativeButtonResId, negativeButtonListener);
        // Showing a dialog on a finishing activity is skipped, but the built dialog is still
        // returned to the caller.
        if (!isFinishing()) {
            mDialog.show();
        }
        return mDialog;
    }

    public AlertDialog makeError(final int titleResId, final int messageResId, final int positiveButtonResId, final DialogInterface.OnClickListener positiveButtonListener,
                                 final int negativeButtonResId, final DialogInterface.OnClickListener negativeButtonListener) {
        return makeError(getString(titleResId), getString(messageResId), positiveButtonResId, positiveButtonListener, negativeButtonResId, negativeButtonListener);
    }

    public AlertDialog makeError(final String title, final String message, final int positiveButtonResId, final DialogInterface.OnClickListener positiveButtonListener,
                                 final int negativeButtonResId, final DialogInterface.OnClickListener negativeButtonListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AvtoelonTheme_Dialog).setTitle(title).setMessage(message);
        // A zero resource id means no button. Adding a positive button also makes the dialog
        // non-cancelable, so only a button press can close it.
        if (positiveButtonResId != 0) {
            dialog = dialog.setPositiveButton(positiveButtonResId, positiveButtonListener);
            dialog.setCancelable(false);
        }
        if (negativeButtonResId != 0) {
            dialog = dialog.setNegativeButton(negativeButtonResId, negativeButtonListener);
        }
        return dialog.create();
    }

    public DialogInterface showSuccessMessage(boolean isLimit, boolean isPost, final boolean isStorage, final DialogInterface.OnClickListener listener) {
        // isLimit takes precedence over isPost. For example, isLimit=true with isPost=true shows
        // the limit title and message.
        String title = getString(isLimit ? R.string.fragment_photo_attach_limit_title : R.string.fragment_photo_attach_success_title);
        String message;
        if (isLimit) {
            message = getString(R.string.fragment_photo_attach_limit_message);
        } else if (isPost) {
            message = getString(R.string.fragment_photo_attach_success_message);
        } else {
            message = getString(R.string.fragment_photo_attach_success_save_message);
        }
        // Reuses the error dialog with one OK button, which makes the success message
        // non-cancelable.
        return showError(title, message, R.string.dialog_button_ok, listener, 0, null);
    }

    public void onAdvertisementPostSuccess(final EventHeader screen, final long advertId, final PaymentType paymentType) {
        mPresenter.onAdvertPostSuccess(screen, advertId, paymentType);
    }

    public void setHomeCrossButton() {
        if (mToolbar == null) {
            return;
        }

        mToolbar.setNavigationButtonIcon(kz.albevo.kolesadesign.R.drawable.ic_close_blue);
    }

    public void setHomeArrowButton() {
        if (mToolbar == null) {
            return;
        }

        mToolbar.setNavigationButtonIcon(kz.albevo.kolesadesign.R.drawable.ic_back_blue);
    }

    public void setActionbarTitle(final int pTitleRes) {
        mToolbar.setTitle(getString(pTitleRes));
    }

    public void setActionbarTitle(final String pTitleText) {
        if (pTitleText == null) {
            return;
        }

        mToolbar.setTitle(pTitleText);
    }

    @Override
    public Observable getObservable() {
        return mPostStepsObservable;
    }

    public Intent getAdvertCreateResult(final long advertId, final String storageId) {
        // Starts from a copy of the launching intent, so its extras travel back together with the
        // advert and storage ids.
        final Intent result = new Intent(getIntent());
        result.putExtra(ADVERT_ID_KEY, advertId);
        result.putExtra(STORAGE_ID_KEY, storageId);

        return result;
    }

    private void updateNavigation(@NonNull final PostAdvertData postAdvertData) {
        String fragmentTag;
        final BaseFragment fragmentToShow;
        final Advertisement advert = postAdvertData.getEditedAdvert();

        // First screen: with no edited advert and no category, the category list opens; with a
        // category, its parameters screen opens. An edited advert opens the parameters screen for
        // that advert.
        if (advert == null) {
            final Long catId = postAdvertData.getCatId();

            if (catId == null) {
                fragmentToShow = ((CategoryPostRouter) get(CategoryPostRouter.class)).createInstance();
                fragmentTag = "CategoriesPostFragment";
            } else {
                fragmentToShow = ((AdvertPostParamsRouter) get(AdvertPostParamsRouter.class)).createInstance(catId.longValue());
                fragmentTag = "AdvertPostParamsFragment";
            }
        } else {
            fragmentToShow = ((AdvertPostParamsRouter) get(AdvertPostParamsRouter.class)).createInstance(advert);
            fragmentTag = "AdvertPostParamsFragment";
        }

        // Not added to the back stack, so this screen is the root of the flow.
        replaceContent(fragmentToShow, false, fragmentTag);
    }

    @SuppressWarnings("Convert2Lambda")
    private void observeLiveData() {
        mParameterSelectionViewModel.getNavigationLiveData().observe(this, new Observer<LiveEvent<ParameterNavigation>>() {
            @Override
            public void onChanged(LiveEvent<ParameterNavigation> parameterNavigationEvent) {
                // Returns early when the event is null or getContentIfNotHandled yields null;
                // otherwise peekContent supplies the navigation to act on.
                if (parameterNavigationEvent == null || parameterNavigationEvent.getContentIfNotHandled() == null) {
                    return;
                }

                onNavigationUpdated(parameterNavigationEvent.peekContent());
            }
        });
    }

    /**
     * Проверяет, что это основная ветвь создания объявления: категория по умолчанию (id 2) и не редактирование.
     */
    private boolean isPostStep() {
        return isAutoUsedCarCategory() && !mIsEdit;
    }

    private boolean isAutoUsedCarCategory() {
        final Long catId = getCategoryIdOrNull();
        // A missing category counts as category 2. For example, null gives true, 2 gives true and
        // 5 gives false.
        return (catId == null ? 2 : catId) == 2;
    }

    @Nullable
    private Long getCategoryIdOrNull() {
        // Reads the repository on every call, so a category chosen during the flow is picked up by
        // later navigation events.
        final PostAdvertData postAdvertData = mPostAdvertRepository.readPostAdvertData();
        return postAdvertData.getCatId() == null ? null : postAdvertData.getCatId();
    }

    private boolean isAdvertPostParamsCurrentScreen() {
        final BaseFragment currentFragment = getContent("AdvertPostParamsFragment");
        // The tagged fragment must exist and be visible; one that is present but hidden under
        // another screen does not count.
        return currentFragment != null && currentFragment.isVisible();
    }

    private AdvertCreateLaunchType getAdvertCreateLaunchType() {
        // Yields null when the launching intent has no launch_type extra.
        return getIntent().getParcelableExtra("launch_type");
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.activity_advert_create_toolbar);

        final ToolbarUiState state = new ToolbarUiState(
                new ToolbarNavigationButtonState(kz.albevo.kolesadesign.R.drawable.ic_back_blue, () -> {
                    onBackPressed();
                    return null;
                }, null),
                new ToolbarTextState(EMPTY_STRING, null, true),
                null,
                Collections.emptyList(),
                null,
                true,
                false
        );

        mToolbar.setContent(state);
    }

}
