package uz.avtoelon.di

import uz.avtoelon.analytics.region.DefaultRegionAnalyticsDataFactory
import uz.avtoelon.message.data.DefaultCustomRequestRepository
import uz.avtoelon.analytics.category.DefaultCategoryAnalyticsDataFactory
import uz.avtoelon.advertlist.data.DefaultAdvertsSearchApiDataSource
import uz.avtoelon.abtest.DefaultAbTestValuesProvider
import android.content.res.Resources
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.analytics.core.presentation.AppLaunchAnalyticsLogger
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.authentication.password.presentation.PasswordSettingsActivityRouter
import kz.albevo.network.NetworkManager
import kz.albevo.network.model.InstallationId
import kz.albevo.payments.domain.inapp.models.InAppProducts
import kz.albevo.payments.domain.repositories.PaymentAnalyticsDataRepository
import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.sync.DatabaseSyncManager
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.ViewRemover
import kz.albevo.sdk.util.process.ApplicationProcessResolver
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
import timber.log.Timber
import uz.avtoelon.about.presentation.AboutAppRouter
import uz.avtoelon.abtest.AbTestValuesProvider
import uz.avtoelon.advert.cardealers.AdvertisementsNetworkDataSource
import uz.avtoelon.advertlist.DeepLinkSearchQueryProvider
import uz.avtoelon.advertlist.data.AdvertsSearchApiDataSource
import uz.avtoelon.analytics.CategoryMenuAnalyticsDelegate
import uz.avtoelon.analytics.MenuAnalyticsDelegate
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.analytics.UserPropertyAnalyticsDelegate
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.TilesAnalyticsHeaderProvider
import uz.avtoelon.analytics.region.RegionAnalyticsDataFactory
import uz.avtoelon.auth.AuthenticationAppDelegate
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.data.app.AvtoelonAppClient
import uz.avtoelon.data.app.DefaultAvtoelonAppClient
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.data.errors.SnackBarErrorDataFactory
import uz.avtoelon.data.errors.SnackBarErrorTextHandler
import uz.avtoelon.data.file.JsonNodeReader
import uz.avtoelon.data.ms.MsViewsClient
import uz.avtoelon.deeplink.presentation.AvtoelonScreenFactory
import uz.avtoelon.launcher.analytics.AnalyticsInitDelegate
import uz.avtoelon.launcher.analytics.EventNameToAdjustEventTokenMapping
import uz.avtoelon.launcher.data.GoogleAdsInitDelegate
import uz.avtoelon.launcher.domain.AppVersionRepository
import uz.avtoelon.main.MainRouter
import uz.avtoelon.message.data.AvtoelonBulkSubscriptionRemoteConfigProvider
import uz.avtoelon.message.domain.CustomRequestRepository
import uz.avtoelon.permissions.PermissionFactoryResolver
import uz.avtoelon.region.domain.RegionRepository
import uz.avtoelon.setting.group.GroupSettingsRouter
import uz.avtoelon.util.RequestErrorHandler
import uz.avtoelon.util.RetrofitRequestHelper
import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.extension.buildWithHttp3DiskCacheToggle
import kz.albevo.network.extension.buildWithHttp3Toggle
import kz.albevo.network.interceptor.ResponseRemoteConfigHeadersInterceptor
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.data.RetrofitUrlAdapter
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.menu.tiles.data.DefaultDisplaySizeProvider
import uz.avtoelon.menu.tiles.data.DisplaySizeProvider
import uz.avtoelon.menu.tiles.data.ScreenDensityInterceptor
import uz.avtoelon.util.RetryInterceptor
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

