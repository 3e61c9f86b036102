/*
 * View model for choosing how to pay for a paid service. It takes its payment state from the
 * payment service repository, loads methods through the load use case and maps them for display,
 * and pays by Kaspi through its repository. Events such as the Kaspi method open event go through
 * the analytics logger.
 */
package kz.albevo.payments.servicepay.presentation

import androidx.lifecycle.ViewModel
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.fetcher.Fetcher
import kz.albevo.payments.domain.analytics.PaymentMethodAnalyticsLogger
import kz.albevo.payments.domain.paymentmethods.usecases.LoadServicePayMethodsUseCase
import kz.albevo.payments.domain.repositories.KaspiPaymentRepository
import kz.albevo.payments.presentation.paymentmethods.mappers.PaymentMethodViewDataMapper
import kz.albevo.payments.servicepay.data.DefaultPaymentServiceRepository
import kz.albevo.payments.utils.CoroutineContextProvider

/**
 * Suppressed for the long-parameter-list check, since the constructor takes eight dependencies.
 */
@Suppress("LongParameterList")
class ServicePayMethodsViewModel(
    private val servicePayRepository: DefaultPaymentServiceRepository,
    private val kaspiPaymentRepository: KaspiPaymentRepository,
    private val loadServicePayMethodsUseCase: LoadServicePayMethodsUseCase,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val analyticsLogger: PaymentMethodAnalyticsLogger,
    private val credentialStorage: CredentialStorage,
    private val fetcher: Fetcher,
    private val paymentMethodViewDataMapper: PaymentMethodViewDataMapper
) : ViewModel()
