/*
 * Sets up the Koin dependency graph for the payments feature and builds its HTTP stack.
 * paymentsModule takes lambdas that run against a Koin Scope when an instance is first resolved,
 * so callers can swap any lookup, and by default each one reads a Koin property. The module
 * registers view models, singles and factories. Named qualifiers keep its several Interceptor,
 * OkHttpClient and Retrofit instances apart. The helper functions below build an OkHttp client
 * with ordered interceptors, Retrofit instances for three base URLs, and the service interfaces
 * created from them.
 */
package kz.albevo.payments.di

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import java.util.concurrent.TimeUnit
import kz.albevo.payments.data.network.BalanceFillMethodsNetworkDataSource
import kz.albevo.payments.data.network.BalanceFillNetworkDataSource
import kz.albevo.payments.data.network.CardPaymentNetworkDataSource
import kz.albevo.payments.data.network.KaspiPaymentNetworkDataSource
import kz.albevo.payments.data.network.PaymentsApiInterceptor
import kz.albevo.payments.data.network.ServicePayMethodsNetworkDataSource
import kz.albevo.payments.data.repositories.InAppOrderLocalDataSource
import kz.albevo.payments.domain.delegates.OnBalanceFillSuccessActionDelegate
import kz.albevo.payments.domain.paymentmethods.InAppMethodsTypeFormatter
import kz.albevo.payments.presentation.balancefill.BalanceFillAmountListener
import kz.albevo.payments.presentation.balancefill.BalanceFillSuccessBottomSheetFragmentRouter
import kz.albevo.payments.presentation.paymentmethods.PaymentMethodsBottomSheetFragmentRouter
import kz.albevo.payments.servicepay.data.PaymentNetworkDataSource
import kz.albevo.payments.servicepay.data.ServicePayApiService
import kz.albevo.reportsender.domain.httprequest.ReportSenderInterceptor
import kz.albevo.sdk.util.data.RetrofitUrlAdapter
import kz.albevo.webview_utils.BaseJavaScriptEventDelegate
import kz.albevo.webview_utils.domain.DeeplinkEventListener
import kz.albevo.webview_utils.presentation.ToolbarHandler
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

const val PAYMENT_METHOD_TYPE_BALANCE_FILL_KEY = "payment_method_type_balance_fill"
const val PAYMENT_METHOD_TYPE_SERVICE_PAY_KEY = "payment_method_type_service_pay"

const val TORVILIO_PACKAGE = "kz.torvilio"
const val KRISHA_PACKAGE = "kz.krisha"

/**
 * Connect timeout in seconds, and the only timeout apiClient sets, so read and write timeouts stay
 * at OkHttp's 10-second defaults.
 */
private const val PAYMENT_CONNECTION_TIMEOUT = 30L
/**
 * Koin property names that the default lookups at the end of the file read with the one-argument
 * getProperty, so no fallback value applies and each must be set whenever its default lookup is
 * used.
 */
const val API_ENDPOINT_PROPERTY = "api_endpoint_property"
const val API_PAY_ENDPOINT_PROPERTY = "api_pay_endpoint_property"
const val APP_KEY = "app_key"
const val APP_VERSION_KEY = "app_version_key"
const val APP_PLATFORM_KEY = "app_platform_key"
const val PAY_ENDPOINT_PROPERTY = "pay_endpoint_property"

const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"

/**
 * Qualifier names: beans of the same type, such as the two interceptors, are told apart only by
 * these strings, so the name used when registering and when resolving must match.
 */
private const val API_INTERCEPTOR = "api_interceptor"
private const val LOGGING_INTERCEPTOR = "logging_interceptor"
private const val RETROFIT_API_CLIENT = "retrofit_api_client"
private const val RETROFIT_API_REST_BUILDER = "retrofit_api_rest_builder"
private const val RETROFIT_API_PAY_REST_BUILDER = "retrofit_api_pay_rest_builder"
/**
 * Public, unlike the other qualifiers, so code outside this file can resolve the pay Retrofit by
 * this name.
 */
