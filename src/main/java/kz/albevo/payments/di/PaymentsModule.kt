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
import org.koin.android.ext.koin.androidApplication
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
 * This is in seconds and is applied only to connectTimeout. Read and write timeouts keep OkHttp's
 * defaults.
 */
private const val PAYMENT_CONNECTION_TIMEOUT = 30L
const val API_ENDPOINT_PROPERTY = "api_endpoint_property"
const val API_PAY_ENDPOINT_PROPERTY = "api_pay_endpoint_property"
const val APP_KEY = "app_key"
const val APP_VERSION_KEY = "app_version_key"
const val APP_PLATFORM_KEY = "app_platform_key"
const val PAY_ENDPOINT_PROPERTY = "pay_endpoint_property"

const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"

private const val API_INTERCEPTOR = "api_interceptor"
private const val LOGGING_INTERCEPTOR = "logging_interceptor"
/**
 * Every Retrofit and OkHttp definition here is named, so an unqualified get<Retrofit>() finds no
 * match. Each API must ask for its builder by qualifier.
 */
private const val RETROFIT_API_CLIENT = "retrofit_api_client"
private const val RETROFIT_API_REST_BUILDER = "retrofit_api_rest_builder"
private const val RETROFIT_API_PAY_REST_BUILDER = "retrofit_api_pay_rest_builder"
/**
 * This is public so that other modules can resolve the pay Retrofit by the same qualifier. The
 * other qualifiers stay private to this file.
 */
const val RETROFIT_PAY_REST_BUILDER = "retrofit_pay_rest_builder"

const val APP_ID = "app_id"
const val APP_STORE_KEY = "app_store_key"

private const val PAYMENT_SHARED_PREFERENCE = "payment_shared_preference"

/**
 * Every default can be replaced per host app, and each lambda is evaluated inside the Koin scope
 * at resolution time, not when the module is built.
 */
@Suppress("LongParameterList")
fun paymentsModule(
    appVersion: Scope.() -> String = ::appVersion,
    appPlatform: Scope.() -> String = ::appPlatform,
    apiPayEndpoint: Scope.() -> String = ::apiPayEndpoint,
    payEndpoint: Scope.() -> String = ::payEndpoint,
    appKey: Scope.() -> String = ::appKey,
    appId: Scope.() -> String = ::appId,
    appStore: Scope.() -> String = ::appStore,
    apiUrl: Scope.() -> String = ::apiUrl,
    javaScriptDelegatesMap: Scope.(
        ComponentActivity,
        ToolbarHandler,
        DeeplinkEventListener
    ) -> Map<String, BaseJavaScriptEventDelegate> = ::javaScriptDelegatesMap,
    packageName: Scope.() -> String = ::packageName,
    reportSenderInterceptor: Scope.() -> ReportSenderInterceptor? = ::reportSenderInterceptor,
    chuckerInterceptor: Scope.() -> Interceptor = ::chuckerInterceptor,
    initBalanceFillAmountListener: Scope.() -> BalanceFillAmountListener = ::initBalanceFillAmountListener
) = module {

    factory { initBalanceFillAmountListener() }

    viewModel { balanceFillMethodsViewModel() }

    viewModel { balanceFillAmountViewModel() }

    viewModel { balanceFillSuccessBottomSheetViewModel() }

    viewModel { paymentWebViewModel() }

    viewModel { servicePayMethodsViewModel() }

    single { coroutineContextProvider() }

    single { networkFailureExceptionFactory() }

    single { balanceFillRepository() }

    single { balanceFillInteractor() }

    single { balanceFillMethodsRepository() }

    single { servicePayMethodsRepository() }

    single { cardPaymentRepository() }

    single { loadBalanceFillMethodsUseCase() }

    single { loadServicePayMethodsUseCase() }

    single { makePaymentUseCase() }

    single { balanceFillMethodsApi(get(named(RETROFIT_API_REST_BUILDER))) }

    single { servicePayMethodsApi(get(named(RETROFIT_API_REST_BUILDER))) }

    single { cardPaymentApi(get(named(RETROFIT_API_REST_BUILDER))) }

    single { balanceFillApi(get(named(RETROFIT_API_REST_BUILDER))) }

    single { balanceFillAnalyticsLogger() }

    single { inAppOrderLocalDataSource(androidApplication()) }

    single { balanceFillIntentAction() }

    single<BalanceFillSuccessBottomSheetFragmentRouter> { balanceFillSuccessBottomSheetRouter() }

    // As a factory, this returns a new router on every injection. The success router above is a
    // single and is shared.
    factory<PaymentMethodsBottomSheetFragmentRouter> { paymentMethodsBottomSheetRouter() }

    single(named(LOGGING_INTERCEPTOR)) { httpLoggingInterceptor() }

    single<Interceptor>(named(API_INTERCEPTOR)) {
        // App values are read once, when this singleton is first resolved. Later changes to them
        // don't reach requests. The three trailing scope.get() calls resolve by constructor
        // parameter type, so those types must be defined in a loaded module before the first API
        // call.
        paymentsApiInterceptor(this, appVersion(), appPlatform(), appKey(), appId(), appStore())
    }

    // One client backs all three Retrofit instances, so they share its interceptors, timeout and
    // connection pool.
    single(named(RETROFIT_API_CLIENT)) {
        apiClient(reportSenderInterceptor(), chuckerInterceptor())
    }

    single(named(RETROFIT_API_REST_BUILDER)) {
        apiRetrofitBuilder(get(named(RETROFIT_API_CLIENT)), apiUrl())
    }

    single(named(RETROFIT_API_PAY_REST_BUILDER)) {
        apiPayRetrofitBuilder(apiPayEndpoint(), get(named(RETROFIT_API_CLIENT)), this)
    }

    single(named(RETROFIT_PAY_REST_BUILDER)) {
        payRetrofitBuilder(payEndpoint(), get(named(RETROFIT_API_CLIENT)), this)
    }

    single { onOpenBalanceFillActionDelegate() }

    single { paymentServiceRepository() }

    single { paymentApiPay(get(named(RETROFIT_API_PAY_REST_BUILDER))) }

    single { servicePayApi(get(named(RETROFIT_API_PAY_REST_BUILDER))) }

    // The Kaspi API uses the main API base URL, not either pay endpoint.
    single { kaspiPaymentApi(get(named(RETROFIT_API_REST_BUILDER))) }

    factory { kaspiPaymentRepository() }

    factory { authenticateRequestDialog() }

    factory { paymentMethodsTypeFormatter() }

    factory { paymentCardClient() }

    factory { paymentMethodAnalyticsLogger() }

    // The delegate map function is passed uninvoked because it needs an activity, toolbar handler
    // and deeplink listener that exist only at the call site.
    factory { paymentWebViewJavaScriptCallBack(javaScriptDelegatesMap) }

    factory { paymentEventMapper() }

    factory { inAppPaymentExecutorDataFactory() }

    factory { servicePayUseCase() }

    factory { servicePayRepository() }

    factory { servicePayDataSource() }

    factory { paymentMethodViewDataMapper(packageName) }
}

