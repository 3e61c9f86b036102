/*
 * Provides a shared base for the app's activities. It applies the locale to the base context,
 * wires injected services in onCreate, and ties lifecycle work to the activity: CDN cookie
 * loading, analytics screen recording and the app-update dialog. On each start it rebuilds a
 * screen navigator from the launch intent and routes its requests back through a callback, so
 * subclasses only override openFragment and deferOpening. Fragment swaps share the mStateSaved
 * flag, which is set in onSaveInstanceState and cleared in onResume, so transactions are skipped
 * once state is saved. Request errors are sorted by type in handleException and become snackbars,
 * a toast or an auth screen.
 */
package uz.avtoelon.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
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

import uz.avtoelon.R;
import uz.avtoelon.analytics.domain.EmptyAnalyticsScreen;
import uz.avtoelon.data.AvtoelonSdkCodesHandler;
import uz.avtoelon.deeplink.presentation.AvtoelonScreenFactory;
import uz.avtoelon.handler.RequestHandleable;
import uz.avtoelon.main.MainActivity;
import uz.avtoelon.main.MainRouter;
import uz.avtoelon.push.AvtoelonNotificationManager;
import uz.avtoelon.ui.fragment.BaseFragment;
import uz.avtoelon.ui.widget.Loadable;
import uz.avtoelon.ui.widget.LoadableView;
import uz.avtoelon.ui.widget.SnackbarHelper;
import uz.avtoelon.util.AppUtils;