const val RETROFIT_PAY_REST_BUILDER = "retrofit_pay_rest_builder"

const val APP_ID = "app_id"
const val APP_STORE_KEY = "app_store_key"

/**
 * Name of the SharedPreferences file that inAppOrderLocalDataSource opens in private mode.
 */
private const val PAYMENT_SHARED_PREFERENCE = "payment_shared_preference"

@Suppress("LongParameterList")
fun paymentsModule(
    appVersion: Scope.() -> String = Scope::appVersion,
    appPlatform: Scope.() -> String = Scope::appPlatform,
    apiPayEndpoint: Scope.() -> String = Scope::apiPayEndpoint,
    payEndpoint: Scope.() -> String = Scope::payEndpoint,
    appKey: Scope.() -> String = Scope::appKey,
    appId: Scope.() -> String = Scope::appId,
    appStore: Scope.() -> String = Scope::appStore,
    apiUrl: Scope.() -> String = Scope::apiUrl,
    javaScriptDelegatesMap: Scope.(
        ComponentActivity,
        ToolbarHandler,
        DeeplinkEventListener
    ) -> Map<String, BaseJavaScriptEventDelegate> = Scope::javaScriptDelegatesMap,
    packageName: Scope.() -> String = Scope::packageName,
    reportSenderInterceptor: Scope.() -> ReportSenderInterceptor? = NullDefinition,
    chuckerInterceptor: Scope.() -> Interceptor = Scope::chuckerInterceptor,
    initBalanceFillAmountListener: Scope.() -> BalanceFillAmountListener = EmptyBalanceFillAmountListenerFactory
) = module {

    // A factory, so every get returns a new listener built from initBalanceFillAmountListener.
    factory(definition = BalanceFillAmountListenerFactory(initBalanceFillAmountListener))

    viewModel(definition = BalanceFillMethodsViewModelFactory)

    viewModel(definition = BalanceFillAmountViewModelDefinition)

    viewModel(definition = BalanceFillSuccessBottomSheetViewModelDefinition)

    viewModel(definition = PaymentWebViewModelDefinition)

    viewModel(definition = ServicePayMethodsViewModelDefinition)

    // Singles are created on first resolution and then shared for the life of the Koin container.
    single(definition = CoroutineContextProviderDefinition)

    single(definition = NetworkFailureExceptionFactoryDefinition)

    single(definition = BalanceFillRepositoryDefinition)

    single(definition = BalanceFillInteractorFactory)

    single(definition = DefaultBalanceFillMethodsRepositoryFactory)

    single(definition = ServicePayMethodsRepositoryFactory)

    single(definition = CardPaymentRepositoryFactory)

    single(definition = LoadBalanceFillMethodsUseCaseFactory)

    single(definition = LoadServicePayMethodsUseCaseFactory)

    single(definition = MakePaymentUseCaseFactory)

    single(definition = BalanceFillMethodsNetworkDataSourceFactory)

    single(definition = ServicePayMethodsNetworkDataSourceFactory)

    single(definition = CardPaymentNetworkDataSourceFactory)

    single(definition = BalanceFillNetworkDataSourceFactory)

    single(definition = BalanceFillAnalyticsLoggerFactory)

    single(definition = InAppOrderLocalDataSourceFactory)

    single(definition = BalanceFillIntentParserFactory)

    // The explicit type parameter binds the instance to the router type, so lookups by that type
    // find it.
    single<BalanceFillSuccessBottomSheetFragmentRouter>(definition = BalanceFillSuccessBottomSheetFragmentRouterFactory)

    // A factory, so each screen that asks for this router gets a fresh instance.
    factory<PaymentMethodsBottomSheetFragmentRouter>(definition = PaymentMethodsBottomSheetFragmentRouterFactory)

    // Registered with the inferred type HttpLoggingInterceptor, which is the type
    // chuckerInterceptor() at the end of the file asks for; if it were declared as Interceptor,
    // that default lookup would no longer match.
    single(named(LOGGING_INTERCEPTOR), definition = HttpLoggingInterceptorFactory)

    // Bound as Interceptor under API_INTERCEPTOR, which is exactly how apiClient looks it up; the
    // five string lambdas are passed along for paymentsApiInterceptor.
    single<Interceptor>(
        named(API_INTERCEPTOR),
        definition = PaymentsApiInterceptorFactory(appVersion, appPlatform, appKey, appId, appStore)
    )

    single(named(RETROFIT_API_CLIENT), definition = ApiClientFactory(reportSenderInterceptor, chuckerInterceptor))

    // Three Retrofit singles, one per base URL, told apart only by their qualifiers.
    single(named(RETROFIT_API_REST_BUILDER), definition = ApiRetrofitBuilderFactory(apiUrl))

    single(named(RETROFIT_API_PAY_REST_BUILDER), definition = ApiPayRetrofitDefinition(apiPayEndpoint))

    single(named(RETROFIT_PAY_REST_BUILDER), definition = PayRetrofitDefinition(payEndpoint))

    single(definition = OnOpenBalanceFillActionDelegateDefinition)

    // One delegate for the app, so the strategy that a screen sets is the one the success sheet runs.
    single { OnBalanceFillSuccessActionDelegate() }

    single(definition = PaymentServiceRepositoryDefinition)

    single(definition = PaymentNetworkDataSourceDefinition)

    single(definition = ServicePayApiServiceDefinition)

    single(definition = KaspiPaymentNetworkDataSourceDefinition)

    // Factories from here on give each request a new object rather than a shared one.
    factory(definition = KaspiPaymentRepositoryDefinition)

    factory(definition = AuthenticateRequestDialogDefinition)

    factory(definition = PaymentMethodsTypeFormatterDefinition)

    // Has no dependencies, so a new formatter is built on every request.
    factory { InAppMethodsTypeFormatter() }

    factory(definition = PaymentCardClientDefinition)

    factory(definition = PaymentMethodAnalyticsLoggerDefinition)

    // The JavaScript delegates map lambda is passed in here, so a host app can supply its own
    // delegates.
    factory(definition = PaymentWebViewJavaScriptCallBackDefinition(javaScriptDelegatesMap))

    factory(definition = PaymentEventMapperDefinition)

    factory(definition = InAppPaymentExecutorDataFactoryDefinition)

    factory(definition = ServicePayUseCaseDefinition)

    factory(definition = ServicePayRepositoryDefinition)

    factory(definition = ServicePayDataSourceDefinition)

    // The package name lambda defaults to the application context's package name.
    factory(definition = PaymentMethodViewDataMapperDefinition(packageName))
}

