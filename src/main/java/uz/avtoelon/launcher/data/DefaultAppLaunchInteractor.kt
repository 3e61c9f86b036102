/*
 * Runs the app-start sequence. A few services are set up by direct calls before the dependency
 * container exists. The container is then started, and each later step uses collaborators that the
 * inject delegates resolve lazily on first read. Callers must run initComponentsBeforeKoin and
 * createKoin before any phase that reads an injected property, since Koin can only resolve from a
 * started container. initComponents does the synchronous setup in a fixed order, launchAsyncTasks
 * starts background work, and the remaining phases record update or launch state or schedule
 * workers.
 */
package uz.avtoelon.launcher.data

import android.app.Application
import kotlinx.coroutines.runBlocking
import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.appservicesinitializer.AppServicesInitializer
import kz.albevo.appservicesinitializer.DefaultAppServicesInitializer
import kz.albevo.appstore.domain.usecase.init.InitAppStoreUseCase
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.crashlytics.Crashlytics
import kz.albevo.crashlytics.CrashlyticsProvider
import kz.albevo.experiments.domain.Experiments
import kz.albevo.network.NetworkManager
import kz.albevo.network.UpdateTlsVersionUseCase
import kz.albevo.pingator.PingatorController
import kz.albevo.push.NotificationManager
import kz.albevo.push.channel.PushNotificationChannelCreator
import kz.albevo.pushnotification.DefaultPushServicesInitializer
import kz.albevo.pushsubscriber.services.PushServicesInitializer
import kz.albevo.pushsubscriber.services.PushTokenWorkController
import kz.albevo.sdk.AlbeVoSDK
import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.api.models.UserHelper
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.Utils
import kz.albevo.sdk.util.process.ApplicationProcessResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import uz.avtoelon.AppSettings
import uz.avtoelon.connection.ConnectionMonitorInitializer
import uz.avtoelon.data.AdvertViewsCountManager
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.di.DiContainer
import uz.avtoelon.launcher.DATABASE_CREDENTIALS
import uz.avtoelon.launcher.analytics.AnalyticsInitDelegate
import uz.avtoelon.launcher.domain.AppLaunchInteractor
import uz.avtoelon.launcher.domain.AppVersionRepository
import uz.avtoelon.launcher.domain.ApplicationUpdatedUseCase
import uz.avtoelon.launcher.domain.DefaultCancelJobSchedulerWorksUseCase
import uz.avtoelon.launcher.domain.InitAppParamsUseCase

/**
 * The push and app-services initializers default to the shared Default objects, so a caller can
 * pass other implementations without touching the container.
 */
