/*
 * Registers the app's dependency graph in Koin: `single` entries hold one shared instance, and
 * `factory` entries build a new one on each lookup. Several entries share a type, such as the
 * `NetworkManager` and `Retrofit` variants, and are told apart only by their `named` qualifier
 * strings, which the constants below repeat. The Scope helpers at the end start from the shared
 * `OkHttpClient`. They copy it with `newBuilder`, add header, CDN, retry or density interceptors,
 * and wrap the result in a `NetworkManager` or a Jackson-backed `Retrofit`.
 */
package uz.avtoelon.di

import android.content.res.Resources
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import java.util.concurrent.TimeUnit
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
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
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit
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
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.data.app.AvtoelonAppClient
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
import uz.avtoelon.message.domain.CustomRequestRepository
import uz.avtoelon.permissions.PermissionFactoryResolver
import uz.avtoelon.region.domain.RegionRepository
import uz.avtoelon.setting.group.GroupSettingsRouter
import uz.avtoelon.util.RequestErrorHandler
import uz.avtoelon.util.RetrofitRequestHelper
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.network.RetrofitExceptionFactory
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
import org.koin.core.scope.Scope
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.menu.tiles.data.DefaultDisplaySizeProvider
import uz.avtoelon.menu.tiles.data.DisplaySizeProvider
import uz.avtoelon.menu.tiles.data.ScreenDensityInterceptor
import uz.avtoelon.util.RetryInterceptor
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

/**
 * Koin creates a `single` instance when it is first requested, then keeps it for the container's
 * lifetime. A `factory` instance is never kept, so state stored in it does not outlive the object
 * that received it.
 */
