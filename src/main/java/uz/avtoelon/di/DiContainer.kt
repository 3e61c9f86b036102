/*
 * Builds and starts the application's Koin dependency graph. start collects the module list from
 * getModules, the string property map from getProperties and a logger from getLogger. It hands all
 * three to startKoin together with the Application as Android context, then calls
 * loadMessageModule once the global context exists. Many modules receive dependencies as lambdas
 * that call get() or getProperty, so those lookups happen only when a definition is first
 * resolved, not while the list is being built. The properties set here are what those getProperty
 * calls read, for example the web view endpoint used to form the agreements URL.
 */
package uz.avtoelon.di

import android.app.Application
import android.content.Context
import kz.albevo.analytics.core.di.getAnalyticsCoreModule
import kz.albevo.authentication.di.authenticationModule
import kz.albevo.authentication.di.changePasswordModule
import kz.albevo.authentication.di.getPhoneSettingsModule
import kz.albevo.authentication.di.passwordSettingsModule
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.settings.phonelist.domain.usecase.RemoveNumberUseCase
import kz.albevo.authentication.sms.PhoneNumberUtils
import kz.albevo.crashlytics.CrashlyticsProvider
import kz.albevo.in_app_payment.di.PaymentMethodsModule
import kz.albevo.mergen.di.getMergenModule
import kz.albevo.network.di.getNetworkModule
import kz.albevo.paymentbill.di.paymentBillModule
import kz.albevo.payments.di.paymentsModule
import kz.albevo.permissions.di.permissionsModule
import kz.albevo.phone_confirmation.confirm_sms.di.confirmSmsModule
import kz.albevo.phone_confirmation.di.confirmedPhonesModule
import kz.albevo.phone_confirmation.input_phone.di.inputConfirmationPhoneModule
import kz.albevo.reportsender.domain.httprequest.ReportSenderInterceptor
import kz.albevo.sdk.di.advertsJsonParsingModule
import kz.albevo.sdk.util.Logger.Level
import kz.albevo.sdk.util.di.processLifecycleOwnerModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import uz.avtoelon.auth.data.AvtoelonAuthCodeEventSourceParameterFactory
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.latestsearches.di.latestSearchesModule
import uz.avtoelon.localnotifications.di.localNotificationsModule
import uz.avtoelon.network.di.avtoelonNetworkModule
import uz.avtoelon.nps.di.npsLocalModule
import uz.avtoelon.postv3.postNewAdvertModule
import uz.avtoelon.postv3.photo.postPhotoModule
import uz.avtoelon.postwebview.di.postAdvertWebViewModule
import uz.avtoelon.postwebview.photo.base64flow.di.postAdvertWebViewPhotoBase64Module
import uz.avtoelon.postwebview.photo.nativeuploadflow.di.postAdvertWebViewPhotoNativeUploadModule
import uz.avtoelon.report.di.reportModule
import uz.avtoelon.report.presentation.router.AvtoelonReportRouterCallback
import uz.avtoelon.report.presentation.router.ReportRouter
import uz.avtoelon.shortcuts.di.appShortcutsModule
import uz.avtoelon.termsofuse.presentation.AvtoelonAppAgreementsRouterCallback
import uz.avtoelon.userevents.di.userEventsModule
import uz.avtoelon.util.AppUtils
import uz.avtoelon.util.AvtoelonLogger
import uz.avtoelon.web.di.webLogsModule

/**
 * Public, unlike the private keys below, so other code can read it; getProperties does not use it
 * and takes the pay endpoint from BuildConfigController instead.
 */
const val DEFAULT_PAY_ENDPOINT = "https://pay.avtoelon.uz"

private const val APP_ID = "app_id"
private const val APP_KEY = "app_key"
private const val APP_PLATFORM = "android"
private const val TERMS_OF_USE_PATH = "/wv/articles/agreement/"
private const val APP_VERSION_CODE_KEY = "app_version_code_key"

/**
 * Holds no state of its own: every definition and property lives in the global Koin context that
 * start creates.
 */
object DiContainer {

