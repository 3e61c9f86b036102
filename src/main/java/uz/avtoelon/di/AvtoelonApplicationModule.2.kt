package uz.avtoelon.di

import android.content.res.Resources
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import java.util.concurrent.TimeUnit
import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.extension.buildWithHttp3DiskCacheToggle
import kz.albevo.network.extension.buildWithHttp3Toggle
import kz.albevo.network.interceptor.ResponseRemoteConfigHeadersInterceptor
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.data.RetrofitUrlAdapter
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.menu.tiles.data.DefaultDisplaySizeProvider
import uz.avtoelon.menu.tiles.data.DisplaySizeProvider
import uz.avtoelon.menu.tiles.data.ScreenDensityInterceptor
import uz.avtoelon.util.RetryInterceptor
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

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

val avtoelonApplicationModule: Module =
    module {

        // Koin creates a single on its first get, so the endpoint properties are read only then
        // and later property changes don't reach this instance.
        single<NetworkCredentials>(definition = NetworkCredentialsDefinition)
    }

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