val avtoelonApplicationModule = module {
    // `createApiRetrofit` and `createApiRetrofitWithRetry` each build their own `ObjectMapper`,
    // and `createCachedRetrofit` defaults to one. Settings applied to this shared mapper do not
    // reach those Retrofit instances.
    single<ObjectMapper>(definition = ObjectMapperDefinition)

    single<AuthModuleConfig>(definition = AuthModuleConfigDefinition)

    // `getOkHttpCachedBuilder` is the only code here that reads this single. Every client it
    // builds therefore writes to this one `Cache` instance.
    single<Cache>(definition = CacheDefinition)

    // This literal must stay equal to `CHUCKER_INTERCEPTOR`. Lookups that use the constant resolve
    // only while the two strings match, because Koin keys the entry by type and qualifier
    // together.
    single<Interceptor>(named("chucker_interceptor"), definition = ChuckerInterceptorDefinition)

    // This is the base client for every builder function below. Each one calls `newBuilder()` on
    // it, so their extra interceptors and timeouts never change this instance.
    single<OkHttpClient>(definition = OkHttpClientDefinition)

    // Koin keys these managers by the `NetworkManager` type plus their qualifier. A
    // `get<NetworkManager>()` with no qualifier therefore matches none of them, and renaming a
    // qualifier breaks every lookup that uses the old string.
    single<NetworkManager>(named("api_network_manager"), definition = ApiNetworkManagerSingle)

    single<NetworkManager>(named("auth_network_manager"), definition = AuthNetworkManagerSingle)

    single<Retrofit>(named("auth_retrofit"), definition = AuthRetrofitSingle)

    single<NetworkManager>(named("app_network_manager"), definition = AppNetworkManagerDefinition)

    single<NetworkManager>(named("ms_views_network_manager"), definition = MsNetworkManagerDefinition)

    single<Retrofit>(named("api_retrofit"), definition = ApiRetrofitDefinition)

    // This qualifier equals `API_CACHED_RETROFIT`. It is kept apart from `api_retrofit` so callers
    // choose explicitly between a cached client and an uncached one.
    single<Retrofit>(named("api_cached_retrofit"), definition = CachedApiRetrofitDefinition)

    single<Retrofit>(named("api_retrofit_thin_client"), definition = ThinClientRetrofitDefinition)

    single<Retrofit>(named("api_favorite_retry_retrofit"), definition = FavoritesRetrofitDefinition)

    single<Retrofit>(named("app_retrofit"), definition = AppRetrofitDefinition)

    single<NetworkManager>(named("nps_network_manager"), definition = NpsNetworkManagerDefinition)

    // This is a `factory`, so each consumer gets its own handler instead of sharing one.
    factory<RequestErrorHandler>(definition = RequestErrorHandlerDefinition)

    factory<RetrofitRequestHelper>(definition = RetrofitRequestHelperDefinition)

    // `resourceManager` is resolved from the graph each time an `ExceptionFactory` is requested.
    // Every call therefore creates a new `RetrofitExceptionFactory`, wired to whatever is
    // currently bound for that dependency.
    factory<ExceptionFactory> { RetrofitExceptionFactory(resourceManager = get()) }

    single<AnalyticsFacade>(definition = AnalyticsFacadeDefinition)

    single<CurrencyResolver>(definition = CurrencyResolverDefinition)

    factory<CrossPlatformAnalyticsHandler>(definition = CrossPlatformAnalyticsHandlerDefinition)

    // `bind` adds `APIClient` as a second lookup type for this same single. Asking for either type
    // returns the one instance, with no second copy.
    single(definition = AvtoelonApiClientDefinition) bind APIClient::class

    single<PermissionFactoryResolver>(definition = PermissionFactoryResolverDefinition)

    single(definition = AuthenticationAppDelegateDefinition)

    single<AlbeVoSDKConfig>(definition = AlbeVoSDKConfigDefinition)

    factory<DatabaseSyncManager>(definition = DatabaseSyncManagerDefinition)

    single<DatabaseManager>(definition = DatabaseManagerDefinition)

    single<UserPropertyProvider>(definition = UserPropertyProviderDefinition)

    single<AvtoelonScreenFactory>(definition = AvtoelonScreenFactoryDefinition)

    single<InstallationId>(definition = InstallationIdDefinition)

    // One instance answers lookups for all three types. State held by `AvtoelonAppClient` is
    // therefore the same state seen through `DeepLinkSearchQueryProvider` and
    // `AdvertisementsNetworkDataSource`.
    single(definition = AvtoelonAppClientDefinition) binds arrayOf(
        AvtoelonAppClient::class,
        DeepLinkSearchQueryProvider::class,
        AdvertisementsNetworkDataSource::class
    )

    single<MsViewsClient>(definition = MsViewsClientDefinition)

    single<MainRouter>(definition = MainRouterDefinition)

    single<PasswordSettingsActivityRouter>(definition = PasswordSettingsActivityRouterDefinition)

    single<GroupSettingsRouter>(definition = GroupSettingsRouterDefinition)

    single<AboutAppRouter>(definition = AboutAppRouterDefinition)

    single<RegionAnalyticsDataFactory>(definition = RegionAnalyticsDataFactoryDefinition)

    single<CategoryAnalyticsDataFactory>(definition = CategoryAnalyticsDataFactoryDefinition)

    // With no type argument, the entry is keyed by the return type of `ErrorHandlerDefinition`.
    // Changing that return type changes what callers must request.
    single(definition = ErrorHandlerDefinition)

    factory<SnackBarErrorDataFactory>(definition = SnackBarErrorDataFactoryDefinition)

    single<SnackBarErrorTextHandler>(definition = SnackBarErrorTextHandlerDefinition)

    // Built without the cached manager, so it never gets the use-cache parameter added by
    // api_cached_retrofit.
    single<Retrofit>(named("api_retrofit_no_cache"), definition = RetrofitDefinition)

    factory<UserPropertyAnalyticsDelegate>(definition = UserPropertyAnalyticsDelegateDefinition)

    factory<TextSearchAnalyticsDelegate>(definition = TextSearchAnalyticsDelegateDefinition)

    factory<MenuAnalyticsDelegate>(definition = MenuAnalyticsDelegateDefinition)

    factory<CategoryMenuAnalyticsDelegate>(definition = CategoryMenuAnalyticsDelegateDefinition)

    factory<TilesAnalyticsHeaderProvider>(definition = TilesAnalyticsHeaderProviderDefinition)

    single<AnalyticsInitDelegate>(definition = AnalyticsInitDelegateDefinition)

    single<EventNameToAdjustEventTokenMapping>(definition = EventNameToAdjustEventTokenMappingDefinition)

    single<RegionRepository>(definition = RegionRepositoryDefinition)

    factory<ApplicationProcessResolver>(definition = ApplicationProcessResolverDefinition)

    single<ScreenRecorder<AnalyticsScreen>>(definition = ScreenRecorderDefinition)

    single<PaymentAnalyticsDataRepository>(definition = PaymentAnalyticsDataRepositoryDefinition)

    single<LocaleHelper>(definition = LocaleHelperDefinition)

    single<ViewRemover>(definition = ViewRemoverDefinition)

    single<CurrencyChangeNotifier>(definition = CurrencyChangeNotifierDefinition)

    single<AppLaunchAnalyticsLogger>(definition = AppLaunchAnalyticsLoggerDefinition)

    // `getScreenDensityInterceptor` reads this single to work out the display density.
    single<Resources>(definition = ResourcesDefinition)

    factory<JsonNodeReader>(definition = JsonNodeReaderDefinition)

    factory<InAppProducts>(definition = InAppProductsDefinition)

    single<AbTestValuesProvider>(definition = AbTestValuesProviderDefinition)

    factory<GoogleAdsInitDelegate>(definition = GoogleAdsInitDelegateDefinition)

    single<AppVersionRepository>(definition = AppVersionRepositoryDefinition)

    factory<CustomRequestRepository>(definition = CustomRequestRepositoryFactory)

    single<AdvertsSearchApiDataSource>(definition = AdvertsSearchApiDataSourceSingle)

    single(definition = AvtoelonBulkSubscriptionRemoteConfigProviderSingle)

    // Every `ApiCredentialsInterceptor` built below is given this one instance. All API clients
    // therefore send credentials from the same source.
    single<NetworkCredentials>(definition = NetworkCredentialsDefinition)
}

