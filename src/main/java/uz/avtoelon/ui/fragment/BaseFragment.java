/*
 * Base for the app's screens: it wires toolbars, loader views, snackbars, error handling, fragment
 * navigation and the deep-link screen chain into the fragment lifecycle. onViewCreated builds the
 * loader map and registers on the event bus. onStart builds a fresh DefaultScreenNavigator that
 * opens the screen chain from the arguments, and onResume records the analytics screen.
 * onDestroyView undoes the bus registration and toolbar listeners and drops the navigator.
 * handleException sorts failures by type into hooks that log and show a snackbar, and an
 * authentication failure also signs the user out. Subclasses customise behaviour by overriding the
 * getters and hooks that return defaults here.
 */
package uz.avtoelon.ui.fragment;

import static org.koin.java.KoinJavaComponent.get;
import static org.koin.java.KoinJavaComponent.inject;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import java.util.Observable;

import kotlin.Lazy;

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen;
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder;
import kz.albevo.deeplink.navigation.DefaultScreenNavigator;
import kz.albevo.deeplink.navigation.ScreenNavigator;
import kz.albevo.network.exception.AuthenticationException;
import kz.albevo.network.exception.NoConnectionException;
import kz.albevo.network.exception.NotFoundException;
import kz.albevo.network.exception.ServerResponseException;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.Logger;

import uz.avtoelon.R;
import uz.avtoelon.analytics.Measure;
import uz.avtoelon.analytics.domain.EmptyAnalyticsScreen;
import uz.avtoelon.analytics.vpn.VpnStateAnalyticsDelegate;
import uz.avtoelon.base.LogoutController;
import uz.avtoelon.data.AvtoelonSdkCodesHandler;
import uz.avtoelon.data.ObservableHolder;
import uz.avtoelon.deeplink.presentation.AvtoelonScreenFactory;
import uz.avtoelon.handler.RequestHandleable;
import uz.avtoelon.ui.BaseActivity;
import uz.avtoelon.ui.widget.Loadable;
import uz.avtoelon.ui.widget.LoadableView;
import uz.avtoelon.ui.widget.SnackbarHelper;
import uz.avtoelon.util.AppUtils;

/**
 * Most overridable methods return "nothing" values (-1, null, false), so a subclass only overrides
 * what its screen actually has: loader ids, title, menu, analytics screen or navigation hooks.
 */