val avtoelonApplicationModule = module {
    single<NetworkCredentials> {
        NetworkCredentials(
            ApiUrlBuilder.getBaseHost(socialSpace = false),
            BuildConfig.AVTOELON_API_TOKEN
        )
    }

    // A single mapper instance is shared by JsonNodeReader and the app clients. Changing its
    // naming strategy changes parsing for all of them.
    single<ObjectMapper> {
        jacksonObjectMapper()
            .setPropertyNamingStrategy(PropertyNamingStrategy.LOWER_CAMEL_CASE)
    }

    single<AuthModuleConfig> {
        AuthModuleConfig(
            FeatureName.PROFILE,
            R.drawable.ic_vk_service_icon,
            BuildConfig.AVTOELON_API_TOKEN,
            BuildConfig.FB_APP_ID,
            BuildConfig.FB_CLIENT_TOKEN,
            BuildConfig.GOOGLE_SERVER_CLIENT_ID,
            BuildConfig.GOOGLE_API_KEY,
            BuildConfig.APPLICATION_ID,
            BuildConfig.REQUIRE_PHONE_NUMBER_ENTERING,
            ApiUrlBuilder.build(apiVersion = 1),
            BuildConfig.VK_APP_ID,
            BuildConfig.VK_APP_SECRET,
            BuildConfig.KT_API_URL
        )
    }

    single<Cache> { Cache(androidContext().cacheDir, avtoelonCacheSize) }

    // Separate named binding. The base OkHttpClient builds its own Chucker instance instead of
    // resolving this one.
    single<Interceptor>(named("chucker_interceptor")) {
        ChuckerInterceptor(context = get())
    }

    // Base client shared by most managers below. newBuilder() copies it, including its
    // interceptors and cache. Interceptors added to a copy run after the ones registered here.
    single<OkHttpClient> {
        OkHttpClient.Builder()
            .cache(get())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(HttpLoggingInterceptor {
                if (BuildConfig.DEBUG) {
                    Timber.v(it)
                }
            }.apply {
                level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.NONE
            })
            .addInterceptor(directStripSpaceCommasResponseInterceptor())
            .apply {
                if (BuildConfig.DEBUG) {
                    // Chucker is added only in debug builds. alwaysReadResponseBody makes it
                    // record the body even when the caller never reads it.
                    addInterceptor(ChuckerInterceptor.Builder(androidApplication())
                        .alwaysReadResponseBody(true)
                        .build())
                }

                if (BuildConfig.NEED_USE_BROTLI) {
                    addInterceptor(get<BrotliInterceptor>())
                }
                // Runs last, so the decorator sees every interceptor added above. When no
                // decorator is provided, the builder is used unchanged.
                getProvisionOkHttpClientBuilderDecorator()?.decorateBuilder(this)
            }.build()
    }

    // The postfix here is read once, when the singleton is created. The token, however, is read
    // from scopedNetworkCredentials inside the interceptor, so each request carries the current
    // value.
    single<NetworkManager>(named("api_network_manager")) {
        val okHttpClient = get<OkHttpClient>().newBuilder()
            .addInterceptor(TestApiTokenInterceptor())
            .build()

        NetworkManager.Builder()
            .setBaseUrl(this.scopedNetworkCredentials.baseServerUrl)
            .setOkHttpClient(okHttpClient)
            .setBasePostfix(sharedPreferences.getChosenPostfix())
            .setTokenInterceptor { request ->
                request.newBuilder()
                    .addHeader(Constants.PARAM_TOKEN, scopedNetworkCredentials.token)
                    .build()
            }.build()
    }

    // Uses the base client without TestApiTokenInterceptor and without a token header.
    single<NetworkManager>(named("auth_network_manager")) {
        NetworkManager.Builder()
            .setBaseUrl(ApiUrlBuilder.build(apiVersion = 1))
            .setOkHttpClient(get())
            .setBasePostfix(sharedPreferences.getChosenPostfix())
            .build()
    }

    single<Retrofit>(named("auth_retrofit")) {
        get<NetworkManager>(named("auth_network_manager")).retrofit
    }

    // The exception lambda ignores its input, so every failure from this manager surfaces as
    // AvtoelonAppException with the fixed message "App exception".
    single<NetworkManager>(named("app_network_manager")) {
        NetworkManager.Builder()
            .setBaseUrl(BuildConfig.AVTOELON_APP_API_HOST)
            .setOkHttpClient(get())
            .useApplicationJson()
            .setNeedBasePostfix(false)
            .setNeedCompressedRequest(false)
            .setExceptionInterceptor {
                AvtoelonAppException("App exception")
            }
            .build()
    }

    // Same setup as app_network_manager, but failures are reported as "MS exception".
    single<NetworkManager>(named("ms_views_network_manager")) {
        NetworkManager.Builder()
            .setBaseUrl(BuildConfig.AVTOELON_MS_VIEWS_API_HOST)
            .setOkHttpClient(get())
            .useApplicationJson()
            .setNeedBasePostfix(false)
            .setNeedCompressedRequest(false)
            .setExceptionInterceptor {
                AvtoelonAppException("MS exception")
            }
            .build()
    }

    single<Retrofit>(named("api_retrofit")) {
        get<NetworkManager>(named("api_network_manager")).retrofit
    }

    // Unlike the other API managers, the postfix is not fixed by setBasePostfix when the singleton
    // is built. It is read from preferences on every request, so a changed postfix applies at
    // once.
    single<Retrofit>(named("api_cached_retrofit")) {
        val okHttpClient = get<OkHttpClient>().newBuilder()
            .addInterceptor { chain ->
                var request = chain.request()

                var urlBuilder = request.url.newBuilder()
                // Each NO_CACHE_PATH entry is matched as a substring of the whole URL, query
                // included. Only GET requests that match none of the entries get the use-cache
                // flag.
                if (request.method == "GET" && !AvtoelonApi.NO_CACHE_PATH.any(request.url.toString()::contains)) {
                    urlBuilder = urlBuilder.addQueryParameter(UrlConstants.PARAM_USE_CACHE, "1")
                }

                // addQueryParameter appends rather than replaces. The postfix is added for every
                // method, so a URL that already carries it ends up with two values. For example,
                // GET base/path becomes base/path?use-cache=1&postfix=value.
                urlBuilder = urlBuilder.addQueryParameter(UrlConstants.POSTFIX, sharedPreferences.chosenPostfix)
                request = request.newBuilder().url(urlBuilder.build()).build()
                chain.proceed(request)
            }
            .build()

        NetworkManager.Builder()
            .setBaseUrl(this.scopedNetworkCredentials.baseServerUrl)
            .setOkHttpClient(okHttpClient)
            .setTokenInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader(
                        Constants.PARAM_TOKEN,
                        scopedNetworkCredentials.token
                    ).build()
                chain.proceed(request)
            }.build().retrofit
    }

    // ThinClientInterceptor runs before TestApiTokenInterceptor, and both run after the base
    // client's interceptors.
    single<Retrofit>(named("api_retrofit_thin_client")) {
        val okHttpClient = get<OkHttpClient>()
            .newBuilder()
            .addInterceptor(ThinClientInterceptor())
            .addInterceptor(TestApiTokenInterceptor())
            .build()

        NetworkManager.Builder()
            .setBaseUrl(this.scopedNetworkCredentials.baseServerUrl)
            .setOkHttpClient(okHttpClient)
            .setBasePostfix(sharedPreferences.getChosenPostfix())
            .setTokenInterceptor { request ->
                request.newBuilder()
                    .addHeader(Constants.PARAM_TOKEN, scopedNetworkCredentials.token)
                    .build()
            }.build().retrofit
    }

    // Wraps the shared client so that a DNS failure is retried once. Only UnknownHostException is
    // retried, and only when the lower-cased host does not contain "stat". A second failure and
    // every other throwable propagate to the caller. A host containing "Stat" in any case is never
    // retried.
    single<Retrofit>(named("api_favorite_retry_retrofit")) {
        val okHttpClient = get<OkHttpClient>().newBuilder()
            .addInterceptor { chain ->
                try {
                    chain.proceed(chain.request())
                } catch (throwable: Throwable) {
                    val host = chain.request().url.host.lowercase()
                    if (throwable is UnknownHostException && !host.contains("stat")) {
                        // The retry is an exact copy of the original request. Because this
                        // interceptor comes before TestApiTokenInterceptor, the retry passes
                        // through that interceptor and the network again, while the interceptors
                        // inherited from the base client run only once.
                        val newRequest = chain.request().newBuilder().build()
                        chain.proceed(newRequest)
                    } else {
                        throw throwable
                    }
                }
            }
            .addInterceptor(TestApiTokenInterceptor())
            .build()

        NetworkManager.Builder()
            .setBaseUrl(this.scopedNetworkCredentials.baseServerUrl)
            .setOkHttpClient(okHttpClient)
            .setBasePostfix(sharedPreferences.getChosenPostfix())
            .setTokenInterceptor { request ->
                request.newBuilder()
                    .addHeader(Constants.PARAM_TOKEN, scopedNetworkCredentials.token)
                    .build()
            }.build().retrofit
    }

    single<Retrofit>(named("app_retrofit")) {
        get<NetworkManager>(named("app_network_manager")).retrofit
    }

    // Logging is switched off, and every failure becomes UnknownException with the default error
    // message.
    single<NetworkManager>(named("nps_network_manager")) {
        NetworkManager.Builder()
            .setBaseUrl(ApiUrlBuilder.getBaseHost(socialSpace = false))
            .setOkHttpClient(get())
            .useJsonMessageAccept()
            .setNeedBasePostfix(false)
            .setNeedCompressedRequest(false)
            .setLogging(shouldLog = false)
            .setExceptionInterceptor {
                UnknownException(BuildConfig.DEFAULT_ERROR_MESSAGE)
            }
            .build()
    }

    // factory creates a new handler on every injection.
    factory<RequestErrorHandler> {
        RequestErrorHandler(handle(context = androidContext()))
    }

    factory<RetrofitRequestHelper> { RetrofitRequestHelper(errorHandler = get<RequestErrorHandler>()) }

    single<AnalyticsFacade> {
        AnalyticsFacadeImpl(
            analytics = getProvisionAggregateAnalytics(),
            analyticsRepository = androidContext().lazyInject<AnalyticsRepository<Any, Throwable>, RepositoryType>(
                RepositoryType.ANALYTICS
            ).value,
            screenRecorder = androidContext().lazyInject<ScreenRecorder, ScreenRecorderType>(
                ScreenRecorderType.VIDEOS
            ).value,
            remoteConfigProvider = getProvisionRemoteConfigProvider(),
            context = androidContext(),
            coroutineContext = Dispatchers.IO,
            lifecycleFlow = lifecycle.events,
            hwIdProvider = getHwIdProvider(),
            performanceMonitor = getProvisionPerformanceMonitor(),
            chucker = runCatching {
                getProvisionChucker().apply { Timber.d("Chucker is initialized") }
            }.getOrNull()
        )
    }

    single<CurrencyResolver> {
        CurrencyResolverImpl(androidContext())
    }

    factory<CrossPlatformAnalyticsHandler> {
        CrossPlatformAnalyticsHandler.invoke()
    }

    // The same instance is returned for both AvtoelonApiClient and APIClient.
    single { AvtoelonApiClient() } bind APIClient::class

    single<PermissionFactoryResolver> { PermissionFactoryResolver }

    single {
        AuthenticationAppDelegate(
            analyticsFacade = get(),
            miKeyValueDatabaseManager = get(),
            avtoelonAppApiClient = get(),
            miImageLoader = get(),
            authenticationUrlsProvider = get(),
            userLoginPrefs = get(),
            migrationFileProvider = get(),
            localeHelper = get(),
            miAuthStateManager = get(),
            placeholdersRemover = get(),
            miAudioStore = get(),
            authDataTool = get(),
            analyticsLoggerProvider = get(),
            currencyStateGetter = get(),
            pushSubscriptionRestoration = get()
        )
    }

    single<AlbeVoSDKConfig> {
        AlbeVoSDKConfig(
            context = get(),
            bundleProvider = get(),
            apiBaseUrl = BuildConfig.AVTOELON_API_HOST,
            payApiBaseUrl = provideBaseUrl(),
            languageIsoCode = getLanguage().isoCode,
            shouldUseIsolatedMode = true,
            session = provideSession()
        )
    }

    factory<DatabaseSyncManager> {
        DatabaseSyncManager(
            get(),
            get(),
            get(),
            analyticsManager = getProvisionAnalyticsManager()
        )
    }

    single<DatabaseManager> { AvtoelonDatabaseManager(androidContext(), get()) }

    single<UserPropertyProvider> { provideUserPropertyProvider() }

    single<AvtoelonScreenFactory> {
        AvtoelonScreenFactoryImpl(
            remoteConfig = provideRemoteConfig(),
            authenticationRemoteConfigApi = get()
        )
    }

    single<InstallationId> { InstallationId(get()) }

    // One DefaultAvtoelonAppClient instance serves all three interfaces, so state held in it is
    // shared between them.
    single {
        DefaultAvtoelonAppClient(
            connection = get(),
            authChecker = get(),
            avtoelonAppApiConfig = get(),
            context = get(),
            cache = get(),
            jsonNodeReader = get(),
            curCodeInfoProvider = get(),
            installationId = get(),
            authDataTool = get(),
            errorHandler = get(),
            mapper = get()
        )
    } binds arrayOf(
        AvtoelonAppClient::class,
        DeepLinkSearchQueryProvider::class,
        AdvertisementsNetworkDataSource::class
    )

    single<MsViewsClient> {
        MsViewsClient(
            connection = get(),
            avtoelonAppApiConfig = get(),
            context = get(),
            cache = get(),
            jsonNodeReader = get(),
            curCodeInfoProvider = get(),
            installationId = get(),
            authDataTool = get(),
            errorHandler = get(),
            mapper = get()
        )
    }

    single<MainRouter> { MainRouterImpl() }

    single<PasswordSettingsActivityRouter> {
        PasswordSettingsActivityRouterImpl()
    }

    single<GroupSettingsRouter> { GroupSettingsRouterImpl() }

    single<AboutAppRouter> { AboutAppRouterImpl() }

    single<RegionAnalyticsDataFactory> { DefaultRegionAnalyticsDataFactory() }

    single<CategoryAnalyticsDataFactory> { DefaultCategoryAnalyticsDataFactory() }

    single { ErrorHandler() }

    factory<SnackBarErrorDataFactory> {
        SnackBarErrorDataFactoryImpl(context = androidContext(), appVersionRepository = get())
    }

    single<SnackBarErrorTextHandler> {
        SnackBarErrorTextHandlerImpl(resources = androidContext().resources)
    }

    // Built from the same api_network_manager singleton as api_retrofit, so it never gets the
    // use-cache parameter added by api_cached_retrofit.
    single<Retrofit>(named("api_retrofit_no_cache")) {
        get<NetworkManager>(named("api_network_manager")).retrofit
    }

    factory<UserPropertyAnalyticsDelegate> {
        UserPropertyAnalyticsDelegate(
            user1RepositoryProvider = get(),
            database = get(),
            imageRepository = get(),
            textSearchRepository = get(),
            groupAdvertsRepository = get(),
            generalAnalyticsTracker = get(),
            userPropertyProvider = get(),
            myAdsDuration = get(),
            userLifeTimeDurationWatcher = get(),
            detailsCounter = get(),
            socialNetworksCounter = get(),
            currencyInfoProvider = get(),
            adEventDelegate = get(),
            initAfterPaymentDelegate = get(),
            perfMonitor = getProvisionPerformanceMonitor()
        )
    }

    factory<TextSearchAnalyticsDelegate> {
        TextSearchAnalyticsDelegate(
            context = androidContext(),
            avtoelonApiClient = get(),
            buildVersion = BuildConfig.VERSION_CODE
        )
    }

    factory<MenuAnalyticsDelegate> {
        MenuAnalyticsDelegate(
            analytics = getProvisionAggregateAnalytics(),
            context = androidContext(),
            version = BuildConfig.VERSION_NAME,
            textSearchPathMapper = { searchParamsInfo -> searchParamsInfo.resolve() },
            menuAnalyticsTracker = get()
        )
    }

    factory<CategoryMenuAnalyticsDelegate> {
        CategoryMenuAnalyticsDelegate(
            analytics = getProvisionAggregateAnalytics(),
            textSearchAnalyticsDelegate = get(),
            listProvider = get(),
            categoryAnalyticsTracker = get()
        )
    }

    factory<TilesAnalyticsHeaderProvider> {
        TilesAnalyticsHeaderProvider(
            searchParamsProvider = get(),
            menuAnalyticsDelegate = get(),
            groupAdvertsRepository = get(),
            categoryMenuAnalyticsTracker = get()
        )
    }

    single<AnalyticsInitDelegate> {
        AnalyticsInitDelegate(
            analyticsRepository = get(),
            firebaseAnalyticsImpl = get(),
            analyticsInitializer = getProvisionAnalyticsInitializer(),
            preferences = get(),
            userRepositoryProvider = get(),
            analyticsConfiguration = get(),
            miAnalyticsInitializer = get(),
            remoteConfigProvider = getProvisionRemoteConfigProvider(),
            multipleTokenAdjustDelegate = get(),
            abstractAnalyticsInitializer = getProvisionAnalyticsInitializer(),
            userIdUpdaterProvider = getProvisionUserIdUpdater(),
            fbAppEventsLoggerInitializer = getProvisionFbAppEventsLoggerInitializer(),
            userPropertyUpdaterProvider = getProvisionUserPropertyUpdater()
        )
    }

    single<EventNameToAdjustEventTokenMapping> { AvtoelonEventNameToAdjustEventTokenMapping() }

    single<RegionRepository> { CitiesRepositoryImpl() }

    // Although declared as a factory, it always returns the same static resolver.
    factory<ApplicationProcessResolver> {
        ApplicationProcessResolver.resolver
    }

    single<ScreenRecorder> { AvtoelonScreenRecorder(get()) }

    single<PaymentAnalyticsDataRepository> {
        PaymentAnalyticsDataRepositoryImpl(cookieProvider = get())
    }

    single<LocaleHelper> { LocaleHelper() }

    single<ViewRemover> { ViewRemover() }

    single<CurrencyChangeNotifier> {
        CurrencyChangeNotifierImpl(retrofitHelper = get())
    }

    single<AppLaunchAnalyticsLogger> {
        AppLaunchAnalyticsLogger(
            performanceMonitor = getProvisionPerformanceMonitor(),
            analytics = getProvisionAggregateAnalytics(),
            appPerformanceLogger = get(),
            launchDuration = get()
        )
    }

    single<Resources> {
        androidContext().resources
    }

    factory<JsonNodeReader> {
        JsonNodeReaderImpl(
            context = androidContext(),
            objectMapper = get()
        )
    }

    factory<InAppProducts> {
        AvtoelonInAppProducts()
    }

    single<AbTestValuesProvider> {
        DefaultAbTestValuesProvider(
            sharedPreferences = get(),
            abTestsRepository = get(),
            categoryPhoneMaskRepository = get(),
            categoryContactsConfigRepository = get(),
            changePhonePreferences = get(),
            abTestsMap = provide<ABConfigData>().getAbTestMapData(),
            myAdsMyDollarCounter = get(),
            scopedNetworkCredentials = useProvisionNetworkCredentials(),
        )
    }

    factory<GoogleAdsInitDelegate> {
        GoogleAdsInitDelegate(
            adjustGoogleAdsInitializer = getProvisionAdjustGoogleAdsInitializer(),
            securePreferences = get(),
            paidAdvertsRepository = get(),
            analyticsRepository = get(),
            analyticsConfiguration = get(),
            userRepositoryProvider = get(),
            deviceAdIdInfoProvider = get()
        )
    }

    single<AppVersionRepository> { AppVersionRepositoryImpl(retrofitHelper = get()) }

    factory<CustomRequestRepository> { DefaultCustomRequestRepository(client = get()) }

    single<AdvertsSearchApiDataSource> { DefaultAdvertsSearchApiDataSource(avtoelonAppApiClient = get()) }

    single { AvtoelonBulkSubscriptionRemoteConfigProvider(remoteConfig = provideRemoteConfig()) }

        // Koin creates a single on its first get, so the endpoint properties are read only then
        // and later property changes don't reach this instance.
        single<NetworkCredentials>(definition = NetworkCredentialsDefinition)
    
}

