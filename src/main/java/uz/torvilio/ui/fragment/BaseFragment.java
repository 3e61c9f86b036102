/*
 * Abstract base for the app's fragments. It ties together analytics, toolbar setup, snackbars,
 * loader views, fragment navigation and the mapping of network exceptions to user messages. When
 * the view is created, it builds the loader map, registers with the event bus and may send a
 * screen view. onStart opens any screen chain from the arguments and then clears mIsFirstOpen, and
 * onDestroyView unregisters from the bus and drops the navigator. Subclasses customise behaviour
 * by overriding hooks such as getTitle, the loader ids, getParentContainerResId, openFragment and
 * the per-exception handlers. Dependencies are looked up from Koin in field initialisers, so Koin
 * must be running before any subclass is constructed.
 */
package uz.torvilio.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.analytics.Analytics;
import uz.torvilio.analytics.Measure;
import uz.torvilio.analytics.domain.EmptyAnalyticsScreen;
import uz.torvilio.analytics.vpn.VpnStateAnalyticsDelegate;
import uz.torvilio.base.LogoutController;
import uz.torvilio.data.TorvilioSdkCodesHandler;
import uz.torvilio.data.ObservableHolder;
import uz.torvilio.deeplink.presentation.TorvilioScreenFactory;
import uz.torvilio.handler.RequestHandleable;
import uz.torvilio.ui.BaseActivity;
import uz.torvilio.ui.widget.Loadable;
import uz.torvilio.ui.widget.LoadableView;
import uz.torvilio.ui.widget.SnackbarHelper;
import uz.torvilio.util.AppUtils;