public abstract class BaseFragment extends Fragment implements Toolbar.OnMenuItemClickListener, RequestHandleable, SnackbarHelper,
        Loadable.TopLoadable, Loadable.BottomLoadable, Loadable.FullLoadable {

    private static final String UNKNOWN_ERROR_MESSAGE = "unknown error";
    /**
     * Sentinel meaning "no resource": initToolbar skips menu inflation for it, and handleException
     * passes it as the id when the caller gives none.
     */
    protected static final int DEFAULT_RES_ID = -1;
    protected static final int DEFAULT_TOOLBAR_ID = -1;
    protected static final int DEFAULT_STRING_RESOURCE = 0;
    private static final String ILLEGAL_ARGUMENT_EXCEPTION = "illegal argument exception";

    /**
     * Sentinel returned by the loader id getters when a screen has no such loader view;
     * initLoaders skips those slots.
     */
    private static final int DEFAULT_LOADER_ID = -1;
    private static final String TAG = Logger.makeLogTag("BaseFragment");
    private Toolbar mToolbar;

    /**
     * Passed to each new navigator in onStart, so the argument screen chain is opened on the first
     * start only.
     */
    protected boolean mIsFirstOpen = true;
    /**
     * Built by initLoaders from the view; holds only the loader slots whose id getter a subclass
     * overrides.
     */
    private SparseArray<LoadableView> mLoadersMap;
    /**
     * Keeps the most recently shown snackbar so hideSnackBar can dismiss it later.
     */
    private Snackbar snackbar;
    /**
     * Koin get resolves these when the fragment is constructed, while the logout controller below
     * is injected lazily and resolved only on its first getValue in signOut.
     */
    private AvtoelonScreenFactory mAvtoelonScreenFactory = get(AvtoelonScreenFactory.class);

    private final Lazy<LogoutController> mLogoutController = inject(LogoutController.class);
    private ScreenRecorder<AnalyticsScreen> mScreenRecorder = get(ScreenRecorder.class);
    private final VpnStateAnalyticsDelegate mVpnStateAnalyticsDelegate = get(VpnStateAnalyticsDelegate.class);

    /**
     * Exists only from onStart until onDestroyView; each start replaces it with a new instance.
     */
    protected DefaultScreenNavigator<Intent, BaseFragment> mScreenNavigator;

    public BaseFragment() {
    }

    /**
     * The layout id goes to Fragment, whose default onCreateView then inflates it.
     */
    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaders are looked up in the new view first, so loader calls triggered by bus events
        // find their views.
        initLoaders(view);
        // Registration is tied to the view's lifetime and is undone in onDestroyView.
        TorvilioBus.getBus().register(this);

        // The flag stays true only when there is no saved state and no start has cleared it, so
        // restoring after recreation or returning from the back stack does not open the argument
        // screen chain again.
        mIsFirstOpen = mIsFirstOpen && savedInstanceState == null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The navigator is rebuilt each start. On the first start with no saved state it gets true
        // and opens the chain; later starts, e.g. after returning from the back stack, get false.
        mScreenNavigator = new DefaultScreenNavigator<>(mIsFirstOpen, mAvtoelonScreenFactory);
        mScreenNavigator.setCallback(mScreenNavigatorCallback);
        mScreenNavigator.openScreenChain(getArguments());
        // Cleared after the first start so that any later start passes false.
        mIsFirstOpen = false;
        // Reports the current VPN state as a user property on every start.
        mVpnStateAnalyticsDelegate.sendUserPropertyStateVpn();
    }

    public void onActiveFragmentResumed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsScreen screen = getAnalyticsScreen();
        // Runs on every resume, so a screen is recorded again each time it comes back to the
        // foreground; the default is the empty analytics screen.
        mScreenRecorder.add(screen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The toolbar belongs to the view being destroyed; clearing its listeners drops their
        // references to this fragment.
        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(null);
            mToolbar.setNavigationOnClickListener(null);
        }
        TorvilioBus.getBus().unregister(this);
        // Dropped with the view; onStart creates a new one.
        mScreenNavigator = null;
    }

    /**
     * Returning false means the back press was not consumed; subclasses return true to intercept
     * it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public long getCategoryId() {
        return -1;
    }

    protected boolean deferOpening() {
        return false;
    }


    public void signOut() {
        mLogoutController.getValue().logout();
    }

    public void onTabReselected() {
        // Popping inclusively with a null name removes every entry of this fragment's manager,
        // returning to the tab's root.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public Observable getObservable(Context context) {
        // Returns null when the host context does not implement ObservableHolder.
        if (!(context instanceof ObservableHolder)) {
            return null;
        }
        ObservableHolder observableHolder = (ObservableHolder) context;
        return observableHolder.getObservable();
    }

    @IdRes
    public int getParentContainerResId() {
        // A fragment that hosts child fragments must override this, since the parent-container
        // methods use its value as the container id.
        return -1;
    }

    public boolean shouldHandleOnActivityResult() {
        return false;
    }

    /**
     * Override this method to show or hide different menus items.
     * Called after the toolbar menu is inflated
     *
     * @param menu {@link android.view.Menu} to configure
     */
    protected void onSetToolbarMenu(Menu menu) {

    }

    protected Toolbar initToolbar(View rootView, @IdRes int toolbarId) {
        // Delegates with no menu, so only the title and subtitle are applied.
        return initToolbar(rootView, toolbarId, DEFAULT_RES_ID);
    }

    protected Toolbar initToolbar(View rootView, @IdRes int toolbarId, @MenuRes int menuResId) {
        View view = rootView.findViewById(toolbarId);
        // A missing id also fails here, because findViewById then returns null, which is not a
        // Toolbar.
        if (!(view instanceof Toolbar)) {
            throw new IllegalArgumentException(toolbarId + " is not toolbar resource inside the view");
        }
        Toolbar toolbar = (Toolbar) view;
        return initToolbar(toolbar, menuResId);
    }

    protected Toolbar initToolbar(Toolbar toolbar, @MenuRes int menuResId) {
        // Stored for setToolbarTitle, setNavigationUpEnabled and the listener cleanup in
        // onDestroyView.
        mToolbar = toolbar;

        String title = getTitle();
        // A null title leaves the toolbar's existing title alone, while the subtitle is always
        // set, so a null subtitle clears it.
        if (title != null) {
            mToolbar.setTitle(title);
        }
        mToolbar.setSubtitle(getSubtitle());

        // A menu is set up only when a real id is given; item clicks then reach onMenuItemClick,
        // and onSetToolbarMenu runs after inflation so it can adjust the items.
        if (menuResId != DEFAULT_RES_ID) {
            mToolbar.inflateMenu(menuResId);
            mToolbar.setOnMenuItemClickListener(this);
            onSetToolbarMenu(mToolbar.getMenu());
        }

        return mToolbar;
    }

    protected void setToolbarTitle(String title) {
        // Before initToolbar this call is silently ignored, unlike setNavigationUpEnabled, which
        // throws.
        if (mToolbar == null) {
            return;
        }
        mToolbar.setTitle(title);
    }

    protected String getTitle() {
        return null;
    }


    protected String getSubtitle() {
        return null;
    }

    /**
     * Override to handle clicks on toolbar menu items
     *
     * @param item - {@link MenuItem} that was called for action.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    protected void setNavigationUpEnabled(boolean enabled) {
        // Uses the app's default black back arrow as the icon.
        setNavigationUpEnabled(enabled, R.drawable.ic_action_button_back_black);
    }

    protected void setNavigationUpEnabled(boolean enabled, int drawable) {
        // Requires that initToolbar has already stored the toolbar.
        if (mToolbar == null) {
            throw new IllegalStateException("You should call initToolbar first");
        }

        if (enabled) {
            mToolbar.setNavigationIcon(drawable);
            // A click goes through mNavigationClickListener to onNavigationBackPressed, so
            // subclasses can override that single hook.
            mToolbar.setNavigationOnClickListener(mNavigationClickListener);
        } else {
            mToolbar.setNavigationIcon(null);
            mToolbar.setNavigationOnClickListener(null);
        }
    }

    protected void onNavigationBackPressed() {
        // Does nothing once the fragment is detached, so late clicks cannot reach a missing
        // activity.
        if (getActivity() != null && isAdded()) {
            getActivity().onBackPressed();
        }
    }

    protected boolean isInetConnected() {
        return AppUtils.isNetworkConnected(getContext());
    }

    private View.OnClickListener mNavigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onNavigationBackPressed();
        }
    };

    protected void replaceContent(BaseFragment fragment, boolean addToBackStack) {

        // A detached fragment or missing activity is a silent no-op; only a host activity of the
        // wrong type throws.
        if (!isAdded()) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).replaceContent(fragment, addToBackStack);
        } else {
            throw new IllegalArgumentException("invalid activity to replace content");
        }
    }

    public void addContentToParentFragment(BaseFragment fragment, boolean addToBackStack) {
        if (!isAdded()) {
            return;
        }

        // Called from a top-level fragment, this falls back to adding the fragment through the
        // activity.
        Fragment parentFragment = getParentFragment();

        if (parentFragment == null) {
            addContent(fragment, addToBackStack);
            return;
        }

        if (parentFragment instanceof BaseFragment) {
            FragmentManager fm = parentFragment.getChildFragmentManager();
            // The container is whatever the parent returns from getParentContainerResId, so the
            // parent must override it.
            FragmentTransaction ft = fm.beginTransaction()
                    .add(((BaseFragment) parentFragment).getParentContainerResId(), fragment);
            (addToBackStack ? ft.addToBackStack(null) : ft).commit();
        } else {
            throw new IllegalArgumentException("Can't add fragment that is not subclass of BaseFragment");
        }
    }

    public void addContentToParentFragmentWithAddingStack(BaseFragment fragment, String backStack) {
        // Unlike addContentToParentFragment, there is no activity fallback when there is no
        // parent. The entry is always pushed under the given name, so
        // popBackStackInclusiveToParentFragment can later remove it by that name.
        Fragment parentFragment = getParentFragment();

        if (!isAdded() || parentFragment == null) {
            return;
        }

        if (parentFragment instanceof BaseFragment) {
            FragmentManager fm = parentFragment.getChildFragmentManager();
            fm.beginTransaction()
                    .add(((BaseFragment) parentFragment).getParentContainerResId(), fragment)
                    .addToBackStack(backStack)
                    .commit();
        } else {
            throw new IllegalArgumentException("Can't add fragment that is not subclass of BaseFragment");
        }
    }

    public void popBackStackInclusiveToParentFragment(String backStack) {
        Fragment parentFragment = getParentFragment();

        if (!isAdded() || parentFragment == null) {
            return;
        }

        if (parentFragment instanceof BaseFragment) {
            FragmentManager fm = parentFragment.getChildFragmentManager();
            // Pops the parent's child back stack down to and including the entry with this name.
            fm.popBackStack(backStack, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            throw new IllegalArgumentException("Can't add fragment that is not subclass of BaseFragment");
        }
    }

    public void replaceContentInParent(BaseFragment fragment, boolean addToBackStack) {
        // Same rules as the add variants, but it replaces the parent's container content, and it
        // does nothing when there is no parent.
        Fragment parentFragment = getParentFragment();

        if (!isAdded() || parentFragment == null) {
            return;
        }

        if (parentFragment instanceof BaseFragment) {
            FragmentManager fm = parentFragment.getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction()
                    .replace(((BaseFragment) parentFragment).getParentContainerResId(), fragment);
            (addToBackStack ? ft.addToBackStack(null) : ft).commit();
        } else {
            throw new IllegalArgumentException("Can't replace fragment that is not subclass of BaseFragment");
        }
    }

    protected void addContent(BaseFragment fragment, boolean addToBackStack) {
        // Adds on top of the activity's current content through BaseActivity; a detached fragment
        // or missing activity does nothing.
        if (!isAdded()) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addContent(fragment, addToBackStack);
        } else {
            throw new IllegalArgumentException("invalid activity to replace content");
        }
    }

    @Override
    public void showSnackbar(View parent, @StringRes int stringResource) {
        // getString needs an attached fragment, so resolving the text is guarded.
        if (isAdded()) {
            showSnackbar(parent, getString(stringResource));
        }
    }

    @Override
    public void showSnackbar(View parent, String text) {
        // Defaults to a long duration.
        showSnackbar(parent, text, Snackbar.LENGTH_LONG);
    }

    @Override
    public void showSnackbar(View parent, String text, int duration) {
        showSnackbar(parent, text, duration, null, null);
    }

    @Override
    public void showSnackbar(View parent, String text, int duration, String buttonText, View.OnClickListener onClickListener) {
        showSnackbar(parent, text, duration, buttonText, onClickListener, null);
    }

    @Override
    public void showSnackbar(View parent, String text, int duration, String buttonText, View.OnClickListener onClickListener, Snackbar.Callback callback) {
        // A null parent, e.g. getView() before the view exists or after it is destroyed, means
        // nothing is shown.
        if (parent == null || !isAdded()) {
            return;
        }

        // Overwrites the previous reference, so hideSnackBar can reach only the most recent
        // snackbar.
        snackbar = Snackbar.make(parent, text, duration);
        // The action button is added only when a listener is given; button text alone is ignored.
        if (onClickListener != null) {
            snackbar.setAction(buttonText, onClickListener);
        }

        if (callback != null) {
            snackbar.setCallback(callback);
        }
        snackbar.show();
    }

    protected DialogInterface showDialogSafe(int title, int message, int positiveButton, DialogInterface.OnClickListener positiveClickListener,
                                             int negativeButton, DialogInterface.OnClickListener negativeClickListener, boolean cancelable) {

        // Returns null when the fragment is detached or the host is not a BaseActivity, so callers
        // must handle a null result.
        if (!isAdded() || !(getActivity() instanceof BaseActivity)) {
            return null;
        }

        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity == null) {
            return null;
        }
        return baseActivity.showDialogSafe(title, message, positiveButton, positiveClickListener, negativeButton, negativeClickListener, cancelable);
    }

    protected DialogInterface showDialogSafe(String message, int positiveButton, DialogInterface.OnClickListener positiveClickListener,
                                             int negativeButton, DialogInterface.OnClickListener negativeClickListener, boolean cancelable) {

        if (!isAdded() || !(getActivity() instanceof BaseActivity)) {
            return null;
        }

        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity == null) {
            return null;
        }

        return baseActivity.showDialogSafe(message, positiveButton, positiveClickListener, negativeButton, negativeClickListener, cancelable);
    }


    // region Errors handle

    @Override
    public void handleException(Throwable throwable) {
        // Without a caller id, the hooks receive DEFAULT_RES_ID (-1).
        handleException(throwable, DEFAULT_RES_ID);
    }

    @Override
    public void handleException(Throwable throwable, int id) {
        // Types are checked in order and the first match wins. IllegalArgumentException's handler
        // gets no id, and anything unmatched ends in onUndefinedException.
        if (throwable instanceof NoConnectionException) {
            onNoConnection((NoConnectionException) throwable, id);
        } else if (throwable instanceof ServerResponseException) {
            onServerResponse((ServerResponseException) throwable, id);
        } else if (throwable instanceof AuthenticationException) {
            onAuthentication((AuthenticationException) throwable, id);
        } else if (throwable instanceof NotFoundException) {
            onNotFound((NotFoundException) throwable, id);
        } else if (throwable instanceof IllegalArgumentException) {
            onIllegalArgumentException((IllegalArgumentException) throwable);
        } else {
            onUndefinedException(throwable, id);
        }
    }

    @Override
    public void onUndefinedException(Throwable throwable, int id) {
        Logger.e(TAG, UNKNOWN_ERROR_MESSAGE, throwable);
        // Code -1 selects the generic error message from the codes handler.
        showSnackbar(getView(), AvtoelonSdkCodesHandler.getErrorCodeMessage(-1));
    }

    @Override
    public void onServerResponse(ServerResponseException exception, int id) {
        Logger.e(TAG, exception.getLocalizedMessage());
        // The server's API error code picks the message shown to the user.
        int errorCode = exception.getApiErrorCode();
        showSnackbar(getView(), AvtoelonSdkCodesHandler.getErrorCodeMessage(errorCode));
    }

    @Override
    public void onAuthentication(AuthenticationException exception, int id) {
        Logger.e(TAG, exception.getLocalizedMessage());
        showSnackbar(getView(), R.string.fragment_my_adverts_authentication_error);
        // The message is shown first, and then the user is logged out through the lazily resolved
        // controller.
        signOut();
    }

    @Override
    public void onNotFound(NotFoundException exception, int id) {
        Logger.e(TAG, UNKNOWN_ERROR_MESSAGE, exception);
        showSnackbar(getView(), AvtoelonSdkCodesHandler.getErrorCodeMessage(-1));
    }

    @Override
    public void onNoConnection(NoConnectionException exception, int id) {
        // If the device still reports a network, the service itself is unreachable, so the error
        // is logged and a service message shown. Otherwise the message comes from the exception's
        // code.
        if (AppUtils.isNetworkConnected(getContext())) {
            Logger.e(TAG, "Error connecting to northwind service", exception);
            showSnackbar(getView(), R.string.error_no_connection_to_service);
        } else {
            showSnackbar(getView(), AvtoelonSdkCodesHandler.getErrorCodeMessage(exception.getCode()));
        }
    }

    protected void hideSnackBar() {
        // Dismisses only a snackbar that is still visible.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }


    /**
     * A Runnable tied to this fragment: run calls runSafe only while the fragment is added, so
     * work posted before detaching becomes a no-op. run is final, so subclasses cannot skip that
     * check.
     */
    public abstract class ThreadSafeRunnable implements Runnable{
        protected ThreadSafeRunnable() {
        }

        @Override
        public final void run() {
            if (isAdded()) {
                runSafe();
            }
        }

        protected abstract void runSafe();
    }

    // endregion

    // region Loaders

    public void startLoader(final int flag) {

        // A loader that is already showing is left alone; this check runs on the calling thread
        // before any posting.
        if (isLoaderLoading(flag)) {
            return;
        }

        // On the main thread the loader starts directly; from other threads it is posted to the UI
        // thread, and dropped if there is no activity.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AppUtils.startLoader(mLoadersMap, flag);
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.startLoader(mLoadersMap, flag);
                }
            });
        }
    }

    public void stopLoader(final int flag) {

        // Mirrors startLoader: a loader that is not running is skipped, and off-main-thread calls
        // are posted through the activity.
        if (!isLoaderLoading(flag)) {
            return;
        }

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            AppUtils.stopLoader(mLoadersMap, flag);
        } else {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.stopLoader(mLoadersMap, flag);
                }
            });
        }
    }

    public boolean isLoaderLoading(int flag) {
        return AppUtils.isLoading(mLoadersMap, flag);
    }

    // Loader keys: 0 - top, 1 - bottom, 2 - full
    protected void initLoaders(View parent) {
        // A new map is built for each view, so loader views from a previous view are not kept.
        mLoadersMap = new SparseArray<>();
        if (getBottomId() != DEFAULT_LOADER_ID) {
            mLoadersMap.put(1, (LoadableView) parent.findViewById(getBottomId()));
        }

        if (getTopId() != DEFAULT_LOADER_ID) {
            mLoadersMap.put(0, (LoadableView) parent.findViewById(getTopId()));
        }

        if (getFullId() != DEFAULT_LOADER_ID) {
            mLoadersMap.put(2, (LoadableView) parent.findViewById(getFullId()));
        }
    }

    @Override
    public int getTopId() {
        // Returns the no-loader sentinel by default; subclasses override this with a view id to
        // enable the top loader.
        return DEFAULT_LOADER_ID;
    }

    @Override
    public int getBottomId() {
        // Returns the no-loader sentinel by default; override it to enable the bottom loader.
        return DEFAULT_LOADER_ID;
    }

    @Override
    public int getFullId() {
        // Returns the no-loader sentinel by default; override it to enable the full-screen loader.
        return DEFAULT_LOADER_ID;
    }

    // endregion

    // region screen resolver

    public Measure.Screen getScreenName() {
        return null;
    }
    @NonNull
    public AnalyticsScreen getAnalyticsScreen() {
        // onResume records this screen, so screens that do not override it record the empty screen
        // object.
        return EmptyAnalyticsScreen.INSTANCE;
    }

    // endregion

    // region ScreenNavigator

    protected boolean openFragment(BaseFragment fragment) {
        // Returning false tells the navigator this screen did not open the fragment; subclasses
        // that can host chain fragments override it.
        return false;
    }

    /**
     * Adapts the navigator to this fragment: activity intents are started directly, while opening
     * fragments and deferring are left to the overridable hooks.
     */
    protected ScreenNavigator.ScreenNavigatorCallback<Intent, BaseFragment> mScreenNavigatorCallback = new ScreenNavigator.ScreenNavigatorCallback<Intent, BaseFragment>() {
        @Override
        public void openActivity(Intent activity) {
            startActivity(activity);
        }

        @Override
        public boolean openFragment(BaseFragment fragment) {
            return BaseFragment.this.openFragment(fragment);
        }

        @Override
        public boolean deferOpening() {
            return BaseFragment.this.deferOpening();
        }
    };

    // endregion

    // region Status bar

    public void changeStatusBarForColor(@ColorRes int colorId) {
        // requireActivity throws if the fragment is not attached; the color is resolved against
        // the activity's theme.
        Window window = requireActivity().getWindow();
        if (window == null) return;
        int color = getResources().getColor(colorId, requireActivity().getTheme());
        window.setStatusBarColor(color);
    }

    // endregion

    // region Private functions

    private void onIllegalArgumentException(IllegalArgumentException e) {
        Logger.e(TAG, ILLEGAL_ARGUMENT_EXCEPTION, e);
        // The exception's own message is shown as a short toast; requireContext throws if the
        // fragment is detached.
        Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // endregion
}