/**
 * Koin qualifier and property keys. For example, API_ENDPOINT_PROPERTY falls back to
 * DEFAULT_API_ENDPOINT when the property is not set.
 */
const val API_CACHED_RETROFIT = "api_cached_retrofit"

const val API_ENDPOINT_PROPERTY = "api_endpoint_property"

const val API_FAVORITE_RETRY_RETROFIT = "api_favorite_retry_retrofit"

const val API_NETWORK_MANAGER = "api_network_manager"

const val API_RETROFIT = "api_retrofit"

const val API_RETROFIT_NO_CACHE = "api_retrofit_no_cache"

const val API_RETROFIT_THIN_CLIENT = "api_retrofit_thin_client"

const val APP_ENDPOINT_PROPERTY = "app_endpoint_property"

const val APP_NETWORK_MANAGER = "app_network_manager"

const val APP_RETROFIT = "app_retrofit"

const val AUTH_ENDPOINT_PROPERTY = "auth_endpoint_property"

const val CDN_PROPERTY = "cdn_property"

const val CHUCKER_INTERCEPTOR = "chucker_interceptor"

const val DEFAULT_API_ENDPOINT = "https://api.carmarket.example"

const val DEFAULT_APP_ENDPOINT = "https://app.carmarket.example"

const val DEFAULT_AUTH_ENDPOINT = "https://id.carmarket.example"