class DefaultAppLaunchInteractor(
    private val application: Application,
    private val pushServicesInitializer: PushServicesInitializer = DefaultPushServicesInitializer,
    private val appServicesInitializer: AppServicesInitializer = DefaultAppServicesInitializer
) : AppLaunchInteractor, KoinComponent {

    /**
     * None of these delegates is resolved at construction, only on first read, so this class can
     * be built before createKoin. The two named qualifiers below must match bindings registered
     * under exactly those names.
     */
    private val editor: Settings.Editor by inject()
    private val notificationManager: NotificationManager by inject()
    private val propertyProvider: UserPropertyProvider by inject()
    private val userRepository: UserRepository by inject()
    private val initAppStoreUseCase: InitAppStoreUseCase by inject()
    private val initAppParamsUseCase: InitAppParamsUseCase by inject()
    private val crashlytics: Crashlytics by inject()
    private val analyticsInitDelegate: AnalyticsInitDelegate by inject()
    private val adsInitDelegate: GoogleAdsInitDelegate by inject()
    private val pushNotificationChannelCreator: PushNotificationChannelCreator by inject()
    private val applicationProcessResolver: ApplicationProcessResolver by inject()
    private val albeVoSDKConfig: AlbeVoSDKConfig by inject()
    private val apiNetworkManager: NetworkManager by inject(named("api_network_manager"))
    private val networkCredentials: NetworkCredentials by inject()
    private val connectionMonitorInitializer: ConnectionMonitorInitializer by inject(
        named("global_connection_monitor")
    )
    private val pushTokenWorkController: PushTokenWorkController by inject()
    private val pingController: PingatorController by inject()
    private val appVersionRepository: AppVersionRepository by inject()
    private val applicationUpdatedUseCase: ApplicationUpdatedUseCase by inject()
    private val experiments: Experiments by inject()

    /**
     * Only direct objects and constructors are used here because the container does not exist yet;
     * Settings receives its AppSettings backing before any later phase uses Settings.
     */
    override fun initComponentsBeforeKoin() {
        appServicesInitializer.initialize(application)
        CrashlyticsProvider.getCrashlytics().enableCrashlyticsCollection(true)
        Settings.initialize(AppSettings(application))
        UpdateTlsVersionUseCase(application).execute()
    }

    override fun createKoin() = DiContainer.start(application)

    /**
     * The timezone is fixed to the companion constant before the params use case runs, and the
     * logger level is set to OFF last, so logging stays off from here on.
     */
    override fun setAppParams() {
        Utils.setTimezone(DEFAULT_TIMEZONE)
        initAppParamsUseCase.execute()
        Logger.setLevel(Logger.Level.OFF)
    }

    /**
     * initDatabaseManager runs first because it initializes the SDK and the API client. The steps
     * after it reuse the same api_network_manager instance.
     */
    override fun initComponents() {
        initDatabaseManager()
        initInternalLibraries()
        initAnalytics()
        initPush()
        initAds()
        initWebViewDebugging()
    }

    override fun launchAsyncTasks() {
        initExperimentsAsync()
        // The store name is passed as a fixed literal.
        initAppStoreUseCase.execute("playmarket")
        // runBlocking holds the calling thread until the user lookup and Crashlytics user id
        // finish, so async ads init and update handling start only after that.
        runBlocking {
            initCrashlytics()
        }
        adsInitDelegate.initAsync()
        applicationUpdatedUseCase.handleAppUpdate()
    }

    override fun setupPushChannels() {
        pushNotificationChannelCreator.createChannels()
    }

    /**
     * Marks the version as updated, cancels JobScheduler works only in the main process, and then
     * clears score counters.
     */
    override fun setApplicationUpdated() {
        appVersionRepository.setAppUpdated()
        ensureJobSchedulerWorksAreCanceled()
        AppSettings.cleanScoreCountersOnUpgrade()
    }

    override fun setApplicationLaunched() {
        editor.putBoolean("launch_from_application", true)
    }

    override fun startPing() {
        pingController.enqueuePingatorWorker(application)
    }

    private fun initDatabaseManager() {
        AvtoelonDatabaseManager.initialize(application, DATABASE_CREDENTIALS)
        // The guard skips SDK init when an instance already exists, so a repeated call does not
        // initialize it twice.
        if (!AlbeVoSDK.isInstantiated()) {
            AlbeVoSDK.init(albeVoSDKConfig)
        }
        // The API client gets the database manager instance only after both the app database and
        // the SDK have been initialized above.
        AvtoelonApiClient.init(apiNetworkManager, DatabaseManager.getInstance())
    }

    private fun initAnalytics() {
        analyticsInitDelegate.init()
    }

    private fun initPush() {
        pushServicesInitializer.initialize(application)
        // Stores the current notification-enabled state as an analytics user property, then
        // enqueues the push-token work.
        propertyProvider.setPushNotificationProperty(notificationManager.isNotificationEnabled())
        pushTokenWorkController.enqueueTokenWork(application)
    }

    private fun initAds() {
        adsInitDelegate.init()
    }

    private suspend fun initCrashlytics() {
        // When getCurrentUser returns null, no user id is set; otherwise the numeric id is passed
        // as its string form.
        userRepository.getCurrentUser(true)?.let { currentUser ->
            crashlytics.setUserId(currentUser.id.toString())
        }
    }

    private fun ensureJobSchedulerWorksAreCanceled() {
        // Returns early in any non-main process, so the cancellation runs only in the main
        // process.
        if (!applicationProcessResolver.isMainProcess()) return
        DefaultCancelJobSchedulerWorksUseCase(application, editor).ensureWorksAreCanceled()
    }

    private fun initInternalLibraries() {
        UserHelper.init(apiNetworkManager)
        AdvertViewsCountManager.init(application, networkCredentials.getProject())
        connectionMonitorInitializer.init()
    }

    /**
     * The expression body returns whatever experiments.init() returns, and launchAsyncTasks
     * ignores that value.
     */
    private fun initExperimentsAsync() = experiments.init()

    private fun initWebViewDebugging() {}

    private companion object {
        /**
         * setAppParams passes this value to Utils.setTimezone.
         */
        private const val DEFAULT_TIMEZONE = "GMT+5"
    }
}
