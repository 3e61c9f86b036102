/*
 * Shared base for the app's activities: it wires lifecycle work, fragment swaps, dialogs,
 * snackbars, loader views and error handling. onCreate resolves dependencies from Koin, passes the
 * launch intent to the notification manager and starts observing the update-app status. Each
 * onStart then builds a screen navigator that opens the screen chain from the intent, with
 * fragment placement and deferral routed back through overridable hooks. Fragment transactions are
 * guarded by mStateSaved, which is set in onSaveInstanceState and cleared in onResume. Loader
 * views are registered when setContentView(int) runs, and network exceptions are dispatched by
 * type to a snackbar or the login screen.
 */
package uz.torvilio.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen;
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder;
import kz.albevo.analytics.core.presentation.AppLaunchAnalyticsLogger;
import kz.albevo.archextension.SingleObserver;
import kz.albevo.authentication.presentation.AuthRouter;
import kz.albevo.cdnmanager.domain.CdnCookiesFacade;
import kz.albevo.deeplink.navigation.DefaultScreenNavigator;
import kz.albevo.deeplink.navigation.ScreenNavigator;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.push.NotificationManager;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.updatenotifier.presentation.UpdateAppRouter;
import kz.albevo.updatenotifier.presentation.UpdateAppStatus;
import kz.albevo.updatenotifier.presentation.UpdateAppViewModel;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.analytics.domain.EmptyAnalyticsScreen;
import uz.torvilio.data.TorvilioSdkCodesHandler;
import uz.torvilio.deeplink.presentation.TorvilioScreenFactory;
import uz.torvilio.handler.RequestHandleable;
import uz.torvilio.main.MainActivity;
import uz.torvilio.main.MainRouter;
import uz.torvilio.push.TorvilioNotificationManager;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.ui.widget.Loadable;
import uz.torvilio.ui.widget.LoadableView;
import uz.torvilio.ui.widget.SnackbarHelper;
import uz.torvilio.util.AppUtils;

/**
 * Subclasses customise it by overriding the content container id, the loader view ids, the
 * analytics screen and the navigation hooks; every default here disables or skips the matching
 * feature.
 */
