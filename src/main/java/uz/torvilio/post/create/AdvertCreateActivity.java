/*
 * Hosts the advert posting flow and swaps its step fragments in one content container. onCreate
 * reads the saved PostAdvertData, attaches the presenter and, on a first start only, picks the
 * opening fragment. It then observes ParameterSelectionViewModel, whose navigation events
 * onNavigationUpdated turns into fragment replacements or back-stack pops. Back presses, from the
 * hardware key or the home button, notify the post-steps observable before handing the decision to
 * the presenter. The presenter is then answered through the navigator callbacks goBack and close,
 * through navigateToLogin with onActivityResult, and through the dialog helpers.
 */
package uz.torvilio.post.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import java.util.Observable;

import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.sdk.api.models.Advertisement;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.analytics.domain.EventHeader;
import uz.torvilio.analytics.domain.post.PaymentType;
import uz.torvilio.data.ObservableHolder;
import uz.torvilio.post.PostAdvertScreenListener;
import uz.torvilio.post.PostStepsObservable;
import uz.torvilio.post.category.CategoriesPostFragment;
import uz.torvilio.post.category.CategoryPostRouter;
import uz.torvilio.post.domain.PostAdvertData;
import uz.torvilio.post.domain.PostAdvertRepository;
import uz.torvilio.post.domain.analytics.AdvertPostAnalyticsHandler;
import uz.torvilio.post.params.AdvertPostParamsFragment;
import uz.torvilio.post.params.AdvertPostParamsRouter;
import uz.torvilio.post.params.model.AdvertPostNavigation;
import uz.torvilio.post.params.model.ParameterNavigation;
import uz.torvilio.post.selectparam.ParameterSelectionViewModel;
import uz.torvilio.post.selectparam.SelectParameterRouter;
import uz.torvilio.post.selectparam.carbrands.SelectBrandFragment;
import uz.torvilio.post.selectparam.cityregions.SelectCityOrRegionFragment;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.ui.fragment.BaseFragment;

public class AdvertCreateActivity extends BaseActivity implements AdvertCreateContract.View, ObservableHolder, PostAdvertScreenListener, AdvertCreateNavigator {
    /**
     * Matched in onActivityResult to route the login outcome to the presenter.
     */
    private static final int AUTH_REQUEST_CODE = 1;
    public static final String ADVERT_ID_KEY = "advert_id";
    public static final String STORAGE_ID_KEY = "storage_id";

    private ActionBar mActionBar;
    private boolean mIsEdit;
    private String mSource;
    private AlertDialog mDialog = null;
    /**
     * Shared with fragments through getObservable. Its observers are removed in onDestroy so they
     * are not kept past this activity.
     */
    private Observable mPostStepsObservable;

    private ParameterSelectionViewModel mParameterSelectionViewModel;

    private boolean mIsAdditionalPost;
    private PostAdvertRepository mPostAdvertRepository;
    private AdvertCreateContract.Presenter mPresenter;
    private boolean mIsThreeVersionNewPost;

    /**
     * The launching intent is copied so its extras stay in the result, and the new advert id and
     * storage id are added under the public keys.
     */
    public Intent getAdvertCreateResult(long advertId, String storageId) {
        Intent result = new Intent(getIntent());
        result.putExtra(ADVERT_ID_KEY, advertId);
        result.putExtra(STORAGE_ID_KEY, storageId);
        return result;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_create);

        mPostStepsObservable = new PostStepsObservable();

        mPostAdvertRepository = KoinJavaComponent.get(PostAdvertRepository.class);
        mPresenter = KoinJavaComponent.get(AdvertCreateContract.Presenter.class);
        // Attached before onFirstStart and onStart so the presenter has a view to call back into.
        mPresenter.attachView(this);

        mParameterSelectionViewModel = ViewModelCompat.getViewModel(this, ParameterSelectionViewModel.class);

        mActionBar = initToolbar(R.id.activity_advert_create_toolbar);
        mActionBar.setDisplayHomeAsUpEnabled(true);