const val DEFAULT_CDN_PROPERTY = ""

const val DEFAULT_EXPERIMENTS_ENDPOINT = "https://app.carmarket.example/ms/experiments"

const val DEFAULT_GRAFANA_ENDPOINT = "https://api.carmarket.example/ms/rum/"

const val DEFAULT_MESSAGE_ENDPOINT = "https://carmarket.example/ms/messages"

const val DEFAULT_MS_VIEWS_ENDPOINT = "https://api.carmarket.example"

const val DEFAULT_NEWS_API_ENDPOINT = "https://api.carmarket.example/content-api/"

const val DEFAULT_NEWS_WEBVIEW_ENDPOINT = "https://webview.carmarket.example/"

const val DEFAULT_NPS_ENDPOINT = "https://api.carmarket.example/ms/nps/"

const val DEFAULT_RETROFIT_APP_ENDPOINT_FORMAT = "%s/"

const val DEFAULT_SPA_WEBVIEW_ENDPOINT = "https://webview.carmarket.example/"

const val DEFAULT_WEB_VIEW_ENDPOINT = "https://m.carmarket.example"

private const val HTTP_LOGGING_INTERCEPTOR_TAG = "HttpLoggingInterceptor"

const val MESSAGE_ENDPOINT_PROPERTY = "message_endpoint_property"