private fun Scope.apiClient(
    reportSenderInterceptor: Interceptor?,
    chuckerInterceptor: Interceptor
) = OkHttpClient.Builder().apply {
    connectTimeout(PAYMENT_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
    // The API interceptor is added before the report sender, so the report sender sees requests
    // that already carry the headers added here. A null report sender is skipped, and the client
    // is built with only the API interceptor.
    addInterceptor(get<Interceptor>(named(API_INTERCEPTOR)))
    reportSenderInterceptor?.let { addInterceptor(it) }
}.build()

/**
 * Retrofit requires the base URL to end with "/" and throws IllegalArgumentException otherwise.
 * Unlike the pay endpoints, apiUrl isn't passed through RetrofitUrlAdapter, so it must already be
 * a valid base URL.
 */
private fun apiRetrofitBuilder(apiClient: OkHttpClient, apiUrl: String) =
    Retrofit.Builder()
        .client(apiClient)
        .baseUrl(apiUrl)
        .addConverterFactory(JacksonConverterFactory.create())
        .build()

private fun apiPayRetrofitBuilder(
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

private fun payRetrofitBuilder(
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

private fun balanceFillMethodsApi(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(BalanceFillMethodsNetworkDataSource::class.java)

private fun servicePayMethodsApi(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(ServicePayMethodsNetworkDataSource::class.java)

private fun cardPaymentApi(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(CardPaymentNetworkDataSource::class.java)

private fun balanceFillApi(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(BalanceFillNetworkDataSource::class.java)

private fun paymentApiPay(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(PaymentNetworkDataSource::class.java)

private fun servicePayApi(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(ServicePayApiService::class.java)

private fun kaspiPaymentApi(apiRetrofitBuilder: Retrofit) =
    apiRetrofitBuilder.create(KaspiPaymentNetworkDataSource::class.java)

private fun paymentsApiInterceptor(
    scope: Scope,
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
    scope.get(),
    scope.get(),
    scope.get()
)

private fun httpLoggingInterceptor() = HttpLoggingInterceptor().apply {
    // BODY logs headers and full request and response bodies for any client this interceptor is
    // added to.
    level = HttpLoggingInterceptor.Level.BODY
}

/**
 * Preferences with the same name map to one file per process. Any other reader of this name shares
 * the stored orders.
 */
private fun inAppOrderLocalDataSource(application: Application) =
    InAppOrderLocalDataSource(
        application.getSharedPreferences(
            PAYMENT_SHARED_PREFERENCE,
            Context.MODE_PRIVATE
        )!!
    )