public abstract class BaseFragment extends Fragment
    implements Toolbar.OnMenuItemClickListener, RequestHandleable, SnackbarHelper,
    Loadable.TopLoadable, Loadable.BottomLoadable, Loadable.FullLoadable {

  /**
   * Marks "no value" for getParentContainerResId and getCategoryId. sendScreenView treats a
   * category equal to it as no category.
   */
  protected static final int DEFAULT_RES_ID = -1;
  /**
   * Passed as menuRes to mean that no menu is inflated and no item listener is attached.
   */
  protected static final int DEFAULT_TOOLBAR_ID = -1;
  protected static final int DEFAULT_STRING_RESOURCE = 0;

  /**
   * Loader id used by the one-argument handleException. None of the handlers in this class read
   * loaderId.
   */
  private static final int DEFAULT_LOADER_ID = -1;
  private static final String TAG = Logger.makeLogTag(BaseFragment.class.getSimpleName());

  private static final String UNKNOWN_ERROR_MESSAGE = "unknown error";

  private Toolbar mToolbar;
  /**
   * Attached only by setNavigationUpEnabled(true), so that toolbar navigation taps reach the
   * overridable onNavigationBackPressed.
   */
  private View.OnClickListener mNavigationClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onNavigationBackPressed();
    }
  };

  /**
   * Keeps the most recent snackbar so hideSnackBar can dismiss it. Each showSnackbar call that
   * passes its guards replaces it.
   */
  private Snackbar snackbar;

  /**
   * Rebuilt by initLoaders on every onViewCreated. Keys 0, 1 and 2 stand for the top, bottom and
   * full-screen loaders.
   */
  private SparseArray<LoadableView> mLoadersMap;
  private TorvilioScreenFactory mTorvilioScreenFactory = KoinJavaComponent.get(TorvilioScreenFactory.class);
  private ScreenRecorder<AnalyticsScreen> mScreenRecorder = KoinJavaComponent.get(ScreenRecorder.class);
  private final VpnStateAnalyticsDelegate mVpnStateAnalyticsDelegate =
      KoinJavaComponent.get(VpnStateAnalyticsDelegate.class);
  /**
   * Resolved only on the first getValue call, which happens in signOut.
   */
  private final Lazy<LogoutController> mLogoutController = KoinJavaComponent.inject(LogoutController.class);

  /**
   * Protected so subclasses can read it. It is true until the first onStart and is also cleared
   * when state is restored.
   */
  protected boolean mIsFirstOpen = true;
  /**
   * Non-null only between onStart and onDestroyView.
   */
  protected DefaultScreenNavigator<Intent, BaseFragment> mScreenNavigator;

  public BaseFragment() {
    super();
  }

  public BaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Nullable
  public Measure.Screen getScreenName() {
    return null;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Loader views are looked up again for each new view, because the previous view hierarchy is
    // gone.
    initLoaders(view);
    // Paired with the unregister call in onDestroyView, so each view lifetime registers exactly
    // once.
    TorvilioBus.getBus().register(this);

    // A null bundle means a fresh creation rather than a restore, and a start clears the flag, so
    // the screen view is not sent again after recreation or a return from the back stack.
    mIsFirstOpen = mIsFirstOpen && savedInstanceState == null;
    if (mIsFirstOpen) {
      // A null screen name, which is the default, sends nothing.
      sendScreenView(getScreenName());
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The navigator receives the first-open value before it is cleared below. Only the very first
    // start passes true.
    mScreenNavigator = new DefaultScreenNavigator<>(mIsFirstOpen, mTorvilioScreenFactory);
    mScreenNavigator.setCallback(mScreenNavigatorCallback);
    // Navigation requests come back through mScreenNavigatorCallback.
    mScreenNavigator.openScreenChain(getArguments());
    // From here on, later view recreations never resend the screen view.
    mIsFirstOpen = false;
    mVpnStateAnalyticsDelegate.sendUserPropertyStateVpn();
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsScreen analyticsScreen = getAnalyticsScreen();
    // Recorded on every resume, so coming back to the screen records it again.
    mScreenRecorder.add(analyticsScreen);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // mToolbar is null if initToolbar was never called. Clearing the listeners stops the destroyed
    // toolbar view from still calling into this fragment.
    if (mToolbar != null) {
      mToolbar.setOnMenuItemClickListener(null);
      mToolbar.setNavigationOnClickListener(null);
    }
    TorvilioBus.getBus().unregister(this);
    // Dropped so that the next onStart builds a fresh navigator.
    mScreenNavigator = null;
  }

  /**
   * Routes navigator requests to startActivity or to the overridable openFragment and
   * deferOpening, which both return false by default.
   */
  protected ScreenNavigator.ScreenNavigatorCallback<Intent, BaseFragment> mScreenNavigatorCallback =
      new ScreenNavigator.ScreenNavigatorCallback<Intent, BaseFragment>() {
        @Override
        public void openActivity(Intent intent) {
          startActivity(intent);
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

  /**
   * Signs out the current user only if one exists, but always runs the logout controller
   * afterwards.
   */
  public void signOut() {
    final User currentUser = User.getCurrentUser();
    if (currentUser != null) {
      currentUser.signOut();
    }
    mLogoutController.getValue().logout();
  }

  public void onTabReselected() {
    // Pops everything on the manager that holds this fragment: a null name with the inclusive flag
    // clears its whole back stack. When the fragment is not attached, nothing happens.
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null) {
      fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
  }

  /**
   * Returns null when the context is not an ObservableHolder, and that includes a null context.
   */
  public Observable getObservable(Context context) {
    if (!(context instanceof ObservableHolder)) {
      return null;
    }
    return ((ObservableHolder) context).getObservable();
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The default handles no item. This listener is only attached when initToolbar inflates a
    // menu.
    return false;
  }

  public boolean onBackPressed() {
    return false;
  }

  protected Toolbar initToolbar(View view, int toolbarRes) {
    return initToolbar(view, toolbarRes, DEFAULT_TOOLBAR_ID);
  }

  /**
   * Throws IllegalArgumentException both when the id is not found, since findViewById gives null,
   * and when the view found is not a Toolbar.
   */
  protected Toolbar initToolbar(View view, int toolbarRes, int menuRes) {
    View toolbar = view.findViewById(toolbarRes);
    if (!(toolbar instanceof Toolbar)) {
      throw new IllegalArgumentException(toolbarRes + " is not toolbar resource inside the view");
    }
    return initToolbar((Toolbar) toolbar, menuRes);
  }

  /**
   * A null title leaves the toolbar's current title in place, but the subtitle is always set, so a
   * null getSubtitle clears it. Passing DEFAULT_TOOLBAR_ID skips menu inflation, the item listener
   * and onSetToolbarMenu.
   */
  protected Toolbar initToolbar(Toolbar toolbar, int menuRes) {
    mToolbar = toolbar;
    final String title = getTitle();
    if (title != null) {
      mToolbar.setTitle(title);
    }
    mToolbar.setSubtitle(getSubtitle());
    if (menuRes != DEFAULT_TOOLBAR_ID) {
      mToolbar.inflateMenu(menuRes);
      mToolbar.setOnMenuItemClickListener(this);
      onSetToolbarMenu(mToolbar.getMenu());
    }

    return mToolbar;
  }

  protected void setToolbarTitle(String title) {
    // Silently does nothing before initToolbar.
    if (mToolbar == null) {
      return;
    }
    mToolbar.setTitle(title);
  }

  protected void setNavigationUpEnabled(boolean isEnabled) {
    setNavigationUpEnabled(isEnabled, R.drawable.ic_action_button_back_black);
  }

  protected void setNavigationUpEnabled(boolean isEnabled, @DrawableRes int drawable) {
    // Unlike setToolbarTitle, this fails loudly when initToolbar has not run yet.
    if (mToolbar == null) {
      throw new IllegalStateException("You should call initToolbar first");
    }
    if (isEnabled) {
      mToolbar.setNavigationIcon(drawable);
      mToolbar.setNavigationOnClickListener(mNavigationClickListener);
    } else {
      mToolbar.setNavigationIcon(null);
      mToolbar.setNavigationOnClickListener(null);
    }
  }

  @Nullable
  protected String getSubtitle() {
    return null;
  }

  @Nullable
  protected String getTitle() {
    return null;
  }

  protected void onNavigationBackPressed() {
    // A detached fragment has no activity, so the back press is skipped.
    if (getActivity() != null && isAdded()) {
      getActivity().onBackPressed();
    }
  }

  protected boolean isInetConnected() {
    return AppUtils.isNetworkConnected(getContext());
  }

  /**
   * Default for navigator-driven opens: returns false. Subclasses override it to show the fragment
   * and return their own result.
   */
  protected boolean openFragment(BaseFragment fragment) {
    return false;
  }

  /**
   * Returns quietly when detached or without an activity. It throws only when the host activity is
   * not a BaseActivity, which does the actual replacement.
   */
  protected void replaceContent(@NonNull BaseFragment fragment, boolean addToBackStack) {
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

  @SuppressWarnings("unused")
  protected void addContent(@NonNull BaseFragment fragment, boolean addToBackStack) {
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
  public void showSnackbar(View parent, int stringErrorMessageResource) {
    // Checked before getString, because resolving a string needs an attached context.
    if (!isAdded()) {
      return;
    }
    showSnackbar(parent, getString(stringErrorMessageResource));
  }

  @Override
  public void showSnackbar(View parent, String errorMessage) {
    // All the shorter overloads default to LENGTH_LONG and pass no action or callback.
    showSnackbar(parent, errorMessage, Snackbar.LENGTH_LONG);
  }

  @Override
  public void showSnackbar(View parent, String errorMessage, int duration) {
    showSnackbar(parent, errorMessage, duration, null, null);
  }

  @Override
  public void showSnackbar(View parent, String errorMessage, int duration, String actionMessage,
      final View.OnClickListener listener) {
    showSnackbar(parent, errorMessage, duration, actionMessage, listener, null);
  }

  @Override
  public void showSnackbar(View parent, String errorMessage, int duration, String actionMessage,
      View.OnClickListener listener, Snackbar.Callback callback) {
    // Every overload ends here. With a null view or a detached fragment nothing is shown, so the
    // error handlers below do nothing once getView() returns null.
    if (parent == null || !isAdded()) {
      return;
    }

    snackbar = Snackbar.make(parent, errorMessage, duration);

    // The action text is used only when a listener is given.
    if (listener != null) {
      snackbar.setAction(actionMessage, listener);
    }
    if (callback != null) {
      snackbar.setCallback(callback);
    }
    snackbar.show();
  }

  /**
   * Adds the fragment into the parent's container on the parent's child fragment manager. It does
   * nothing when detached or when there is no parent fragment. The parent must override
   * getParentContainerResId, because the default -1 is not a container id.
   */
  public void addContentToParentFragment(@NonNull BaseFragment fragment, boolean addToBackStack) {
    Fragment parentFragment = getParentFragment();
    if (isAdded() && parentFragment != null) {
      if (parentFragment instanceof BaseFragment) {
        FragmentTransaction transaction =
            parentFragment.getChildFragmentManager()
                .beginTransaction()
                .add(((BaseFragment) parentFragment).getParentContainerResId(), fragment);
        if (addToBackStack) {
          transaction.addToBackStack(null);
        }
        transaction.commit();
      } else {
        throw new IllegalArgumentException("Can't add fragment that is not subclass of BaseFragment");
      }
    }
  }

  /**
   * Always pushes a back-stack entry named toFragmentName, so
   * popBackStackInclusiveToParentFragment with the same name can later pop back to and including
   * it.
   */
  public void addContentToParentFragmentWithAddingStack(@NonNull BaseFragment fragment, @NonNull String toFragmentName) {
    Fragment parentFragment = getParentFragment();
    if (isAdded() && parentFragment != null) {
      if (parentFragment instanceof BaseFragment) {
        parentFragment.getChildFragmentManager()
            .beginTransaction()
            .add(((BaseFragment) parentFragment).getParentContainerResId(), fragment)
            .addToBackStack(toFragmentName)
            .commit();
      } else {
        throw new IllegalArgumentException("Can't add fragment that is not subclass of BaseFragment");
      }
    }
  }

  /**
   * Same checks as addContentToParentFragment, but it replaces whatever currently sits in the
   * parent's container.
   */
  public void replaceContentInParent(@NonNull BaseFragment fragment, boolean addToBackStack) {
    Fragment parentFragment = getParentFragment();
    if (isAdded() && parentFragment != null) {
      if (parentFragment instanceof BaseFragment) {
        FragmentTransaction transaction =
            parentFragment.getChildFragmentManager()
                .beginTransaction()
                .replace(((BaseFragment) parentFragment).getParentContainerResId(), fragment);
        if (addToBackStack) {
          transaction.addToBackStack(null);
        }
        transaction.commit();
      } else {
        throw new IllegalArgumentException("Can't replace fragment that is not subclass of BaseFragment");
      }
    }
  }

  /**
   * Pops the named entry and every entry above it in the parent's child stack. If no entry has
   * that name, nothing is popped.
   */
  public void popBackStackInclusiveToParentFragment(@NonNull String fragmentName) {
    Fragment parentFragment = getParentFragment();
    if (isAdded() && parentFragment != null) {
      if (parentFragment instanceof BaseFragment) {
        parentFragment.getChildFragmentManager()
            .popBackStack(fragmentName, FragmentManager.POP_BACK_STACK_INCLUSIVE);

      } else {
        throw new IllegalArgumentException("Can't add fragment that is not subclass of BaseFragment");
      }
    }
  }

  public int getParentContainerResId() {
    return DEFAULT_RES_ID;
  }

  /**
   * The default -1 makes sendScreenView report the screen without a category.
   */
  public long getCategoryId() {
    return DEFAULT_RES_ID;
  }

  /**
   * Returns the dialog from the host BaseActivity. It returns null when detached or when hosted by
   * another activity type, so callers must handle null.
   */
  @SuppressWarnings ("SameParameterValue")
  protected DialogInterface showDialogSafe(int titleResource, int messageResource,
      int positiveButtonText, DialogInterface.OnClickListener positiveBtnListener,
      int negativeButtonText, DialogInterface.OnClickListener negativeBtnListener,
      boolean isCancelable) {
    if (isAdded()) {
      if (getActivity() instanceof BaseActivity) {
        BaseActivity activity = ((BaseActivity) getActivity());
        if (activity == null) return null;
        return activity.showDialogSafe(titleResource, messageResource, positiveButtonText, positiveBtnListener, negativeButtonText,
            negativeBtnListener, isCancelable);
      }
    }

    return null;
  }

  /**
   * Variant that takes a title string and shows no message. It follows the same null rules.
   */
  protected DialogInterface showDialogSafe(String title, int positiveButtonText,
      DialogInterface.OnClickListener positiveBtnListener, int negativeButtonText,
      DialogInterface.OnClickListener negativeBtnListener, boolean isCancelable) {
    if (isAdded() && getActivity() instanceof BaseActivity) {
      BaseActivity activity = ((BaseActivity) getActivity());
      if (activity == null) return null;
      return activity.showDialogSafe(title, positiveButtonText, positiveBtnListener, negativeButtonText,
          negativeBtnListener, isCancelable);
    }
    return null;
  }

  @Override
  public void handleException(Throwable throwable) {
    handleException(throwable, DEFAULT_LOADER_ID);
  }

  /**
   * Checked in order and the first match wins; anything unmatched goes to onUndefinedException.
   * For example, a NotFoundException reaches onNotFound with the same loaderId.
   */
  @Override
  public void handleException(Throwable throwable, int loaderId) {
    if (throwable instanceof NoConnectionException) {
      onNoConnection((NoConnectionException) throwable, loaderId);
    } else if (throwable instanceof ServerResponseException) {
      onServerResponse((ServerResponseException) throwable, loaderId);
    } else if (throwable instanceof AuthenticationException) {
      onAuthentication((AuthenticationException) throwable, loaderId);
    } else if (throwable instanceof NotFoundException) {
      onNotFound((NotFoundException) throwable, loaderId);
    } else {
      onUndefinedException(throwable, loaderId);
    }
  }

  @Override
  public void onUndefinedException(Throwable throwable, int loaderId) {
    Logger.e(TAG, UNKNOWN_ERROR_MESSAGE, throwable);
    // Code -1 selects the generic error message, which is also used by onNotFound.
    showSnackbar(getView(), TorvilioSdkCodesHandler.getErrorCodeMessage(-1));
  }

  @Override
  public void onServerResponse(ServerResponseException sre, int loaderId) {
    Logger.e(TAG, sre.getLocalizedMessage());
    // The server's API error code chooses the message shown.
    showSnackbar(getView(), TorvilioSdkCodesHandler.getErrorCodeMessage(sre.getApiErrorCode()));
  }

  @Override
  public void onAuthentication(AuthenticationException ae, int loaderId) {
    Logger.e(TAG, ae.getLocalizedMessage());
    showSnackbar(getView(), R.string.fragment_my_adverts_authentication_error);
    // The snackbar is shown first, and then the session is ended through signOut.
    signOut();
  }

  @Override
  public void onNotFound(NotFoundException nfe, int loaderId) {
    Logger.e(TAG, UNKNOWN_ERROR_MESSAGE, nfe);
    showSnackbar(getView(), TorvilioSdkCodesHandler.getErrorCodeMessage(-1));
  }

  @Override
  public void onNoConnection(NoConnectionException nce, int loaderId) {
    // When the device reports a network, the service itself is unreachable, so that case alone is
    // logged and given its own message. Without a network, the message comes from the exception's
    // code.
    if (AppUtils.isNetworkConnected(getContext())) {
      Logger.e(TAG, "Error connecting to torvilio service", nce);
      showSnackbar(getView(), R.string.error_no_connection_to_service);
    } else {
      showSnackbar(getView(), TorvilioSdkCodesHandler.getErrorCodeMessage(nce.getCode()));
    }
  }

  private void sendScreenView(Measure.Screen screen) {
    if (screen == null) return;
    // With the default category only the screen is sent. Otherwise its name is sent with the
    // category as text, so a category id of 42 goes out as "42".
    if (getCategoryId() == DEFAULT_RES_ID) {
      Analytics.getInstance().sendScreenView(screen);
    } else {
      Analytics.getInstance().sendScreenView(screen.screenName, 1, getCategoryId() + "");
    }
  }

  public boolean shouldHandleOnActivityResult() {
    return false;
  }

  /**
   * Empty hook, called right after initToolbar inflates a menu so subclasses can adjust its items.
   */
  protected void onSetToolbarMenu(Menu menu) {
  }

  protected void hideSnackBar() {
    // Dismisses only the last snackbar, and only if it is still on screen.
    if (snackbar != null && snackbar.isShown()) {
      snackbar.dismiss();
    }
  }

  /**
   * Handed to the navigator through the callback. The default is false.
   */
  protected boolean deferOpening() {
    return false;
  }

  @CallSuper
  @Override
  public void startLoader(final int type) {
    // A loader that is already running is left alone, so repeated starts do not restart it. The
    // check runs on the calling thread.
    if (isLoaderLoading(type)) {
      return;
    }
    //we allow to call startLoader even from non-UI thread
    boolean isUiThread = Looper.myLooper() == Looper.getMainLooper();
    if (isUiThread) {
      AppUtils.startLoader(mLoadersMap, type);
    } else {
      FragmentActivity activity = getActivity();
      // Off the main thread with no activity, the start is dropped.
      if (activity == null) return;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AppUtils.startLoader(mLoadersMap, type);
        }
      });
    }
  }

  @CallSuper
  @Override
  public void stopLoader(final int type) {
    // Stopping a loader that is not running does nothing.
    if (!isLoaderLoading(type)) {
      return;
    }
    //we allow to call stopLoader even from non-UI thread
    boolean isUiThread = Looper.myLooper() == Looper.getMainLooper();
    if (isUiThread) {
      AppUtils.stopLoader(mLoadersMap, type);
    } else {
      FragmentActivity activity = getActivity();
      // Off the main thread with no activity, the stop is dropped.
      if (activity == null) return;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AppUtils.stopLoader(mLoadersMap, type);
        }
      });
    }
  }

  @Override
  public boolean isLoaderLoading(int type) {
    return AppUtils.isLoading(mLoadersMap, type);
  }

  /**
   * The default -1 means there is no top loader, so initLoaders skips it.
   */
  @Override
  public int getTopId() {
    return -1;
  }

  @Override
  public int getBottomId() {
    return -1;
  }

  @Override
  public int getFullId() {
    return -1;
  }

  /**
   * Creates a new map on each call. An id missing from the layout stores null, and a view that is
   * not a LoadableView throws ClassCastException at the cast.
   */
  protected void initLoaders(View rootView) {
    mLoadersMap = new SparseArray<>();
    // keys: 0 - top, 1 - bottom, 2 - full screen loader
    if (getBottomId() != -1) {
      mLoadersMap.put(1,
          (LoadableView) rootView.findViewById(getBottomId())
           );
    }
    if (getTopId() != -1) {
      mLoadersMap.put(0, (LoadableView) rootView.findViewById(getTopId()));
    }
    if (getFullId() != -1) {
      mLoadersMap.put(2, (LoadableView) rootView.findViewById(getFullId()));
    }
  }

  /**
   * Recorded by onResume. The default is the empty screen.
   */
  public AnalyticsScreen getAnalyticsScreen() {
    return EmptyAnalyticsScreen.INSTANCE;
  }

  /**
   * Runs {@link #runSafe()} only while the fragment is added.
   */
  public abstract class ThreadSafeRunnable implements Runnable {

    protected ThreadSafeRunnable() {
    }

    /**
     * The added check happens when the task runs, not when it is posted, so work queued before a
     * detach is skipped.
     */
    @Override
    public final void run() {
      if (isAdded()) {
        runSafe();
      }
    }

    protected abstract void runSafe();
  }
}