const val MS_VIEWS_NETWORK_MANAGER = "ms_views_network_manager"

const val NEWS_API_ENDPOINT_PROPERTY = "news_api_endpoint_property"

const val NEWS_WEBVIEW_ENDPOINT_PROPERTY = "news_webview_endpoint_property"

const val NPS_ENDPOINT_PROPERTY = "nps_endpoint_property"

const val NPS_NETWORK_MANAGER = "nps_network_manager"

private const val PROJECT_NAME = "avtoelon"

const val SPA_WEBVIEW_ENDPOINT_PROPERTY = "spa_webview_endpoint_property"

private const val UZBEKISTAN_REGION = "UZ"

const val WEB_VIEW_ENDPOINT_PROPERTY = "web_view_endpoint_property"

fun Scope.createApiNetworkManager(host: String): NetworkManager {
    // newBuilder copies the shared client's settings and shares its pools, so the interceptors
    // added here stay local to this manager. The HTTP/3 flag is read on each call, so existing
    // clients keep the value they were built with.
    val client = get<OkHttpClient>()
        .newBuilder()
        .buildWithHttp3DiskCacheToggle(
            androidApplication(),
            get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
            getProperty(API_ENDPOINT_PROPERTY, DEFAULT_API_ENDPOINT),
        )
    return NetworkManagerBuilder(host, client)
        .addInterceptor(AuthorizedUserInterceptor())
        .addInterceptor(XAuthTokenHeaderInterceptor(get<CredentialStorage>()))
        .addInterceptor(ApiCredentialsInterceptor(get<NetworkCredentials>()))
        .addInterceptor(get<CdnInterceptor>())
        .addInterceptor(ResponseRemoteConfigHeadersInterceptor(get<ExperimentsRemoteConfigParamsDataSource>()))
        .buildWithHttp3Toggle(get<Fetcher>().getBoolean("is_http3_interceptor_enabled"))
}

