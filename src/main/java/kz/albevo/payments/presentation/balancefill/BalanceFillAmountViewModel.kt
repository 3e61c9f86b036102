/*
 * View model of the balance fill amount screen, built with the current balance, the user id and
 * the payment method name. The payment amount is held in a BalanceFillMethodsRepository, which the
 * methods and web view models also take. The interactor, analytics logger, screen recorder and
 * success sheet router serve the rest of the flow, and coroutine contexts come from the provider.
 */
package kz.albevo.payments.presentation.balancefill

import androidx.lifecycle.ViewModel
import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.payments.domain.analytics.BalanceFillAnalyticsLogger
import kz.albevo.payments.domain.interactors.BalanceFillInteractor
import kz.albevo.payments.domain.repositories.BalanceFillMethodsRepository
import kz.albevo.payments.domain.repositories.PaymentAnalyticsDataRepository
import kz.albevo.payments.utils.CoroutineContextProvider

/**
 * Suppressed for the long-parameter-list check, since the constructor takes eleven parameters.
 */
@Suppress("LongParameterList")
class BalanceFillAmountViewModel(
    private val balanceFillMethodsRepository: BalanceFillMethodsRepository,
    private val balanceFillInteractor: BalanceFillInteractor,
    private val balanceFillAnalyticsLogger: BalanceFillAnalyticsLogger,
    private val screenRecorder: ScreenRecorder<AnalyticsScreen>,
    private val balanceFillSuccessBottomSheetFragmentRouter: BalanceFillSuccessBottomSheetFragmentRouter,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val paymentAnalyticsDataRepository: PaymentAnalyticsDataRepository,
    private val balance: Long,
    private val userId: Long,
    private val paymentMethod: String,
    private val credentialStorage: CredentialStorage
) : ViewModel()