    /**
     * startKoin installs a process-wide context, so calling start a second time without stopping
     * Koin throws KoinAppAlreadyStartedException; start must run only once per process.
     */
    fun start(app: Application) {
        // Both collections are built before startKoin runs. Module-building calls such as
        // paymentBillModule() and PaymentMethodsModule().create() execute here, while the lambdas
        // passed into modules wait until resolution.
        val modules = getModules()
        val properties = getProperties()

        startKoin {
            // Makes the Application available to every definition as its Android context.
            androidContext(app)
            modules(modules)
            // Keys and values are plain strings. A getProperty call in a definition returns the
            // value from this map when the key is present, and falls back to its default only when
            // the key is absent.
            properties(properties)
            // getLogger is evaluated inside the block, so starting Koin also initialises
            // AvtoelonLogger with Crashlytics as a side effect.
            logger(logger = getLogger(context = app))
        }
        // Runs after startKoin has returned, so it executes with the global Koin context already
        // in place.
        loadMessageModule()
    }

    /**
     * Returns the list in the order written, with getAvtoelonSharedModules() appended by list
     * concatenation. Koin resolves definitions lazily, so a module may depend on one placed later.
     * The lambdas given to module-building functions run at resolution time, so the qualifiers
     * auth_retrofit, user_storage and chucker_interceptor must be declared under exactly those
     * names or resolution fails. PhoneNumberUtils is constructed inside its lambdas rather than
     * fetched, so each resolution gets a new instance. The agreements URL is the
     * web_view_endpoint_property value with /wv/articles/agreement/ appended as-is: endpoint E
     * yields E/wv/articles/agreement/.
     */
    fun getModules(): List<Module> = listOf(
        avtoelonApplicationModule,
        appLaunchModule,
        avtoelonSafetyServiceModule,
        authenticationModule(
            reportRouter = {
                AvtoelonReportRouterCallback(get<ReportRouter>())
            },
            safetyCallback = {
                get<SafetyCallback>()
            },
            appAgreementsRouterCallback = {
                AvtoelonAppAgreementsRouterCallback(
                    url = getProperty("web_view_endpoint_property", "https://m.classifieds.example") + "/wv/articles/agreement/",
                    webRouter = get()
                )
            },
            flavorName = { AppUtils.getFlavorName() },
            codeEventSourceParameterFactory = AvtoelonAuthCodeEventSourceParameterFactory()
        ),
        phoneListModule,
        changePasswordModule {
            get(named("auth_retrofit"))
        },
        avtoelonSmsConfirmationViewModule,
        avtoelonUserModule,
        avtoelonPostContactModule,
        postAdvertisementModule,
        passwordSettingsModule({
            get()
        }),
        getPhoneSettingsModule(),
        confirmedPhonesModule(
            phoneSettingsInteractor = { it.get() }, resourceManager = { it.get() },
            networkInfoProvider = { it.get() }, phoneNumberFormatter = { it.get() },
            removeNumberUseCase = { RemoveNumberUseCase(it.get()) },
        ),
        confirmSmsModule(
            resourceManager = { it.get() }, confirmChangePhoneUseCase = { it.get() },
            changePhoneErrorFactory = { it.get() }, phoneNumberUtils = { PhoneNumberUtils() },
            phoneConfirmationInteractor = { it.get() }, requestChangePhoneSmsUseCase = { it.get() },
            userRepository = { it.get() }, updateUserCacheDelegate = { it.get() }, analyticsFacade = { it.get() },
        ),
        inputConfirmationPhoneModule(
            credentialStorage = { it.get() }, userStorage = { it.get(named("user_storage")) },
            phoneConfirmationInteractor = { it.get() }, resourceManager = { it.get() },
            requestChangePhoneSmsUseCase = { it.get() }, changePhoneErrorFactory = { it.get() },
            phoneNumberUtils = { PhoneNumberUtils() },
        ),
        settingsModule,
        paymentWebModule,
        paymentInAppModule,
        paymentMethodsModule,
        cabinetModule,
        balanceTopUpModule,
        userAdvertsModule,
        advertListModule,
        advertDetailsModule,
        advertContentModule,
        favoriteAdvertsModule,
        permissionsModule({
            get()
        }),
        aboutAppModule,
        getReportSenderModule(),
        parameterModule,
        avtoelonPingatorModule,
        pushNotificationModule,
        favoritesModule,
        navigationDrawerModule,
        searchAdvertsModule,
        searchResultModule,
        sectionTilesModule,
        deeplinkModule,
        adsModule,
        getAnalyticsCoreModule(),
        analyticsModule,
        firstLaunchModule,
        databaseModule,
        dealerPageModule,
        pushTokenModule,
        avtoelonCdnModule,
        updateAppModule,
        mainModule,
        getNetworkModule(),
        debugModule,
        favoriteTabsModule,
        yandexAdsModule,
        paymentBillModule(),
        webViewModule,
        motivationModule,
        analyticsAdapterModule,
        processLifecycleOwnerModule,
        avtoelonAppLinkingModule,
        fetcherModule,
        avtoelonGrafanaLoggerModule,
        avtoelonImageLoadHealthLoggerModule,
        avtoelonWebViewLoadHealthLoggerModule,
        appStoreModule,
        personalizationModule,
        appStoreModule,
        getMergenModule(),
        avtoelonCrashlyticsModule,
        postNewAdvertModule,
        postPhotoModule,
        paymentsModule(
            reportSenderInterceptor = {
                get<ReportSenderInterceptor>()
            },
            chuckerInterceptor = {
                get(named("chucker_interceptor"))
            },
        ),
        avtoelonNetworkModule,
        connectionMonitorModule,
        avtoelonNetworkModule,
        npsLocalModule,
        localNotificationsModule,
        PaymentMethodsModule().create(),
        avtoelonRequestLoadLoggerModule,
        avtoelonAccountRemoveModule,
        webLogsModule,
        avtoelonInAppUpdateModule,
        avtoelonSafetyCallBackModule,
        promoterModule,
        webViewUtilsModule,
        advertsJsonParsingModule,
        postAdvertWebViewModule,
        postAdvertWebViewPhotoNativeUploadModule,
        postAdvertWebViewPhotoBase64Module,
        reportModule,
        retentionModule,
        latestSearchesModule,
        userEventsModule,
        avtoelonExperimentsModule,
        newsModule,
        appShortcutsModule,
        fastFiltersModule,
        recommendationsModule,
    ) + getAvtoelonSharedModules()