fun Scope.createApiRetrofit(host: String): Retrofit {
    // OkHttp runs application interceptors in the order they are added. Credentials are applied to
    // the request first, and the last interceptor sees the response first.
    val client = get<OkHttpClient>()
        .newBuilder()
        .addInterceptor(ApiCredentialsInterceptor(get<NetworkCredentials>()))
        .addInterceptor(AuthorizedUserInterceptor())
        .addInterceptor(XAuthTokenHeaderInterceptor(get<CredentialStorage>()))
        .addInterceptor(get<CdnInterceptor>())
        .addInterceptor(ResponseRemoteConfigHeadersInterceptor(get<ExperimentsRemoteConfigParamsDataSource>()))
        .buildWithHttp3DiskCacheToggle(
            androidApplication(),
            get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
            getProperty(API_ENDPOINT_PROPERTY, DEFAULT_API_ENDPOINT),
        )
    // Retrofit.Builder.baseUrl throws if the URL path doesn't end in '/', so the host goes through
    // the adapter instead of being used directly.
    val adaptedUrl = RetrofitUrlAdapter().getAdaptedUrl(host)
    val mapper = ObjectMapper()
    // With SNAKE_CASE, a Kotlin property carPrice maps to the JSON field car_price.
    mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
    return Retrofit.Builder()
        .baseUrl(adaptedUrl)
        .client(client)
        .addConverterFactory(JacksonConverterFactory.create(mapper))
        .build()
}