public abstract class BaseActivity
    extends AppCompatActivity
    implements Loadable.TopLoadable, Loadable.BottomLoadable, Loadable.FullLoadable, RequestHandleable, SnackbarHelper {

  private static final String TAG = Logger.makeLogTag("BaseActivity");
  /**
   * Sentinel -1 serves two roles: it means no loader view in the get*Id hooks, and no loader in
   * handleException(Throwable).
   */
  private static final int DEFAULT_LOADER_ID = -1;
  protected static final String NOT_FOUND_MESSAGE = "not found";
  protected static final String UNKNOWN_ERROR_MESSAGE = "unknown error";
  /**
   * A resource id of 0 passed as a button label means no button; the int dialog overloads turn it
   * into a null label.
   */
  protected static final int DEFAULT_STRING_RESOURCE = 0;
  private static final String ILLEGAL_ARGUMENT_EXCEPTION = "illegal argument exception";

  protected AvtoelonNotificationManager mNotificationManager;

  /**
   * Loader views keyed by position (0 top, 1 bottom, 2 full), filled by initLoaders; a position
   * whose id hook returns -1 has no entry.
   */
  private SparseArray<LoadableView> mLoadersMap;
  /**
   * Recreated in every onStart and cleared in onDestroy, so it is null before the first start and
   * after destruction.
   */
  protected DefaultScreenNavigator<Intent, BaseFragment> mScreenNavigator;
  private AvtoelonScreenFactory mAvtoelonScreenFactory =
      (AvtoelonScreenFactory) KoinJavaComponent.get(AvtoelonScreenFactory.class);
  private CdnCookiesFacade mCdnCookiesFacade;
  /**
   * Cache for getRootView, filled on first use.
   */
  private View mRootView;
  private ScreenRecorder<AnalyticsScreen> mScreenRecorder;

  private Toolbar mToolbar;
  /**
   * True between onSaveInstanceState and the next onResume; the fragment helpers check it and skip
   * committing while it is set.
   */
  protected boolean mStateSaved;
  /**
   * True only when onCreate ran without saved state. onStart passes it to the navigator once and
   * then clears it, so later starts, and recreation from saved state, pass false.
   */
  protected boolean mIsFirstOpen;
  private UpdateAppViewModel mUpdateAppViewModel;
  private UpdateAppRouter mUpdateAppRouter;
  /**
   * Last update dialog created through the router; kept so a Hide status and onResume can dismiss
   * it.
   */
  private DialogFragment dialogFragment;

  /**
   * Bridges navigator requests to this activity: activities are started directly, while fragment
   * opening and deferral go to the overridable hooks below.
   */
  protected ScreenNavigator.ScreenNavigatorCallback<Intent, BaseFragment> mScreenNavigatorCallback =
      new ScreenNavigator.ScreenNavigatorCallback<Intent, BaseFragment>() {
        @Override
        public void openActivity(Intent intent) {
          startActivity(intent);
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

  /**
   * Default reports that nothing is deferred; subclasses override this to ask the navigator to
   * hold off opening.
   */
  protected boolean deferOpening() {
    return false;
  }

  /**
   * Returns false, meaning the fragment was not opened; activities that host navigable content
   * override this.
   */
  protected boolean openFragment(BaseFragment fragment) {
    return false;
  }

  private AppLaunchAnalyticsLogger mAppLaunchAnalyticsLogger =
      (AppLaunchAnalyticsLogger) KoinJavaComponent.get(AppLaunchAnalyticsLogger.class);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mIsFirstOpen = savedInstanceState == null;

    // Services come from Koin, and the casts assume the bound instances have these concrete types.
    mScreenRecorder = (ScreenRecorder<AnalyticsScreen>) KoinJavaComponent.get(ScreenRecorder.class);
    mNotificationManager = (AvtoelonNotificationManager) KoinJavaComponent.get(NotificationManager.class);
    mNotificationManager.handleNotificationIntent(getIntent());

    mUpdateAppRouter = (UpdateAppRouter) KoinJavaComponent.get(UpdateAppRouter.class);
    // The view model is scoped to this activity through lazyOf(this). onScreenCreated runs before
    // observing, and status changes reach handleStartMessageDialogStatus while the lifecycle is at
    // least started.
    mUpdateAppViewModel = ViewModelCompat.getViewModel(kotlin.LazyKt.lazyOf(this), UpdateAppViewModel.class);
    mUpdateAppViewModel.onScreenCreated();
    mUpdateAppViewModel.getUpdateAppStatusLiveData()
        .observe(this, (SingleObserver<UpdateAppStatus>) this::handleStartMessageDialogStatus);

    mCdnCookiesFacade = (CdnCookiesFacade) KoinJavaComponent.get(CdnCookiesFacade.class);

    // Receives savedInstanceState as is: null on a fresh launch, non-null on recreation.
    mAppLaunchAnalyticsLogger.handleEvent(savedInstanceState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // A fresh navigator is built and the intent's screen chain is opened on every start, not only
    // the first. Only the first start after a fresh creation passes true for first open.
    mScreenNavigator = new DefaultScreenNavigator<>(mIsFirstOpen, mAvtoelonScreenFactory);
    mScreenNavigator.setCallback(mScreenNavigatorCallback);
    mScreenNavigator.openScreenChain(getIntent());
    mIsFirstOpen = false;
    // CDN loading is enabled here and again in onResume, and disabled in onPause.
    mCdnCookiesFacade.enableLoadCdn();
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    // Loaders are looked up right after inflation because initLoaders relies on findViewById; only
    // this setContentView overload triggers it.
    super.setContentView(layoutResID);
    initLoaders();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Cleared here so fragment transactions are allowed again once the activity is back in the
    // foreground.
    mStateSaved = false;
    mCdnCookiesFacade.enableLoadCdn();
    AnalyticsScreen analyticsScreen = getAnalyticsScreen();
    mScreenRecorder.add(analyticsScreen);

    // If the view model no longer reports a pending update message, a dialog left over from an
    // earlier status is dismissed.
    if (!mUpdateAppViewModel.getUpdateMessageDialogStatus() && dialogFragment != null) {
      dialogFragment.dismiss();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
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
    mScreenNavigator = null;
  }

  /**
   * Throws NotFoundException when the id is absent from the layout, and IllegalStateException if
   * AppCompat yields no action bar; otherwise the returned ActionBar is non-null.
   */
  protected ActionBar initToolbar(@IdRes int toolbarResId) {
    mToolbar = findViewById(toolbarResId);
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

  /**
   * Same as the id variant but for a toolbar the caller already has; mToolbar is not updated here.
   */
  public ActionBar initToolbar(@NonNull Toolbar toolbar) {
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
   * Pops back to and including the entry with this name. replaceContent and addContent name
   * entries after the fragment's simple class name, so popBackStackInclusive("DetailsFragment")
   * removes that entry and every entry above it. Skipped with a warning once state is saved.
   */
  public void popBackStackInclusive(String name) {
    FragmentManager fm = getSupportFragmentManager();

    if (mStateSaved || fm == null) {
      Logger.w(TAG, "Trying to replace fragment after savedState");
    } else {
      fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
  }

  /**
   * The shorter overloads fill in the default container, transition 0 and a null tag, and all end
   * in the five-argument method.
   */
  public void replaceContent(@NonNull BaseFragment fragment, boolean addToBackStack) {
    replaceContent(getDefaultContentContainerResId(), fragment, addToBackStack);
  }

  public void replaceContent(@NonNull BaseFragment fragment, boolean addToBackStack, String tag) {
    replaceContent(getDefaultContentContainerResId(), fragment, addToBackStack, 0, tag);
  }

  public void replaceContent(@IdRes int resId, @NonNull BaseFragment fragment, boolean addToBackStack) {
    replaceContent(resId, fragment, addToBackStack, 0, null);
  }

  public void replaceContent(@IdRes int resId, @NonNull BaseFragment fragment, boolean addToBackStack,
      @Transit int transit) {
    replaceContent(resId, fragment, addToBackStack, transit, null);
  }

  public void replaceContent(@IdRes int resId, @NonNull BaseFragment fragment, boolean addToBackStack,
      @Transit int transit, String tag) {
    // Returns with only a warning after onSaveInstanceState, because commit would throw at that
    // point.
    if (mStateSaved) {
      Logger.w(TAG, "Trying to replace fragment after savedState");
      return;
    }

    final FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();

    transaction.replace(resId, fragment, tag);
    transaction.setTransition(transit);

    if (addToBackStack) {
      // The back-stack name is the fragment's simple class name, not the tag, so
      // popBackStackInclusive must use the class name.
      transaction.addToBackStack(fragment.getClass().getSimpleName());
    }

    transaction.commit();
  }

  /**
   * Commits even after state is saved, so the change can be lost if the activity is restored. No
   * back-stack entry or transition is set.
   */
  protected void replaceContentAndAllowStateLoss(int resId, @NonNull BaseFragment fragment, String tag) {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();

    transaction.replace(resId, fragment, tag);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Adds on top of whatever already sits in the default container instead of replacing it. Uses
   * the same saved-state guard and back-stack naming as replaceContent.
   */
  public void addContent(@NonNull BaseFragment fragment, boolean addToBackStack) {
    if (mStateSaved) {
      Logger.w(TAG, "Trying to add fragment after savedState");
      return;
    }

    final FragmentManager fragmentManager = getSupportFragmentManager();
    final FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(getDefaultContentContainerResId(), fragment);

    if (addToBackStack) {
      transaction.addToBackStack(fragment.getClass().getSimpleName());
    }

    transaction.commit();
  }

  /**
   * Returns null when no fragment has the tag, but throws ClassCastException when one exists that
   * is not a BaseFragment.
   */
  public BaseFragment getContent(String tag) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentByTag(tag);

    if (fragment != null) {
      if (!(fragment instanceof BaseFragment)) {
        throw new ClassCastException("Fragment " + fragment.getClass().getName() + " should work with BaseFragment");
      } else {
        return (BaseFragment) fragment;
      }
    }

    return null;
  }

  /**
   * Unlike getContent, a non-BaseFragment in the container yields null instead of throwing.
   */
  public BaseFragment getDefaultContent() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment fr = fragmentManager.findFragmentById(getDefaultContentContainerResId());
    return fr instanceof BaseFragment ? (BaseFragment) fr : null;
  }

  /**
   * Default -1 is not a real container; subclasses that use the default-container helpers override
   * it.
   */
  protected int getDefaultContentContainerResId() {
    return -1;
  }

  /**
   * Int overloads resolve the strings and map DEFAULT_STRING_RESOURCE to a null label, which omits
   * that button. For example, negativeButtonRes 0 gives a dialog with only a positive button.
   */
  public DialogInterface showDialogSafe(@StringRes int title, @StringRes int message, @StringRes int positiveButtonRes,
      DialogInterface.OnClickListener positiveClickListener, @StringRes int negativeButtonRes,
      DialogInterface.OnClickListener negativeClickListener, boolean cancelable) {

    return showDialogSafe(getString(title), getString(message), positiveButtonRes != DEFAULT_STRING_RESOURCE
            ? getString(positiveButtonRes) : null, positiveClickListener,
        negativeButtonRes != DEFAULT_STRING_RESOURCE ? getString(negativeButtonRes) : null, negativeClickListener,
        cancelable);
  }

  /**
   * Message-only variant: the title is an empty string.
   */
  public DialogInterface showDialogSafe(String message, @StringRes int positiveButtonRes,
      DialogInterface.OnClickListener positiveClickListener, @StringRes int negativeButtonRes,
      DialogInterface.OnClickListener negativeClickListener, boolean cancelable) {

    return showDialogSafe("", message,
        positiveButtonRes != DEFAULT_STRING_RESOURCE ? getString(positiveButtonRes) : null, positiveClickListener,
        negativeButtonRes != DEFAULT_STRING_RESOURCE ? getString(negativeButtonRes) : null, negativeClickListener,
        cancelable);
  }

  public DialogInterface showDialogSafe(@StringRes int message, @StringRes int positiveButtonRes,
      DialogInterface.OnClickListener positiveClickListener, @StringRes int negativeButtonRes,
      DialogInterface.OnClickListener negativeClickListener, boolean cancelable, @StyleRes int style) {
    return showDialogSafe("", getString(message),
        positiveButtonRes != DEFAULT_STRING_RESOURCE ? getString(positiveButtonRes) : null, positiveClickListener,
        negativeButtonRes != DEFAULT_STRING_RESOURCE ? getString(negativeButtonRes) : null, negativeClickListener,
        cancelable, style);
  }

  /**
   * Returns null without showing anything when the activity is finishing; otherwise returns the
   * shown dialog so callers can dismiss it. Uses the app dialog theme.
   */
  public DialogInterface showDialogSafe(CharSequence title, CharSequence message, String positiveButtonText,
      DialogInterface.OnClickListener positiveClickListener, String negativeButtonText,
      DialogInterface.OnClickListener negativeClickListener, boolean cancelable) {

    if (this.isFinishing()) {
      return null;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AvtoelonTheme_Dialog).setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable);

    if (positiveButtonText != null) {
      builder = builder.setPositiveButton(positiveButtonText, positiveClickListener);
    }

    if (negativeButtonText != null) {
      builder = builder.setNegativeButton(negativeButtonText, negativeClickListener);
    }

    return builder.show();
  }

  /**
   * Same as the variant above, but with a theme chosen by the caller.
   */
  public DialogInterface showDialogSafe(CharSequence title, CharSequence message, String positiveButtonText,
      DialogInterface.OnClickListener positiveClickListener, String negativeButtonText,
      DialogInterface.OnClickListener negativeClickListener, boolean cancelable, @StyleRes int style) {

    if (this.isFinishing()) {
      return null;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this, style).setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable);

    if (positiveButtonText != null) {
      builder = builder.setPositiveButton(positiveButtonText, positiveClickListener);
    }

    if (negativeButtonText != null) {
      builder = builder.setNegativeButton(negativeButtonText, negativeClickListener);
    }

    return builder.show();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The locale-updated context is attached, and its configuration is applied as an override
    // before super.attachBaseContext. ContextThemeWrapper only accepts an override before its
    // resources are created.
    Context context = LocaleHelper.updateContext(newBase);
    applyOverrideConfiguration(context.getResources().getConfiguration());
    super.attachBaseContext(context);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The fragment in the default container gets the result only if it opts in through
    // shouldHandleOnActivityResult; otherwise normal dispatch runs.
    BaseFragment defaultContent = getDefaultContent();
    if (defaultContent != null && defaultContent.shouldHandleOnActivityResult()) {
      defaultContent.onActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    BaseFragment fragment = getDefaultContent();

    // The activity handles back only in two cases: there is no default fragment, or the fragment
    // is added, did not consume the press, and state is not saved. In every other case the press
    // is dropped. The fragment's own onBackPressed is asked only when it is added.
    if (fragment == null || (fragment.isAdded() && !fragment.onBackPressed() && !mStateSaved)) {
      try {
        super.onBackPressed();
      }
      catch (IndexOutOfBoundsException | NullPointerException e) {
        // Log back navigation failures instead of crashing
        String message = "Activity: " + getClass().getSimpleName();

        // Builds a log message naming the activity and the fragment involved, or null when there
        // was none.
        if (fragment != null) {
          message = message + "Fragment: " + fragment.getClass().getSimpleName();
        } else {
          message = message + "Fragment: null";
        }

        Logger.e(TAG, message + " " + e.getLocalizedMessage(), e);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // Toolbar home pops one back-stack entry when there is one, so nested fragments go up a level.
    // With an empty stack it falls back to onBackPressed and its rules, and in both cases it
    // reports the item as handled.
    if (itemId == android.R.id.home) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      int fragmentsCount = fragmentManager.getBackStackEntryCount();
      if (fragmentsCount != 0) {
        fragmentManager.popBackStack();
      } else {
        onBackPressed();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  protected View getRootView() {
    if (mRootView == null) {
      mRootView = findViewById(android.R.id.content);
    }
    return mRootView;
  }

  @Override
  public void startLoader(final int position) {
    // Does nothing when the position is already loading. The check runs on the calling thread,
    // while the start itself is posted to the main thread when called from elsewhere, since loader
    // views belong to the UI.
    if (isLoaderLoading(position)) {
      return;
    }

    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      AppUtils.startLoader(mLoadersMap, position);
    } else {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AppUtils.startLoader(mLoadersMap, position);
        }
      });
    }
  }

  @Override
  public void stopLoader(final int position) {
    // Mirror of startLoader: exits when the position is not loading and moves the stop to the main
    // thread when needed.
    if (!isLoaderLoading(position)) {
      return;
    }

    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      AppUtils.stopLoader(mLoadersMap, position);
    } else {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          AppUtils.stopLoader(mLoadersMap, position);
        }
      });
    }
  }

  @Override
  public boolean isLoaderLoading(int position) {
    return AppUtils.isLoading(mLoadersMap, position);
  }

  /**
   * The three id hooks return -1 by default, which gives no loader view for that position;
   * subclasses return a view id to enable it.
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
   * Shows the snackbar on the window content view from getRootView.
   */
  public void showSnackbar(@StringRes int messageId) {
    showSnackbar(getRootView(), getString(messageId));
  }

  @Override
  public void showSnackbar(@Nullable View view, @StringRes int messageId) {
    showSnackbar(view, getString(messageId));
  }

  @Override
  public void showSnackbar(@Nullable View view, @NonNull String message) {
    // Duration 0 equals Snackbar.LENGTH_LONG.
    showSnackbar(view, message, 0);
  }

  @Override
  public void showSnackbar(@Nullable View view, @NonNull String messageId, int duration) {
    showSnackbar(view, messageId, duration, null, null);
  }

  @Override
  public void showSnackbar(@Nullable View view, @NonNull String messageId, int duration, @Nullable String buttonName,
      @Nullable View.OnClickListener listener) {
    showSnackbar(view, messageId, duration, buttonName, listener, null);
  }

  @Override
  public void showSnackbar(@Nullable View view, @NonNull String messageId, int duration, @Nullable String buttonName,
      @Nullable View.OnClickListener listener, @Nullable Snackbar.Callback callback) {
    // Does nothing when view is null. The action is set only when a listener is given, so a button
    // name on its own shows no button.
    if (view != null) {
      Snackbar snackbar = Snackbar.make(view, messageId, duration);
      if (listener != null) {
        snackbar.setAction(buttonName, listener);
      }
      if (callback != null) {
        snackbar.setCallback(callback);
      }
      snackbar.show();
    }
  }

  @Override
  public void handleException(final Throwable e) {
    handleException(e, DEFAULT_LOADER_ID);
  }

  @Override
  public void handleException(final Throwable e, final int loaderId) {
    // Checks run in this order and the first matching type wins. IllegalArgumentException ignores
    // loaderId and shows a toast instead of a snackbar. The base handlers do not use loaderId
    // either; it is passed on for subclasses that override them.
    if (e instanceof NoConnectionException) {
      onNoConnection((NoConnectionException) e, loaderId);
    } else if (e instanceof ServerResponseException) {
      onServerResponse((ServerResponseException) e, loaderId);
    } else if (e instanceof AuthenticationException) {
      onAuthentication((AuthenticationException) e, loaderId);
    } else if (e instanceof NotFoundException) {
      onNotFound((NotFoundException) e, loaderId);
    } else if (e instanceof IllegalArgumentException) {
      onIllegalArgumentException((IllegalArgumentException) e);
    } else {
      onUndefinedException(e, loaderId);
    }
  }

  @Override
  public void onUndefinedException(final Throwable e, int loaderId) {
    // Logs the throwable, then shows the message mapped for code -1.
    Logger.e(TAG, UNKNOWN_ERROR_MESSAGE, e);
    showSnackbar(AvtoelonSdkCodesHandler.getErrorCodeMessage(-1));
  }

  @Override
  public void onServerResponse(ServerResponseException e, int loaderId) {
    // The message is chosen by the API error code carried in the exception.
    showSnackbar(AvtoelonSdkCodesHandler.getErrorCodeMessage(e.getApiErrorCode()));
  }

  @Override
  public void onAuthentication(AuthenticationException e, int loaderId) {
    // Opens the authentication screen on top; this activity is not finished.
    AuthRouter router = new AuthRouter();
    startActivity(router.createIntent(this));
  }

  @Override
  public void onNotFound(final NotFoundException e, int loaderId) {
    Logger.e(TAG, NOT_FOUND_MESSAGE, e);
    showSnackbar(R.string.unknown_error);
  }

  @Override
  public void onNoConnection(NoConnectionException e, int loaderId) {
    // Splits on real connectivity. If the device is online, the service itself is unreachable, so
    // a dedicated message is shown and the error logged. If offline, the message comes from the
    // exception's code.
    boolean isInetConnected = isInetConnected();
    if (isInetConnected) {
      Logger.e(TAG, "Error connecting to torvilio service", e);
      showSnackbar(R.string.error_no_connection_to_service);
    } else {
      showSnackbar(AvtoelonSdkCodesHandler.getErrorCodeMessage(e.getCode()));
    }
  }

  /**
   * Rebuilt on every setContentView(int). A position whose id hook returns -1 gets no entry, so an
   * activity overriding only getTopId ends up with key 0 alone.
   */
  protected void initLoaders() {
    mLoadersMap = new SparseArray<>();

    if (getBottomId() != DEFAULT_LOADER_ID) {
      mLoadersMap.put(1, findViewById(getBottomId()));
    }

    if (getTopId() != DEFAULT_LOADER_ID) {
      mLoadersMap.put(0, findViewById(getTopId()));
    }

    if (getFullId() != DEFAULT_LOADER_ID) {
      mLoadersMap.put(2, findViewById(getFullId()));
    }
  }

  /**
   * Default screen recorded in onResume; subclasses override this to report their own screen.
   */
  public AnalyticsScreen getAnalyticsScreen() {
    return EmptyAnalyticsScreen.INSTANCE;
  }

  /**
   * From any activity other than MainActivity, starts the main screen and finishes this one;
   * inside MainActivity it does nothing.
   */
  protected void openMainActivity() {
    if (!isNeedsToOpenMainActivity()) {
      return;
    }
    MainRouter router = (MainRouter) KoinJavaComponent.get(MainRouter.class);
    startActivity(router.createIntent());
    finish();
  }

  private boolean isNeedsToOpenMainActivity() {
    return !(this instanceof MainActivity);
  }

  private void handleStartMessageDialogStatus(UpdateAppStatus status) {
    // Emergency first leaves for the main screen, finishing this activity unless it is
    // MainActivity, and then shows the update dialog. Hide dismisses the last dialog if there is
    // one. Error shows a new dialog, and other statuses do nothing.
    switch (status) {
      case Emergency:
        openMainActivity();
        showUpdateDialog();
        break;
      case Hide:
        if (dialogFragment == null) {
          break;
        }
        dialogFragment.dismiss();
        break;
      case Error:
        dialogFragment = mUpdateAppRouter.createDialog();
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
        break;
      default:
        break;
    }
  }

  private void showUpdateDialog() {
    // Overwrites dialogFragment, so only the latest dialog can later be dismissed through it.
    dialogFragment = mUpdateAppRouter.createDialog();
    dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
  }

  private void onIllegalArgumentException(IllegalArgumentException exception) {
    Logger.e(TAG, ILLEGAL_ARGUMENT_EXCEPTION, exception);
    Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
  }

  /**
   * Source-only marker for the transit parameter of replaceContent; it lists no allowed values.
   */
  @Retention(RetentionPolicy.SOURCE)
  private @interface Transit {

  }
}