    /**
     * Every value is a String because Koin properties are read back as strings. The version name,
     * version code, platform and store key are fixed literals. The endpoints, app key and app id
     * are read from BuildConfigController each time this map is built.
     */
    private fun getProperties(): Map<String, String> {
        return mapOf(
            "app_version_key" to "24.11.27",
            "app_version_code_key" to "201",
            "app_platform_key" to "android",
            "api_endpoint_property" to BuildConfigController.apiEndpoint,
            "app_endpoint_property" to BuildConfigController.appEndpoint,
            "api_pay_endpoint_property" to BuildConfigController.apiPayEndpoint,
            "auth_endpoint_property" to BuildConfigController.authEndpoint,
            "pay_endpoint_property" to BuildConfigController.payEndpoint,
            "message_endpoint_property" to BuildConfigController.messageEndpoint,
            "web_socket_endpoint_v2_property" to BuildConfigController.websocketEndpointV2,
            "app_key" to BuildConfigController.appKey,
            "app_id" to BuildConfigController.appId,
            "app_store_key" to "playmarket",
            "cdn_property" to BuildConfigController.cdnProperty,
            "web_view_endpoint_property" to BuildConfigController.webviewEndpoint,
            "nps_endpoint_property" to BuildConfigController.npsEndpoint,
            "spa_webview_endpoint_property" to BuildConfigController.spaWebViewEndpoint,
            "news_webview_endpoint_property" to BuildConfigController.newsWebViewEndpoint,
            "news_api_endpoint_property" to BuildConfigController.newsApiEndpoint,
        )
    }

    /**
     * Initialises the shared AvtoelonLogger before fetching it, passing WARNING as the level, the
     * Crashlytics instance from CrashlyticsProvider and the application context. The logger
     * returned afterwards is therefore the one configured here.
     */
    private fun getLogger(context: Context): Logger {

        AvtoelonLogger.initialize(
            Level.WARNING,
            CrashlyticsProvider.getCrashlytics(),
            context,
        )

        // Returned as Koin's Logger type and passed to logger(...) in start, so Koin's own
        // messages go through AvtoelonLogger.
        return AvtoelonLogger.getAvtoelonLogger()
    }
}