fun Scope.createApiRetrofitWithRetry(host: String, maxRetries: Long, timeoutInSeconds: Long): Retrofit {
    // Connect, read and write each get their own limit. With timeoutInSeconds = 10, each phase may
    // take up to 10 s. The response cache is switched off below, so every attempt goes to the
    // network.
    val client = get<OkHttpClient>()
        .newBuilder()
        .connectTimeout(timeoutInSeconds, TimeUnit.SECONDS)
        .readTimeout(timeoutInSeconds, TimeUnit.SECONDS)
        .writeTimeout(timeoutInSeconds, TimeUnit.SECONDS)
        .addInterceptor(ApiCredentialsInterceptor(get<NetworkCredentials>()))
        .addInterceptor(AuthorizedUserInterceptor())
        .addInterceptor(XAuthTokenHeaderInterceptor(get<CredentialStorage>()))
        .addInterceptor(get<CdnInterceptor>())
        .addInterceptor(RetryInterceptor(maxRetries))
        .cache(null)
        .buildWithHttp3Toggle(
            androidApplication(),
            get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
            getProperty(API_ENDPOINT_PROPERTY, DEFAULT_API_ENDPOINT),
        )
    val adaptedUrl = RetrofitUrlAdapter().getAdaptedUrl(host)
    // This uses the same snake_case mapping as createApiRetrofit, so response classes work with
    // both factories.
    val mapper = ObjectMapper()
    mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
    return Retrofit.Builder()
        .baseUrl(adaptedUrl)
        .client(client)
        .addConverterFactory(JacksonConverterFactory.create(mapper))
        .build()
}