        PostAdvertData postAdvertData = mPostAdvertRepository.readPostAdvertData();
        mIsEdit = postAdvertData.isEdit();
        mSource = postAdvertData.getSource();
        mIsAdditionalPost = postAdvertData.isAdditionalPost();
        mIsThreeVersionNewPost = postAdvertData.isThreeVersionNewPost();

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragments, and the presenter gets just onStart.
        if (savedInstanceState == null) {
            updateNavigation(postAdvertData);
            mPresenter.onFirstStart(mIsEdit);
        }

        mPresenter.onStart(mIsEdit, mSource);

        observeLiveData();
    }

    @Override
    protected void onDestroy() {
        mPostStepsObservable.deleteObservers();
        mPresenter.detachView();
        // The dialog is dismissed so it does not outlive the activity window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((AdvertPostAnalyticsHandler) KoinJavaComponent.get(AdvertPostAnalyticsHandler.class)).onNavigateBack(mIsEdit);
            // Observers are notified before the presenter decides, so the current step can react
            // first (for example, CategoriesPostFragment reports its screen).
            mPostStepsObservable.notifyObservers();
            mPresenter.onBackPressed();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Same path as the home button, except that no back-navigation analytics are sent.
        mPostStepsObservable.notifyObservers();
        mPresenter.onBackPressed();
    }

    @Override
    public Observable getObservable() {
        return mPostStepsObservable;
    }

    @Override
    protected int getDefaultContentContainerResId() {
        return R.id.activity_main_view_container;
    }

    @Override
    public void updateScreen(final String screen, EventHeader eventHeader) {
        mPresenter.onScreenUpdated(screen, eventHeader);
    }

    @Override
    public void updateScreen(String screen) {
        mPresenter.onScreenUpdated(screen);
    }

    @Override
    public void goBack() {
        // The three-version flow always uses the normal back. Otherwise the normal back is used
        // when editing, for an additional post, or when the params screen is not visible. Only a
        // plain new post sitting on the params screen calls popBackStackInclusive with a null tag.
        if (mIsThreeVersionNewPost) {
            super.onBackPressed();
        } else if (mIsEdit || mIsAdditionalPost || !isAdvertPostParamsCurrentScreen()) {
            super.onBackPressed();
        } else {
            popBackStackInclusive(null);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled; any other code is ignored after the super call.
        switch (requestCode) {
            case AUTH_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    mPresenter.onAuthSuccess();
                } else {
                    mPresenter.onAuthFail();
                }
                break;
        }
    }

    @Override
    public void navigateToLogin() {
        Intent loginIntent = new AuthRouter().createIntent(this);
        startActivityForResult(loginIntent, AUTH_REQUEST_CODE);
    }

    @Override
    public void onNavigationUpdated(ParameterNavigation parameterNavigation) {
        AdvertPostNavigation page = parameterNavigation.getNavigation();
        String parameterKey = parameterNavigation.getParameterKey();
        SelectParameterRouter productRouter = new SelectParameterRouter();
        // Each navigation value maps to one select-parameter fragment, and every one goes through
        // replaceContent with true. The two "selected" branches depend on isPostStep: in the post
        // step they move forward, otherwise they pop back to where the selection started.
        switch (page) {
            case SelectBrandModel:
                replaceContent(productRouter.createSelectBrandFragment(parameterKey), true);
                break;
            case BrandSelected:
                replaceContent(productRouter.createSelectModelFragment(parameterKey), true);
                break;
            case SelectModification:
                replaceContent(productRouter.createSelectModificationFragment(), true);
                break;
            case ModificationSelected:
            case ModelSelected:
                // A new advert in the cars category (or with no category yet) continues to the
                // price step. When editing or in any other category, the stack is popped back
                // through the brand selection, by the SelectBrandFragment tag.
                if (isPostStep()) {
                    replaceContent(productRouter.createSelectPricePostStepFragment(), true);
                    break;
                } else {
                    popBackStackInclusive(SelectBrandFragment.class.getSimpleName());
                }
                break;
            case SelectRegionCity:
                replaceContent(productRouter.createSelectCityOrRegionFragment(), true);
                break;
            case RegionSelected:
                replaceContent(productRouter.createSelectCityFragment(), true);
                break;
            case CitySelected:
                if (isPostStep()) {
                    // The params fragment is tagged with its class name so
                    // isAdvertPostParamsCurrentScreen can find it later.
                    AdvertPostParamsRouter router = KoinJavaComponent.get(AdvertPostParamsRouter.class);
                    replaceContent(router.createInstance(), true,
                            AdvertPostParamsFragment.class.getSimpleName());
                    break;
                } else {
                    // Outside the post step, the stack is popped back through the city-or-region
                    // screen, by the SelectCityOrRegionFragment tag.
                    popBackStackInclusive(SelectCityOrRegionFragment.class.getSimpleName());
                }
                break;
            case SearchCityRegion:
                replaceContent(productRouter.createSearchCityFragment(), true);
                break;
            case PriceSelected:
                replaceContent(productRouter.createSelectCommonsPostStepFragment(), true);
                break;
            default:
                break;
        }
    }

    public void setHomeCrossButton() {
        // mActionBar is only assigned in onCreate, so fragment calls made earlier are ignored.
        if (mActionBar == null) return;
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_close_black);
    }

    public void setHomeArrowButton() {
        if (mActionBar == null) return;
        mActionBar.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
    }

    public DialogInterface showError(
            @StringRes int title, @StringRes int message,
            @StringRes int buttonPositiveText, DialogInterface.OnClickListener listenerPositive,
            @StringRes int buttonNegativeText, DialogInterface.OnClickListener listenerNegative) {
        return showError(
                getString(title), getString(message),
                buttonPositiveText, listenerPositive,
                buttonNegativeText, listenerNegative
        );
    }

    public DialogInterface showError(
            String title, String message,
            @StringRes int buttonPositiveText, DialogInterface.OnClickListener listenerPositive,
            @StringRes int buttonNegativeText, DialogInterface.OnClickListener listenerNegative) {

        mDialog = makeError(title, message,
                buttonPositiveText, listenerPositive,
                buttonNegativeText, listenerNegative);
        // The dialog is still built, stored and returned when the activity is finishing; it is
        // just not shown.
        if (!isFinishing()) {
            mDialog.show();
        }

        return mDialog;
    }

    public AlertDialog makeError(
            @StringRes int title, @StringRes int message,
            @StringRes int buttonPositiveText, DialogInterface.OnClickListener listenerPositive,
            @StringRes int buttonNegativeText, DialogInterface.OnClickListener listenerNegative) {
        return makeError(
                getString(title), getString(message),
                buttonPositiveText, listenerPositive,
                buttonNegativeText, listenerNegative
        );
    }

    public AlertDialog makeError(
            String title, String message,
            @StringRes int buttonPositiveText, DialogInterface.OnClickListener listenerPositive,
            @StringRes int buttonNegativeText, DialogInterface.OnClickListener listenerNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                R.style.TorvilioUzbekistanTheme_Dialog)
                .setTitle(title)
                .setMessage(message);
        // A zero resource id means no button. Adding the positive button also makes the dialog
        // non-cancelable, so it can only be closed through its buttons.
        if (buttonPositiveText != 0) {
            builder = builder.setPositiveButton(buttonPositiveText, listenerPositive);
            builder.setCancelable(false);
        }

        if (buttonNegativeText != 0) {
            builder = builder.setNegativeButton(buttonNegativeText, listenerNegative);
        }
        return builder.create();
    }

    public DialogInterface showSuccessMessage(boolean isAdvertLimiExceeded, boolean isProductModerator, boolean isEdit, DialogInterface.OnClickListener listener) {
        String message;
        String title;
        // The limit message takes priority over the moderator message, which takes priority over
        // the plain save message. Passing 0 as the negative text leaves the dialog with only an OK
        // button.
        if (isAdvertLimiExceeded) {
            message = getString(R.string.fragment_photo_attach_limit_message);
            title = getString(R.string.fragment_photo_attach_limit_title);
        } else if (isProductModerator) {
            title = getString(R.string.fragment_photo_attach_success_title);
            message = getString(R.string.fragment_photo_attach_success_message);
        } else {
            title = getString(R.string.fragment_photo_attach_success_title);
            message = getString(R.string.fragment_photo_attach_success_save_message);
        }
        DialogInterface dialog = showError(title, message, R.string.dialog_button_ok, listener, 0, null);
        // The add and announcement events are counted only for new adverts, not for edits.
        if (!isEdit) {
            Analytics.getInstance().sendEvent(Measure.Event.AdvertAdd);
            Analytics.getInstance().sendEvent(Measure.Event.Announcement);
        }
        return dialog;
    }

    public void onAdvertisementPostSuccess(EventHeader eventHeader, long advertId, PaymentType paymentType) {
        mPresenter.onAdvertPostSuccess(eventHeader, advertId, paymentType);
    }

    public void setActionbarTitle(int stringResource) {
        // There is no null guard here, unlike setHomeCrossButton, so this must not be called
        // before onCreate has set mActionBar.
        mActionBar.setTitle(stringResource);
    }

    public void setActionbarTitle(String text) {
        mActionBar.setTitle(text);
        // Clears the subtitle as well, which the resource-id overload does not.
        mActionBar.setSubtitle(null);
    }

    private void updateNavigation(PostAdvertData postAdvertData) {
        String selectedFragmentName;
        BaseFragment fragment;
        Advertisement advert = postAdvertData.getEditedAdvert();

        // An edited advert opens the params step with that advert. With no advert, a missing
        // category id opens the category list, and a known id opens the params step for that
        // category. Each fragment is tagged with its class simple name.
        if (advert == null) {
            Long categoryId = postAdvertData.getCatId();

            if (categoryId == null) {
                selectedFragmentName = CategoriesPostFragment.class.getSimpleName();

                CategoryPostRouter router = KoinJavaComponent.get(CategoryPostRouter.class);
                fragment = router.createInstance();
            } else {
                selectedFragmentName = AdvertPostParamsFragment.class.getSimpleName();

                AdvertPostParamsRouter router = KoinJavaComponent.get(AdvertPostParamsRouter.class);
                fragment = router.createInstance(categoryId.longValue());
            }
        } else {
            selectedFragmentName = AdvertPostParamsFragment.class.getSimpleName();

            AdvertPostParamsRouter router = KoinJavaComponent.get(AdvertPostParamsRouter.class);
            fragment = router.createInstance(advert);
        }

        // The opening fragment is passed with false, unlike the true used for every later step in
        // onNavigationUpdated.
        replaceContent(fragment, false, selectedFragmentName);
    }

    private void observeLiveData() {
        mParameterSelectionViewModel.getNavigationLiveData().observe(this, (navigations) -> {
            // Only events for which getContentIfNotHandled returns non-null are routed, and the
            // routed value is then read with peekContent.
            if (navigations != null && navigations.getContentIfNotHandled() != null)
                onNavigationUpdated(navigations.peekContent());
        });
    }

    private boolean isPostStep() {
        // True only for a new post whose category is cars or not yet chosen; editing always gives
        // false.
        return isAutoUsedCarCategory() && !mIsEdit;
    }

    private boolean isAutoUsedCarCategory() {
        // Example: a category id of null becomes 2 and gives true, and an id of 5 gives false. The
        // comparison unboxes the Long, so it compares values, not references.
        final Long CARS_CATEGORY_ID = 2L;

        // With no category chosen yet the cars category is assumed
        Long categoryId = getCategoryIdOrNull();
        if (categoryId == null) {
            categoryId = CARS_CATEGORY_ID;
        }
        return categoryId == 2L;
    }

    private Long getCategoryIdOrNull() {
        // The repository is read on every call, so this reflects a category chosen after onCreate
        // rather than a cached copy.
        PostAdvertData postAdvertData = mPostAdvertRepository.readPostAdvertData();
        if (postAdvertData.getCatId() == null) {
            return null;
        } else {
            return postAdvertData.getCatId();
        }
    }

    private boolean isAdvertPostParamsCurrentScreen() {
        BaseFragment fragment = getContent(AdvertPostParamsFragment.class.getSimpleName());
        // The fragment must exist under its tag and also be visible; being on the back stack but
        // hidden counts as false.
        return fragment != null && fragment.isVisible();
    }
}
