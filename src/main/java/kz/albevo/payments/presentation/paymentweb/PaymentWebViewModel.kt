/*
 * View model of the payment web page for one order, built with the order id and an IIN. It reads
 * the payment amount from the balance fill methods repository and the paid-service state from the
 * payment service repository. It also holds the success sheet router, analytics facade, screen
 * recorder, locale, resources and credential storage.
 */
package kz.albevo.payments.presentation.paymentweb

import androidx.lifecycle.ViewModel
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.payments.domain.repositories.BalanceFillMethodsRepository
import kz.albevo.payments.presentation.balancefill.BalanceFillSuccessBottomSheetFragmentRouter
import kz.albevo.payments.servicepay.data.DefaultPaymentServiceRepository
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * Suppressed for the long-parameter-list check, since the constructor takes ten parameters.
 */
@Suppress("LongParameterList")
class PaymentWebViewModel(
    private val orderId: Long,
    private val iin: String,
    private val balanceFillMethodsRepository: BalanceFillMethodsRepository,
    private val paymentServiceRepository: DefaultPaymentServiceRepository,
    private val credentialStorage: CredentialStorage,
    private val localeRepository: LocaleRepository,
    private val balanceFillSuccessBottomSheetFragmentRouter: BalanceFillSuccessBottomSheetFragmentRouter,
    private val analyticsFacade: AnalyticsFacade,
    private val screenRecorder: ScreenRecorder<AnalyticsScreen>,
    private val resourceManager: ResourceManager
) : ViewModel()
