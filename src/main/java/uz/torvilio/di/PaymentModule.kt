/*
 * Declares Koin modules that build the payment screens' dependencies: a web payment router, an
 * in-app top-up view model, and an API pay gate client. The client runs on a network manager
 * registered under a named qualifier, and the lookup in the client definition must use the same
 * name to reach it. Factories give a fresh instance on each injection, while singles are shared.
 */
package uz.torvilio.di

import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.interceptor.InstallationInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.data.pay.AvtoelonPayGateClient
import uz.torvilio.data.pay.DefaultAvtoelonPayGateClient
import uz.torvilio.payment.PaymentRouter
import uz.torvilio.payment.analytics.PaymentTypeToAnalyticsNameMapper
import uz.torvilio.payment.domain.PaymentAppliedDataSource
import uz.torvilio.payment.inapp.TopUpInAppViewModel
import uz.torvilio.payment.presentation.PaidServiceIconProvider
import uz.torvilio.payment.web.PaymentWebRouter
import uz.torvilio.util.AppNoXAuthHeaderInterceptor
import uz.torvilio.util.XAuthTokenHeaderInterceptor

private const val PAYMENT_SHARED_PREFERENCE = "payment_shared_preference"
private const val API_PAY_NETWORK_MANAGER = "api_pay_network_manager"
private const val PAYMENT = "pay/mobile"
/**
 * The app can set this Koin property to point payments at another base URL; when it is absent, the
 * default below applies.
 */
const val API_PAY_ENDPOINT_PROPERTY = "api_pay_endpoint_property"
const val DEFAULT_API_PAY_ENDPOINT = "https://api.autoads.example/$PAYMENT"

val paymentWebModule = module {

    //web payment
    factory { PaymentWebRouter(androidApplication()) }
}

val paymentInAppModule = module {

    factory { PaymentRouter() }

    factory {
        // Being a factory, every resolution creates a separate view model, and each of its six
        // dependencies must already be defined in some loaded module.
        TopUpInAppViewModel(
            inAppPurchaseRepository = get(),
            userRepository = get(),
            analytics = get(),
            inAppBillingClient = get(),
            inAppPaymentExecutor = get(),
            connectionStatusProvider = get()
        )
    }

    //payment
    single(named(API_PAY_NETWORK_MANAGER)) {
        // The base URL comes from the Koin property if present, otherwise from the default
        // endpoint, which ends in the pay/mobile path.
        NetworkManagerBuilder(
            baseUrl = getProperty(API_PAY_ENDPOINT_PROPERTY, DEFAULT_API_PAY_ENDPOINT),
            okHttpClient = get()
        )
            .addNetworkInterceptor(InstallationInterceptor(InstallationId.getInstance()))
            .addNetworkInterceptor(ApiCredentialsInterceptor(get()))
            .addNetworkInterceptor(AuthorizedUserInterceptor())
            .addInterceptor(AppNoXAuthHeaderInterceptor())
            .addInterceptor(XAuthTokenHeaderInterceptor(get()))
            .build()
    }

    // Without the qualifier, Koin would look for an unnamed network manager instead of the one
    // configured with the pay endpoint and headers.
    single<AvtoelonPayGateClient> { DefaultAvtoelonPayGateClient(networkManager = get(qualifier = named(API_PAY_NETWORK_MANAGER))) }

    factory { PaymentTypeToAnalyticsNameMapper() }

    factory { PaidServiceIconProvider() }

    // One instance is shared by all injectors, so any state it holds is visible app-wide.
    single { PaymentAppliedDataSource() }
}