/**
 * The default mapper has no naming strategy, unlike the other factories. Callers must pass a
 * snake_case mapper for snake_case payloads.
 */
fun Scope.createCachedRetrofit(host: String, objectMapper: ObjectMapper = ObjectMapper()): Retrofit {
    val okHttpCachedBuilder = getOkHttpCachedBuilder()
    val adaptedUrl = RetrofitUrlAdapter().getAdaptedUrl(host)
    return Retrofit.Builder()
        .baseUrl(adaptedUrl)
        .client(okHttpCachedBuilder.build())
        .addConverterFactory(JacksonConverterFactory.create(objectMapper))
        .build()
}

/**
 * The density is read once here and passed as a value, so the interceptor keeps it for the
 * client's lifetime.
 */
private fun Scope.getScreenDensityInterceptor(): Interceptor {
    val resources = get<Resources>()
    val provider: DisplaySizeProvider = DefaultDisplaySizeProvider(resources)
    return ScreenDensityInterceptor(provider.physicalDensity)
}

/**
 * Returns the builder rather than a client, so callers can still adjust it before build().
 */
private fun Scope.getOkHttpCachedBuilder(): OkHttpClient.Builder {
    val builder = get<OkHttpClient>().newBuilder()
    builder.addInterceptor(ApiCredentialsInterceptor(get<NetworkCredentials>()))
    builder.addInterceptor(AuthorizedUserInterceptor())
    builder.addInterceptor(XAuthTokenHeaderInterceptor(get<CredentialStorage>()))
    builder.addInterceptor(get<CdnInterceptor>())
    builder.addInterceptor(getScreenDensityInterceptor())
    builder.addInterceptor(ApiCredentialsInterceptor(get<NetworkCredentials>()))
    // OkHttp forbids two Cache instances on the same directory at once, so use the container's
    // Cache instead of constructing one here.
    builder.cache(get<Cache>())
    builder.buildWithHttp3DiskCacheToggle(
        androidApplication(),
        get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
    )
    return builder
}

/**
 * Each log line is prefixed with the level name, e.g. BODY gives "BODY: --> GET ...".
 */
private fun getHttpLoggingInterceptor(level: HttpLoggingInterceptor.Level): Interceptor {
    val interceptor = HttpLoggingInterceptor {
        Logger.d(HTTP_LOGGING_INTERCEPTOR_TAG, "${level.name}: $it")
    }
    interceptor.level = level
    return interceptor
}
