/*
 * Builds a Koin module for in-app billing. One BillingClientLifecycle singleton is created from
 * the application and a delegate, and is also exposed as InAppBillingClient. The pay-qualified
 * Retrofit yields the network data source, and a singleton repository is built from Koin-resolved
 * dependencies. The use case and executor are factories that draw on these bindings.
 */
package kz.albevo.in_app_payment.di

import kz.albevo.payments.data.network.InAppPurchaseNetworkDataSource
import kz.albevo.payments.data.repositories.DefaultInAppPurchaseRepository
import kz.albevo.payments.di.RETROFIT_PAY_REST_BUILDER
import kz.albevo.payments.domain.inapp.DefaultInAppPaymentExecutor
import kz.albevo.payments.domain.inapp.InAppPaymentExecutor
import kz.albevo.payments.domain.inapp.usecases.DefaultInAppProcessUseCase
import kz.albevo.payments.domain.inapp.usecases.InAppProcessUseCase
import kz.albevo.payments.domain.repositories.InAppPurchaseRepository
import kz.albevo.payments.presentation.billing.BillingClientDelegate
import kz.albevo.payments.presentation.billing.BillingClientLifecycle
import kz.albevo.payments.presentation.billing.InAppBillingClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * In-app (Google Play) payments. The order storage, error factory, payment amount and pay
 * Retrofit come from paymentsModule; the products from the host app.
 */
class PaymentMethodsModule {

    fun create(): Module = module {
        single { BillingClientLifecycle(androidApplication(), BillingClientDelegate(get())) }
        // Aliases the existing singleton rather than building a second one, so both types share
        // one billing client instance.
        single<InAppBillingClient> { get<BillingClientLifecycle>() }
        single {
            // Resolution fails unless a Retrofit under this qualifier is registered in another
            // loaded module.
            get<Retrofit>(named(RETROFIT_PAY_REST_BUILDER)).create(InAppPurchaseNetworkDataSource::class.java)
        }
        single<InAppPurchaseRepository> { DefaultInAppPurchaseRepository(get(), get(), get()) }
        // Factory, so every injection gets a fresh instance while its dependencies stay shared
        // singletons.
        factory<InAppProcessUseCase> { DefaultInAppProcessUseCase(get(), get(), get()) }
        factory<InAppPaymentExecutor> { DefaultInAppPaymentExecutor(get(), get()) }
    }
}