/**
 * These qualifier strings repeat the literals used in the module above. Changing one without the
 * other makes lookups by constant fail.
 */
const val API_CACHED_RETROFIT = "api_cached_retrofit"

/**
 * The `_PROPERTY` constants are Koin property keys. The `DEFAULT_` values are the fallbacks that
 * `getProperty` returns when a key was never set.
 */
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

/**
 * `getHttpLoggingInterceptor` uses this tag for every logged line.
 */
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

/**
 * Builds an API `NetworkManager` for `host`. It copies the shared client and applies the HTTP/3
 * disk-cache toggle, using the remote flag and the API endpoint property, or
 * `DEFAULT_API_ENDPOINT` when that property is unset. It then attaches the auth, token,
 * credential, CDN and remote-config-header interceptors through `NetworkManagerBuilder`.
 */
fun Scope.createApiNetworkManager(host: String): NetworkManager {
    // `newBuilder()` keeps the shared client unchanged, while OkHttp lets the copy reuse its
    // connection pool and dispatcher.
    val client = get<OkHttpClient>()
        .newBuilder()
        .buildWithHttp3DiskCacheToggle(
            androidApplication(),
            get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
            getProperty(API_ENDPOINT_PROPERTY, DEFAULT_API_ENDPOINT),
        )
    // The `is_http3_interceptor_enabled` flag is read from `Fetcher` again here, separately from
    // the read in the client setup above.
    return NetworkManagerBuilder(host, client)
        .addInterceptor(AuthorizedUserInterceptor())
        .addInterceptor(XAuthTokenHeaderInterceptor(get<CredentialStorage>()))
        .addInterceptor(ApiCredentialsInterceptor(get<NetworkCredentials>()))
        .addInterceptor(get<CdnInterceptor>())
        .addInterceptor(ResponseRemoteConfigHeadersInterceptor(get<ExperimentsRemoteConfigParamsDataSource>()))
        .buildWithHttp3Toggle(get<Fetcher>().getBoolean("is_http3_interceptor_enabled"))
}

/**
 * Adds the same five interceptor kinds as `createApiNetworkManager` directly to OkHttp, with
 * credentials added first. OkHttp runs application interceptors in the order they are added, so a
 * later one sees the headers set by an earlier one.
 */
