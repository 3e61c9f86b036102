/*
 * Runs the app's launch, first-activity and background hooks by calling into push, analytics,
 * database sync, messaging, billing and app store components. onAppLaunch does its synchronous
 * setup in a fixed order, then starts slower work as IO coroutines on GlobalScope.
 * onActivityFirstLaunched starts messaging and billing and clears cached audio messages in the
 * background. onAppBackgrounded flushes the Grafana logger. An installed-version number kept in
 * Settings decides whether update handling runs on launch.
 */
package uz.torvilio.launcher

import android.app.Application
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.appstore.domain.usecase.init.InitAppStoreUseCase
import kz.albevo.grafanalogger.domain.GrafanaLogger
import kz.albevo.mergen.domain.usecase.MergenCreateUseCase
import kz.albevo.message.domain.MessageInitializeUseCase
import kz.albevo.message.domain.RemoveCachedAudioMessagesUseCase
import kz.albevo.payments.presentation.billing.BillingClientLifecycle
import kz.albevo.pingator.PingatorController
import kz.albevo.push.NotificationManager
import kz.albevo.push.channel.PushNotificationChannelCreator
import kz.albevo.pushnotification.DefaultPushServicesInitializer
import kz.albevo.pushsubscriber.services.PushTokenWorkController
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.Utils
import uz.torvilio.advertlist.domain.TooltipRepository
import uz.torvilio.database.sync.DatabaseSyncFacade
import uz.torvilio.launcher.domain.ApplicationUpdatedUseCase

class DefaultAppController(
    private val app: Application,
    private val editor: Settings.Editor,
    private val pingController: PingatorController,
    private val notificationManager: NotificationManager,
    private val propertyProvider: UserPropertyProvider,
    private val tooltipRepository: TooltipRepository,
    private val pushTokenWorkController: PushTokenWorkController,
    private val appActivityCallback: Application.ActivityLifecycleCallbacks,
    private val databaseSyncFacade: DatabaseSyncFacade,
    private val applicationUpdatedUseCase: ApplicationUpdatedUseCase,
    private val messageInitializeUseCase: MessageInitializeUseCase,
    private val pushNotificationChannelCreator: PushNotificationChannelCreator,
    private val grafanaLogger: GrafanaLogger,
    private val initAppStoreUseCase: InitAppStoreUseCase,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val mergenCreateUseCase: MergenCreateUseCase,
    private val billingClientLifecycle: BillingClientLifecycle,
    private val removeCachedAudioMessagesUseCase: RemoveCachedAudioMessagesUseCase
) : ApplicationController {

    override fun onAppLaunch() {
        DefaultPushServicesInitializer.initialize(app)
        // CURSOR_SIZE_KB is 1024, so the cursor window becomes 1048576 bytes.
        CursorWindowFacade().setCursorSizeKb(CURSOR_SIZE_KB)
        Utils.setTimezone("GMT+5")
        pushTokenWorkController.enqueueTokenWork(app)
        pingController.enqueuePingatorWork(app, 3)
        tooltipRepository.isTooltipClicked(false)

        // This check must come before setApplicationUpdated, which overwrites the stored version.
        // With a stored value of 0, the check sees 0 < 99 and handles the update, then 99 is
        // written. On the next launch, 99 < 99 is false.
        if (isApplicationUpdated()) {
            handleAppUpdate()
        }

        setPushNotificationProperty()
        setApplicationUpdated()
        // Registered here, so only activities created after launch trigger the favorite cache
        // fill.
        app.registerActivityLifecycleCallbacks(appActivityCallback)
        databaseSyncFacade.enqueueDatabaseSynchronizationWork()
        editor.putBoolean("launch_from_application", true)

        pushNotificationChannelCreator.createChannels()

        // GlobalScope ties this coroutine to no lifecycle, so onAppLaunch returns without waiting
        // and nothing here cancels it.
        GlobalScope.launch(ioContext) {
            initAppStoreUseCase.execute("playmarket")
        }
    }

    override fun onAppBackgrounded() {
        grafanaLogger.flushLogs()
    }

    override fun onActivityFirstLaunched() {
        messageInitializeUseCase.execute()
        billingClientLifecycle.onApplicationStart()

        // Cache removal runs on the IO context, after messaging and billing have been started
        // synchronously.
        GlobalScope.launch(ioContext) {
            removeCachedAudioMessagesUseCase.execute()
        }
    }

    /**
     * When the key is missing, the read returns UNDEFINED_VERSION_CODE (0), so a fresh install is
     * treated as an update too.
     */
    private fun isApplicationUpdated() = editor.getInt(INSTALLED_APP_VERSION, UNDEFINED_VERSION_CODE) < 99

    private fun setApplicationUpdated() {
        editor.putInt(INSTALLED_APP_VERSION, 99)
    }

    private fun setPushNotificationProperty() {
        propertyProvider.setPushNotificationProperty(notificationManager.isNotificationEnabled)
    }

    private fun handleAppUpdate() {
        // The update work runs asynchronously, so the new version number is usually written before
        // this work finishes.
        GlobalScope.launch(ioContext) {
            applicationUpdatedUseCase.handleAppUpdate()
        }
    }
}