public abstract class BaseActivity extends AppCompatActivity implements Loadable.TopLoadable, Loadable.BottomLoadable,
        Loadable.FullLoadable, RequestHandleable, SnackbarHelper {

    /**
     * Marks "no loader view". The three loader id getters return it by default, so initLoaders
     * registers nothing, and handleException(Throwable) passes it on as the loader id.
     */
    private static final int DEFAULT_LOADER_ID = -1;
    protected static final int DEFAULT_STRING_RESOURCE = 0;

    private static final String TAG = Logger.makeLogTag(BaseActivity.class.getSimpleName());
    protected static final String NOT_FOUND_MESSAGE = "not found";
    protected static final String UNKNOWN_ERROR_MESSAGE = "unknown error";
    private static final String EMPTY_STRING = "";
    private static final String DEV_POSTFIX = ".dev";

    protected TorvilioNotificationManager mNotificationManager;

    private Toolbar mToolbar;

    private View mRootView;

    private UpdateAppRouter mUpdateAppRouter;
    private UpdateAppViewModel mUpdateAppViewModel;
    /**
     * Holds the most recently created update dialog, so onResume and the Hide status can dismiss
     * it; each new dialog overwrites the reference.
     */
    private DialogFragment dialogFragment;

    private CdnCookiesFacade mCdnCookiesFacade;

    /**
     * True only when onCreate received no saved state. The first onStart passes it to the
     * navigator and then clears it, so a later onStart builds the navigator with false.
     */
    protected boolean mIsFirstOpen;
    /**
     * Set after onSaveInstanceState and cleared in onResume. While it is true, replaceContent,
     * addContent and popBackStackInclusive only log and return, which avoids committing a
     * transaction after state is saved.
     */
    protected boolean mStateSaved;

    /**
     * Keyed by loader position 0, 1 or 2. It stays null until initLoaders runs from
     * setContentView(int), so loader calls made before then hand AppUtils a null map.
     */
    private SparseArray<LoadableView> mLoadersMap;

    @Override
    public int getTopId() {
        return DEFAULT_LOADER_ID;
    }

    @Override
    public int getBottomId() {
        return DEFAULT_LOADER_ID;
    }

    @Override
    public int getFullId() {
        return DEFAULT_LOADER_ID;
    }

    /**
     * Returns -1 by default; a subclass that calls replaceContent without a container, addContent
     * or getDefaultContent must override this with a real container id.
     */
    protected int getDefaultContentContainerResId() {
        return -1;
    }

    /**
     * Replaced on every onStart and set to null in onDestroy.
     */
    protected DefaultScreenNavigator<Intent, BaseFragment> mScreenNavigator;
    /**
     * Resolved while the field is initialised, i.e. when the activity is constructed, before
     * onCreate.
     */
    private TorvilioScreenFactory mTorvilioScreenFactory = KoinJavaComponent.get(TorvilioScreenFactory.class);
    private ScreenRecorder<AnalyticsScreen> mScreenRecorder;
    private AppLaunchAnalyticsLogger mAppLaunchAnalyticsLogger = KoinJavaComponent.get(AppLaunchAnalyticsLogger.class);


    /**
     * Restricts transit arguments to the four FragmentTransaction constants; with source retention
     * only lint checks it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            FragmentTransaction.TRANSIT_NONE,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE,
            FragmentTransaction.TRANSIT_FRAGMENT_FADE
    })
    private @interface Transit {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsFirstOpen = savedInstanceState == null;
        mScreenRecorder = KoinJavaComponent.get(ScreenRecorder.class);
        // The registered NotificationManager must be a TorvilioNotificationManager, or this cast
        // throws.
        mNotificationManager = (TorvilioNotificationManager) KoinJavaComponent.get(NotificationManager.class);
        // Runs on every creation, including recreation with saved state, because
        // savedInstanceState is not checked here.
        mNotificationManager.handleNotificationIntent(getIntent());

        mUpdateAppRouter = KoinJavaComponent.get(UpdateAppRouter.class);
        mUpdateAppViewModel = ViewModelCompat.getViewModel(this, UpdateAppViewModel.class);

        // Called before the status LiveData is observed below.
        mUpdateAppViewModel.onScreenCreated();

        // Status changes are delivered to handleStartMessageDialogStatus for as long as this
        // activity's lifecycle is active.
        mUpdateAppViewModel.getUpdateAppStatusLiveData().observe(this,
                (SingleObserver<UpdateAppStatus>) this::handleStartMessageDialogStatus);

        mCdnCookiesFacade = KoinJavaComponent.get(CdnCookiesFacade.class);

        // Receives the same bundle, which is null on a fresh start.
        mAppLaunchAnalyticsLogger.handleEvent(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Built with mIsFirstOpen before it is cleared below, so only the first start after a
        // fresh create passes true.
        mScreenNavigator = new DefaultScreenNavigator<>(mIsFirstOpen, mTorvilioScreenFactory);
        // The callback is attached before the chain opens, so navigation results reach this
        // activity's hooks.
        mScreenNavigator.setCallback(mScreenNavigatorCallback);
        mScreenNavigator.openScreenChain(getIntent());
        mIsFirstOpen = false;

        // Enabled on every start and resume, and disabled in onPause.
        mCdnCookiesFacade.enableLoadCdn();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is inflated, so findViewById in initLoaders can locate the loader
        // views; only this overload rebuilds the loader map.
        initLoaders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From here on, guarded fragment transactions are allowed again.
        mStateSaved = false;
        mCdnCookiesFacade.enableLoadCdn();
        AnalyticsScreen analyticsScreen = getAnalyticsScreen();
        // Records this activity's analytics screen on each resume, not only the first one.
        mScreenRecorder.add(analyticsScreen);

        // Dismisses a leftover update dialog once the view model no longer reports that it should
        // be shown.
        if (!mUpdateAppViewModel.getUpdateMessageDialogStatus()) {
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops CDN loading while paused; onStart and onResume turn it back on.
        mCdnCookiesFacade.disableLoadCdn();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mStateSaved = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here; the next onStart always creates a new navigator.
        mScreenNavigator = null;
    }

    @SuppressWarnings("ConstantConditions")
    protected ActionBar initToolbar(@IdRes int toolbarId) {
        mToolbar = findViewById(toolbarId);
        if (mToolbar == null) {
            throw new Resources.NotFoundException("Toolbar not found");
        }

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            throw new IllegalStateException("Internal error: toolbar couldn't be settled.");
        }

        return actionBar;
    }

    protected boolean isInetConnected() {
        return AppUtils.isNetworkConnected(this);
    }

    @SuppressWarnings("ConstantConditions")
    public ActionBar initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            throw new IllegalStateException("Internal error: toolbar couldn't be settled.");
        }

        return actionBar;
    }

    public void clearAllNotifications() {
        mNotificationManager.clearAllNotifications();
    }

    /**
     * Pops down to and including the newest back-stack entry with this name. The entries added by
     * replaceContent and addContent are named after the fragment's simple class name, so a
     * FooFragment pushed by them is removed with popBackStackInclusive("FooFragment").
     */
    public void popBackStackInclusive(String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (mStateSaved || fragmentManager == null) {
            Logger.w(TAG, "Trying to replace fragment after savedState");
            return;
        }
        fragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void replaceContent(BaseFragment fragment, boolean stackable) {
        replaceContent(getDefaultContentContainerResId(), fragment, stackable);
    }

    /**
     * A transit of 0 equals FragmentTransaction.TRANSIT_NONE.
     */
    public void replaceContent(BaseFragment fragment, boolean stackable, String tag) {
        replaceContent(getDefaultContentContainerResId(), fragment, stackable, 0, tag);
    }

    public void replaceContent(@IdRes int viewContainer, BaseFragment fragment, boolean addToBackStack) {
        replaceContent(viewContainer, fragment, addToBackStack, 0, null);
    }

    public void replaceContent(@IdRes int viewContainer, BaseFragment fragment, boolean addToBackStack, @Transit int transit) {
        replaceContent(viewContainer, fragment, addToBackStack, transit, null);
    }

    /**
     * The tag identifies the fragment for getContent, while the back-stack entry name is the
     * fragment's simple class name, so the two can differ. After state is saved, the call is
     * silently dropped apart from a warning log.
     */
    public void replaceContent(@IdRes int viewContainer, BaseFragment fragment, boolean addToBackStack, @Transit int transit, String tag) {
        if (mStateSaved) {
            Logger.w(TAG, "Trying to replace fragment after savedState");
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(viewContainer, fragment, tag);
        ft.setTransition(transit);
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        ft.commit();
    }

    /**
     * Skips the mStateSaved check and commits allowing state loss, so it also works after state is
     * saved; the change may then be lost if the activity is restored. Nothing is added to the back
     * stack.
     */
    protected void replaceContentAndAllowStateLoss(@IdRes int viewContainer, BaseFragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(viewContainer, fragment, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment on top of whatever the default container already holds, without a tag.
     */
    public void addContent(BaseFragment fragment, boolean stackable) {
        if (mStateSaved) {
            Logger.w(TAG, "Trying to add fragment after savedState");
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(getDefaultContentContainerResId(), fragment);
        if (stackable) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    /**
     * Returns null when no fragment has the tag, and throws ClassCastException when the tagged
     * fragment is not a BaseFragment.
     */
    public BaseFragment getContent(String tag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f != null) {
            if (f instanceof BaseFragment) {
                return (BaseFragment) f;
            } else {
                throw new ClassCastException("Fragment " + f.getClass().getName() +
                        " should work with BaseFragment");
            }
        }
        return null;
    }

    /**
     * Unlike getContent, a fragment that is not a BaseFragment yields null instead of throwing.
     */
    public BaseFragment getDefaultContent() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getDefaultContentContainerResId());
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    /**
     * Title and message must be valid string ids. A button id of 0 becomes a null label, so that
     * button is left out; for example, buttonLabelCancel = 0 gives a dialog with only a positive
     * button.
     */
    public
    @Nullable
    DialogInterface showDialogSafe(
            @StringRes int title,
            @StringRes int message,
            @StringRes int buttonLabelOk,
            DialogInterface.OnClickListener handlerOk,
            @StringRes int buttonLabelCancel,
            DialogInterface.OnClickListener handlerCancel,
            boolean isCancelable) {

        return showDialogSafe(
                getString(title),
                getString(message),
                (0 != buttonLabelOk ? getString(buttonLabelOk) : null),
                handlerOk,
                (0 != buttonLabelCancel ? getString(buttonLabelCancel) : null),
                handlerCancel,
                isCancelable);
    }

    /**
     * Uses an empty title and the caller's dialog style; the button ids follow the same
     * 0-means-omitted rule.
     */
    public
    @Nullable
    DialogInterface showDialogSafe(
            int message,
            int buttonLabelOk,
            DialogInterface.OnClickListener handlerOk,
            int buttonLabelCancel,
            DialogInterface.OnClickListener handlerCancel,
            boolean isCancelable,
            @StyleRes int style) {

        return showDialogSafe(
                "",
                getString(message),
                (0 != buttonLabelOk ? getString(buttonLabelOk) : null),
                handlerOk,
                (0 != buttonLabelCancel ? getString(buttonLabelCancel) : null),
                handlerCancel,
                isCancelable,
                style);
    }

    /**
     * Takes the message as text and uses an empty title with the app dialog theme.
     */
    public
    @Nullable
    DialogInterface showDialogSafe(
            String message,
            int buttonLabelOk,
            DialogInterface.OnClickListener handlerOk,
            int buttonLabelCancel,
            DialogInterface.OnClickListener handlerCancel,
            boolean isCancelable) {

        return showDialogSafe(
                "",
                message,
                (0 != buttonLabelOk ? getString(buttonLabelOk) : null),
                handlerOk,
                (0 != buttonLabelCancel ? getString(buttonLabelCancel) : null),
                handlerCancel,
                isCancelable);
    }

    /**
     * Returns null and shows nothing once the activity is finishing. Otherwise it builds the
     * dialog with the app dialog theme, adds only the buttons with non-null labels, then shows it
     * and returns it.
     */
    public
    @Nullable
    DialogInterface showDialogSafe(
            CharSequence title,
            CharSequence message,
            String buttonLabelOk,
            DialogInterface.OnClickListener handlerOk,
            String buttonLabelCancel,
            DialogInterface.OnClickListener handlerCancel,
            boolean isCancelable) {
        if (isFinishing()) {
            return null;
        }

        AlertDialog.Builder builder
                = new AlertDialog.Builder(this, R.style.TorvilioUzbekistanTheme_Dialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable);
        if (buttonLabelOk != null) {
            builder = builder.setPositiveButton(buttonLabelOk, handlerOk);
        }
        if (buttonLabelCancel != null) {
            builder = builder.setNegativeButton(buttonLabelCancel, handlerCancel);
        }
        return builder.show();
    }

    /**
     * Same flow as the themed variant, but it builds the dialog with the caller's style resource.
     */
    public
    @Nullable
    DialogInterface showDialogSafe(
            CharSequence title,
            CharSequence message,
            String buttonLabelOk,
            DialogInterface.OnClickListener handlerOk,
            String buttonLabelCancel,
            DialogInterface.OnClickListener handlerCancel,
            boolean isCancelable,
            @StyleRes int style) {
        if (isFinishing()) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, style)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable);
        if (buttonLabelOk != null) {
            builder = builder.setPositiveButton(buttonLabelOk, handlerOk);
        }
        if (buttonLabelCancel != null) {
            builder = builder.setNegativeButton(buttonLabelCancel, handlerCancel);
        }
        return builder.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper's configuration before attaching it. The
        // override must be applied before resources are first used, because ContextThemeWrapper
        // throws if it is applied afterwards.
        Context context = LocaleHelper.updateContext(newBase);
        applyOverrideConfiguration(context.getResources().getConfiguration());
        super.attachBaseContext(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the default fragment claims the result, super is not called, so normal dispatch to
        // fragments is skipped.
        BaseFragment defaultContent = getDefaultContent();
        if (defaultContent != null && defaultContent.shouldHandleOnActivityResult()) {
            defaultContent.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment frg = getDefaultContent();
        // Short-circuit order matters: the fragment's onBackPressed runs only when it is added,
        // and it runs even while state is saved. In all three cases the press goes no further.
        // With no default fragment, the press goes straight to super.
        if (frg != null && (!frg.isAdded() || frg.onBackPressed() || mStateSaved)) {
            return;
        }
        // Exceptions of these two types from the framework back handling are logged with the
        // activity and fragment names, and not rethrown.
        try {
            super.onBackPressed();
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            String message = "Activity: " + this.getClass().getSimpleName()
                    + "Fragment: " + (frg != null ? frg.getClass().getSimpleName() : "null");
            Logger.e(TAG, message + " " + e.getLocalizedMessage(), e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow pops one back-stack entry when there is one; otherwise it acts as a back
        // press. It always reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() != 0) {
                fm.popBackStack();
            } else {
                onBackPressed();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected View getRootView() {
        // Looked up lazily and cached; it is the default anchor for snackbars.
        if (mRootView == null) {
            mRootView = findViewById(android.R.id.content);
        }

        return mRootView;
    }

    /**
     * Loading stuff
     */
    @Override
    public void startLoader(final int loaderId) {
        if (isLoaderLoading(loaderId)) {
            return;
        }

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AppUtils.startLoader(mLoadersMap, loaderId);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.startLoader(mLoadersMap, loaderId);
                }
            });
        }
    }

    @Override
    public void stopLoader(final int loaderId) {
        if (!isLoaderLoading(loaderId)) {
            return;
        }

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AppUtils.stopLoader(mLoadersMap, loaderId);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.stopLoader(mLoadersMap, loaderId);
                }
            });
        }
    }

    @Override
    public boolean isLoaderLoading(int loaderId) {
        return AppUtils.isLoading(mLoadersMap, loaderId);
    }

    public void showSnackbar(@StringRes int errorMessageResource) {
        // Anchored to the activity's content view.
        showSnackbar(getRootView(), getString(errorMessageResource));
    }

    @Override
    public void showSnackbar(View view, @StringRes int errorMessageResource) {
        showSnackbar(view, getString(errorMessageResource));
    }

    @Override
    public void showSnackbar(View view, String errorMessage) {
        showSnackbar(view, errorMessage, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showSnackbar(View view, String errorMessage, int duration) {
        showSnackbar(view, errorMessage, duration, null, null);
    }

    @Override
    public void showSnackbar(View view, String errorMessage, int duration, String actionText, final View.OnClickListener listener) {
        showSnackbar(view, errorMessage, duration, actionText, listener, null);
    }

    @Override
    public void showSnackbar(View view, String errorMessage, int duration, String actionText, final View.OnClickListener listener, Snackbar.Callback callback) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, errorMessage, duration);
            if (listener != null) {
                snackbar.setAction(actionText, listener);
            }
            if (callback != null) {
                snackbar.setCallback(callback);
            }
            snackbar.show();
        }
    }

    /**
     * Error handling
     */
    @Override
    public void handleException(Throwable e) {
        // No specific loader is involved, so the default id is passed on.
        handleException(e, DEFAULT_LOADER_ID);
    }

    @Override
    public void handleException(Throwable ex, int loaderId) {
        if (ex instanceof NoConnectionException) {
            onNoConnection((NoConnectionException) ex, loaderId);
        } else if (ex instanceof ServerResponseException) {
            onServerResponse((ServerResponseException) ex, loaderId);
        } else if (ex instanceof AuthenticationException) {
            onAuthentication((AuthenticationException) ex, loaderId);
        } else if (ex instanceof NotFoundException) {
            onNotFound((NotFoundException) ex, loaderId);
        } else {
            // Undefined exception
            onUndefinedException(ex, loaderId);
        }
    }

    @Override
    public void onUndefinedException(Throwable ex, int loaderId) {
        Logger.e(TAG, UNKNOWN_ERROR_MESSAGE, ex);
        // Code -1 is passed to get the generic error message.
        showSnackbar(TorvilioSdkCodesHandler.getErrorCodeMessage(-1));
    }

    @Override
    public void onServerResponse(ServerResponseException ex, int loaderId) {
        // The server's API error code selects the message shown.
        showSnackbar(TorvilioSdkCodesHandler.getErrorCodeMessage(ex.getApiErrorCode()));
    }

    @Override
    public void onAuthentication(AuthenticationException ex, int loaderId) {
        // Opens the authentication screen on top of this one; this activity is not finished.
        Intent intent = new AuthRouter().createIntent(this);
        startActivity(intent);
    }

    @Override
    public void onNotFound(NotFoundException ex, int loaderId) {
        Logger.e(TAG, NOT_FOUND_MESSAGE, ex);
        // Logged separately but shown to the user as the generic unknown-error text.
        showSnackbar(R.string.unknown_error);
    }

    @Override
    public void onNoConnection(NoConnectionException ex, int loaderId) {
        // If the device reports a network connection, the failure is attributed to the service and
        // shown with its own message; otherwise the message comes from the exception's code.
        if (isInetConnected()) {
            Logger.e(TAG, "Error connecting to torvilio service", ex);
            showSnackbar(R.string.error_no_connection_to_service);
        } else {
            showSnackbar(TorvilioSdkCodesHandler.getErrorCodeMessage(ex.getCode()));
        }
    }

    protected void initLoaders() {
        // A new map is built on each call. Views are cast to LoadableView, so a loader id pointing
        // at another view type throws ClassCastException, and an id missing from the layout stores
        // null.
        mLoadersMap = new SparseArray<>();

        // Loader positions: 0 - top, 1 - bottom, 2 - full
        if (getBottomId() != DEFAULT_LOADER_ID) {
            mLoadersMap.put(1, (LoadableView) findViewById(getBottomId()));
        }

        if (getTopId() != DEFAULT_LOADER_ID) {
            mLoadersMap.put(0, (LoadableView) findViewById(getTopId()));
        }

        if (getFullId() != DEFAULT_LOADER_ID) {
            mLoadersMap.put(2, (LoadableView) findViewById(getFullId()));
        }
    }

    public AnalyticsScreen getAnalyticsScreen() {
        // The default screen is the empty one; onResume records whatever a subclass returns here.
        return EmptyAnalyticsScreen.INSTANCE;
    }

    protected void openMainActivity() {
        // From MainActivity itself this is a no-op; any other activity starts the main screen and
        // finishes itself.
        if (!isNeedsToOpenMainActivity()) {
            return;
        }
        MainRouter mainRouter = KoinJavaComponent.get(MainRouter.class);
        Intent mainIntent = mainRouter.createIntent();
        startActivity(mainIntent);
        finish();
    }

    private boolean isNeedsToOpenMainActivity() {
        return !(this instanceof MainActivity);
    }

    private void handleStartMessageDialogStatus(UpdateAppStatus status) {
        // Error shows the update dialog. Emergency first opens the main activity, which finishes
        // this one unless it is MainActivity, and then shows the dialog. Hide dismisses the last
        // dialog, if any; any other status is ignored.
        switch (status) {
            case Error:
                dialogFragment = mUpdateAppRouter.createDialog(getValidPackageName());
                // A freshly created fragment has no tag yet, so this passes null.
                dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
                break;
            case Emergency:
                openMainActivity();
                showUpdateDialog();
                break;
            case Hide:
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                break;
        }
    }

    private void showUpdateDialog() {
        // Replaces the stored dialog reference, so Hide and onResume act on this newest dialog.
        dialogFragment = mUpdateAppRouter.createDialog(getValidPackageName());
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
    }

    private String getValidPackageName() {
        // Strips every ".dev" from the package name, e.g. "uz.torvilio.dev" becomes "uz.torvilio". It
        // matches anywhere in the name, not only at the end.
        return getApplication().getPackageName().replace(DEV_POSTFIX, EMPTY_STRING);
    }

    /**
     * The navigator asks through the callback whether to defer opening; the default answers no.
     */
    protected boolean deferOpening() {
        return false;
    }

    /**
     * Default answers false to the navigator; subclasses override it to place the fragment
     * themselves.
     */
    protected boolean openFragment(BaseFragment fragment) {
        return false;
    }

    /**
     * Bridges the navigator to this activity: activity intents are started directly, while
     * fragment placement and deferral go to the overridable methods above. Being protected, it can
     * be replaced before onStart attaches it.
     */
    protected ScreenNavigator.ScreenNavigatorCallback<Intent, BaseFragment> mScreenNavigatorCallback
            = new ScreenNavigator.ScreenNavigatorCallback<Intent, BaseFragment>() {
        @Override
        public void openActivity(Intent implicitScreen) {
            startActivity(implicitScreen);
        }

        @Override
        public boolean openFragment(BaseFragment fragment) {
            return BaseActivity.this.openFragment(fragment);
        }

        @Override
        public boolean deferOpening() {
            return BaseActivity.this.deferOpening();
        }
    };

}
