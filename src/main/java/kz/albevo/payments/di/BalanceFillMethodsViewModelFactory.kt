/*
 * Koin factory for BalanceFillMethodsViewModel. It takes two positional arguments from the caller,
 * the balance-fill method data and a SavedStateHandle, and resolves every other collaborator from
 * the scope. It then passes everything to the constructor by name. Credentials are read from
 * CredentialStorage once, while the view model is being built, so the view model gets the value
 * read() returned rather than the storage itself.
 */
package kz.albevo.payments.di

import androidx.lifecycle.SavedStateHandle
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.payments.domain.analytics.BalanceFillAnalyticsLogger
import kz.albevo.payments.domain.analytics.PaymentMethodAnalyticsLogger
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.inapp.InAppPaymentExecutor
import kz.albevo.payments.domain.paymentmethods.models.BalanceFillMethodData
import kz.albevo.payments.domain.paymentmethods.usecases.LoadBalanceFillMethodsUseCase
import kz.albevo.payments.domain.paymentmethods.usecases.MakePaymentUseCase
import kz.albevo.payments.domain.repositories.BalanceFillMethodsRepository
import kz.albevo.payments.domain.repositories.InAppPurchaseRepository
import kz.albevo.payments.domain.repositories.KaspiPaymentRepository
import kz.albevo.payments.domain.repositories.PaymentAnalyticsDataRepository
import kz.albevo.payments.presentation.balancefill.BalanceFillSuccessBottomSheetFragmentRouter
import kz.albevo.payments.presentation.billing.InAppBillingClient
import kz.albevo.payments.presentation.inapp.InAppPaymentExecutorDataFactory
import kz.albevo.payments.presentation.paymentmethods.BalanceFillMethodsViewModel
import kz.albevo.payments.presentation.paymentmethods.mappers.PaymentMethodViewDataMapper
import kz.albevo.payments.utils.CoroutineContextProvider
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceFillMethodsViewModelFactory : Function2<Scope, ParametersHolder, BalanceFillMethodsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): BalanceFillMethodsViewModel {
        // Parameter order is a contract with the caller: index 0 must hold the
        // BalanceFillMethodData and index 1 the SavedStateHandle. Koin's elementAt throws when the
        // caller passed fewer arguments than the index asks for.
        val balanceFillMethodData = params.elementAt<BalanceFillMethodData>(0, BalanceFillMethodData::class)
        // Taken from the parameters, not the scope, so each view model receives the handle its own
        // caller supplies.
        val savedStateHandle = params.elementAt<SavedStateHandle>(1, SavedStateHandle::class)

        // Each dependency below is resolved eagerly every time the factory runs. If any one of
        // them has no definition, Koin throws and the view model is never created.
        val balanceFillAnalyticsLogger = scope.get<BalanceFillAnalyticsLogger>()
        val paymentMethodAnalyticsLogger = scope.get<PaymentMethodAnalyticsLogger>()
        val loadBalanceFillMethodsUseCase = scope.get<LoadBalanceFillMethodsUseCase>()
        val balanceFillMethodsRepository = scope.get<BalanceFillMethodsRepository>()
        val inAppPurchaseRepository = scope.get<InAppPurchaseRepository>()
        val inAppBillingClient = scope.get<InAppBillingClient>()
        val balanceFillSuccessBottomSheetFragmentRouter = scope.get<BalanceFillSuccessBottomSheetFragmentRouter>()
        val makePaymentUseCase = scope.get<MakePaymentUseCase>()
        val coroutineContextProvider = scope.get<CoroutineContextProvider>()
        // read() runs once per view-model creation. Whatever it returns at that moment is what the
        // view model keeps as its credential.
        val credential = scope.get<CredentialStorage>().read()
        val kaspiPaymentRepository = scope.get<KaspiPaymentRepository>()
        val resourceManager = scope.get<ResourceManager>()
        val networkFailureExceptionFactory = scope.get<NetworkFailureExceptionFactory>()
        val fetcher = scope.get<Fetcher>()
        val paymentAnalyticsDataRepository = scope.get<PaymentAnalyticsDataRepository>()
        val inAppPaymentExecutor = scope.get<InAppPaymentExecutor>()
        val inAppPaymentExecutorDataFactory = scope.get<InAppPaymentExecutorDataFactory>()
        val connectionStatusProvider = scope.get<ConnectionStatusProvider>()
        val paymentMethodViewDataMapper = scope.get<PaymentMethodViewDataMapper>()

        // Named arguments keep the mapping unambiguous even though the order here differs from the
        // resolution order above. For example, balanceFillMethodData was read first but is passed
        // fourth.
        return BalanceFillMethodsViewModel(
            savedStateHandle = savedStateHandle,
            balanceFillAnalyticsLogger = balanceFillAnalyticsLogger,
            paymentMethodAnalyticsLogger = paymentMethodAnalyticsLogger,
            balanceFillMethodData = balanceFillMethodData,
            balanceFillMethodsRepository = balanceFillMethodsRepository,
            inAppPurchaseRepository = inAppPurchaseRepository,
            inAppBillingClient = inAppBillingClient,
            balanceFillSuccessBottomSheetFragmentRouter = balanceFillSuccessBottomSheetFragmentRouter,
            loadBalanceFillMethodsUseCase = loadBalanceFillMethodsUseCase,
            makePaymentUseCase = makePaymentUseCase,
            credential = credential,
            coroutineContextProvider = coroutineContextProvider,
            kaspiPaymentRepository = kaspiPaymentRepository,
            resourceManager = resourceManager,
            networkFailureExceptionFactory = networkFailureExceptionFactory,
            fetcher = fetcher,
            paymentAnalyticsDataRepository = paymentAnalyticsDataRepository,
            inAppPaymentExecutor = inAppPaymentExecutor,
            inAppPaymentExecutorDataFactory = inAppPaymentExecutorDataFactory,
            connectionStatusProvider = connectionStatusProvider,
            paymentMethodViewDataMapper = paymentMethodViewDataMapper
        )
    }
}