/**
 * Builds a new client on each call; OkHttp runs application interceptors in the order they were
 * added, so the order below is the order each request passes through them.
 */
internal fun Scope.apiClient(
    reportSenderInterceptor: Interceptor?,
    chuckerInterceptor: Interceptor
) = OkHttpClient.Builder().apply {
    connectTimeout(PAYMENT_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
    // The API interceptor is added before the report sender, so the report sender sees requests
    // that already carry the headers added here. A null report sender is skipped, and the Chucker
    // interceptor is always added last.
    addInterceptor(get<Interceptor>(named(API_INTERCEPTOR)))
    reportSenderInterceptor?.let { addInterceptor(it) }
    addInterceptor(chuckerInterceptor)
}.build()

internal fun OkHttpClient.apiRetrofitBuilder(apiUrl: String) =
    Retrofit.Builder()
        .client(this)
        .baseUrl(apiUrl)
        .addConverterFactory(JacksonConverterFactory.create())
        .build()

/**
 * Unlike apiRetrofitBuilder, this passes the endpoint through RetrofitUrlAdapter before it becomes
 * the base URL.
 */
internal fun apiPayRetrofitBuilder(
    apiPayEndpoint: String,
    apiClient: OkHttpClient,
    scope: Scope
): Retrofit {
    val url = RetrofitUrlAdapter().getAdaptedUrl(apiPayEndpoint)
    return Retrofit.Builder()
        .client(apiClient)
        .baseUrl(url)
        .addConverterFactory(JacksonConverterFactory.create())
        .build()
}

/**
 * Same steps as apiPayRetrofitBuilder, differing only in the endpoint passed in.
 */
internal fun payRetrofitBuilder(
    payEndpoint: String,
    apiClient: OkHttpClient,
    scope: Scope
): Retrofit {

    val url = RetrofitUrlAdapter().getAdaptedUrl(payEndpoint)
    return Retrofit.Builder()
        .client(apiClient)
        .baseUrl(url)
        .addConverterFactory(JacksonConverterFactory.create())
        .build()
}

/**
 * Retrofit.create returns a proxy that implements the given interface and performs its calls
 * through the builder's client and Jackson converter.
 */
internal fun balanceFillMethodsApi(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(BalanceFillMethodsNetworkDataSource::class.java)

internal fun servicePayMethodsApi(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(ServicePayMethodsNetworkDataSource::class.java)

internal fun cardPaymentApi(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(CardPaymentNetworkDataSource::class.java)

/**
 * Extension forms of the same create call, one per service interface.
 */
internal fun Retrofit.balanceFillApi() = create(BalanceFillNetworkDataSource::class.java)

internal fun Retrofit.paymentApiPay() = create(PaymentNetworkDataSource::class.java)

internal fun Retrofit.servicePayApi() = create(ServicePayApiService::class.java)

internal fun Retrofit.kaspiPaymentApi() = create(KaspiPaymentNetworkDataSource::class.java)

/**
 * The five strings come first; the last three constructor arguments are resolved from Koin by
 * parameter type, so each must be registered or the first resolution of the interceptor fails.
 */
internal fun Scope.paymentsApiInterceptor(
    appVersion: String,
    appPlatform: String,
    appKey: String,
    appId: String,
    appStore: String
) = PaymentsApiInterceptor(
    appVersion,
    appPlatform,
    appKey,
    appId,
    appStore,
    get(),
    get(),
    get()
)

/**
 * BODY level logs headers and full bodies of every request and response that passes through it.
 */
internal fun httpLoggingInterceptor() = HttpLoggingInterceptor().apply {
    level = HttpLoggingInterceptor.Level.BODY
}

/**
 * The !! turns a null result from getSharedPreferences into a NullPointerException at creation.
 */
internal fun inAppOrderLocalDataSource(application: Application) =
    InAppOrderLocalDataSource(
        application.getSharedPreferences(
            PAYMENT_SHARED_PREFERENCE,
            Context.MODE_PRIVATE
        )!!
    )

/**
 * Default lookups used by paymentsModule's parameters; each reads its property at resolution time,
 * not when the module is declared.
 */
private fun Scope.appVersion(): String = getProperty(APP_VERSION_KEY)

private fun Scope.appPlatform(): String = getProperty(APP_PLATFORM_KEY)

private fun Scope.apiPayEndpoint(): String = getProperty(API_PAY_ENDPOINT_PROPERTY)

private fun Scope.payEndpoint(): String = getProperty(PAY_ENDPOINT_PROPERTY)

private fun Scope.appKey(): String = getProperty(APP_KEY)

private fun Scope.appId(): String = getProperty(APP_ID)

private fun Scope.appStore(): String = getProperty(APP_STORE_KEY)

private fun Scope.apiUrl(): String = getProperty(API_ENDPOINT_PROPERTY)

/**
 * No JavaScript delegates unless the host app hands some in.
 */
@Suppress("UNUSED_PARAMETER")
private fun Scope.javaScriptDelegatesMap(
    activity: ComponentActivity,
    toolbarHandler: ToolbarHandler,
    deeplinkEventListener: DeeplinkEventListener
): Map<String, BaseJavaScriptEventDelegate> = emptyMap()

/**
 * Requires an Android context to have been registered with Koin.
 */
private fun Scope.packageName(): String = androidContext().packageName

/**
 * By default the "chucker" slot in apiClient is filled by the BODY-level logging interceptor
 * registered under LOGGING_INTERCEPTOR.
 */
private fun Scope.chuckerInterceptor(): Interceptor = get<HttpLoggingInterceptor>(named(LOGGING_INTERCEPTOR))
