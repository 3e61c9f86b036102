/*
 * Provides the payment analytics data repository as a DefaultPaymentAnalyticsDataRepository
 * created without any dependencies from the container.
 */
package uz.avtoelon.di

import kz.albevo.payments.data.repositories.DefaultPaymentAnalyticsDataRepository
import kz.albevo.payments.domain.repositories.PaymentAnalyticsDataRepository

import org.koin.core.definition.Definition

internal val PaymentAnalyticsDataRepositoryDefinition: Definition<PaymentAnalyticsDataRepository> = {
    DefaultPaymentAnalyticsDataRepository()
}