fun Scope.createApiRetrofit(host: String): Retrofit {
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
    // The base URL comes from `RetrofitUrlAdapter`, not from `host` as passed in.
    val adaptedUrl = RetrofitUrlAdapter().getAdaptedUrl(host)
    // A new mapper on each call, so snake_case applies only to this Retrofit. For example, a JSON
    // field `user_id` maps to a property `userId`.
    val mapper = ObjectMapper()
    mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
    return Retrofit.Builder()
        .baseUrl(adaptedUrl)
        .client(client)
        .addConverterFactory(JacksonConverterFactory.create(mapper))
        .build()
}

/**
 * Builds a Retrofit like `createApiRetrofit` but with explicit timeouts and
 * `RetryInterceptor(maxRetries)`. It does not add `ResponseRemoteConfigHeadersInterceptor`. With
 * `timeoutInSeconds = 10`, the connect, read and write phases may each take up to 10 seconds.
 */
fun Scope.createApiRetrofitWithRetry(host: String, maxRetries: Long, timeoutInSeconds: Long): Retrofit {
    // `RetryInterceptor` is added after the header and CDN interceptors, so OkHttp places it
    // inside them. Any repeated `proceed` it makes reuses the request they already built and does
    // not run them again.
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
    // The host goes through `RetrofitUrlAdapter` here, as in `createApiRetrofit`.
    val adaptedUrl = RetrofitUrlAdapter().getAdaptedUrl(host)
    // As in `createApiRetrofit`, a fresh snake_case mapper is made for each call rather than taken
    // from the graph.
    val mapper = ObjectMapper()
    mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
    return Retrofit.Builder()
        .baseUrl(adaptedUrl)
        .client(client)
        .addConverterFactory(JacksonConverterFactory.create(mapper))
        .build()
}

/**
 * Uses the shared HTTP cache through `getOkHttpCachedBuilder`. The default `objectMapper` is a
 * plain `ObjectMapper()` with Jackson's default naming, so snake_case fields bind only if the
 * caller passes a configured mapper.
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
 * The density is read once, when the interceptor is created, and stays fixed inside it. A later
 * change in density is not seen by clients built earlier.
 */
private fun Scope.getScreenDensityInterceptor(): Interceptor {
    val resources = get<Resources>()
    val provider: DisplaySizeProvider = DefaultDisplaySizeProvider(resources)
    return ScreenDensityInterceptor(provider.physicalDensity)
}

/**
 * Returns a builder rather than a client, so the caller must call `build()`, as
 * `createCachedRetrofit` does. It stacks the credential, auth, token, CDN and screen-density
 * interceptors in that order.
 */
private fun Scope.getOkHttpCachedBuilder(): OkHttpClient.Builder {
    val builder = get<OkHttpClient>().newBuilder()
    builder.addInterceptor(ApiCredentialsInterceptor(get<NetworkCredentials>()))
    builder.addInterceptor(AuthorizedUserInterceptor())
    builder.addInterceptor(XAuthTokenHeaderInterceptor(get<CredentialStorage>()))
    builder.addInterceptor(get<CdnInterceptor>())
    builder.addInterceptor(getScreenDensityInterceptor())
    // Gives the builder the `Cache` single rather than a new `Cache`, so every cached client
    // shares one cache instance.
    builder.cache(get<Cache>())
    builder.buildWithHttp3DiskCacheToggle(
        androidApplication(),
        get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
    )
    return builder
}

/**
 * Forwards each log line to `Logger.d` under `HTTP_LOGGING_INTERCEPTOR_TAG`, prefixed with the
 * level name. At `BODY`, for example, a request line is logged as `BODY: --> GET ...`.
 */
private fun getHttpLoggingInterceptor(level: HttpLoggingInterceptor.Level): Interceptor {
    val interceptor = HttpLoggingInterceptor {
        Logger.d(HTTP_LOGGING_INTERCEPTOR_TAG, "${level.name}: $it")
    }
    // `HttpLoggingInterceptor` starts at `NONE` and logs nothing until its level is set, so this
    // assignment is what turns logging on.
    interceptor.level = level
    return interceptor
}
