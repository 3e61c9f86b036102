/*
 * View model for choosing how to fill the balance. Methods are loaded through the load use case
 * and mapped for display. Card payment goes through the make payment use case, and Kaspi payment
 * through its repository. In-app payment runs through the executor, its data factory and the
 * billing client, with the current order kept in the in-app purchase repository. The payment
 * amount is held in a BalanceFillMethodsRepository, which the amount and web view models also
 * take. The credential may be null.
 */
package kz.albevo.payments.presentation.paymentmethods

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kz.albevo.authentication.domain.model.Credential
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
import kz.albevo.payments.presentation.paymentmethods.mappers.PaymentMethodViewDataMapper
import kz.albevo.payments.utils.CoroutineContextProvider
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * Suppressed for the long-parameter-list check, since the constructor takes twenty-one
 * dependencies.
 */
@Suppress("LongParameterList")
class BalanceFillMethodsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val balanceFillAnalyticsLogger: BalanceFillAnalyticsLogger,
    private val paymentMethodAnalyticsLogger: PaymentMethodAnalyticsLogger,
    private val balanceFillMethodData: BalanceFillMethodData,
    private val balanceFillMethodsRepository: BalanceFillMethodsRepository,
    private val inAppPurchaseRepository: InAppPurchaseRepository,
    private val inAppBillingClient: InAppBillingClient,
    private val balanceFillSuccessBottomSheetFragmentRouter: BalanceFillSuccessBottomSheetFragmentRouter,
    private val loadBalanceFillMethodsUseCase: LoadBalanceFillMethodsUseCase,
    private val makePaymentUseCase: MakePaymentUseCase,
    private val credential: Credential?,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val kaspiPaymentRepository: KaspiPaymentRepository,
    private val resourceManager: ResourceManager,
    private val networkFailureExceptionFactory: NetworkFailureExceptionFactory,
    private val fetcher: Fetcher,
    private val paymentAnalyticsDataRepository: PaymentAnalyticsDataRepository,
    private val inAppPaymentExecutor: InAppPaymentExecutor,
    private val inAppPaymentExecutorDataFactory: InAppPaymentExecutorDataFactory,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val paymentMethodViewDataMapper: PaymentMethodViewDataMapper
) : ViewModel()
