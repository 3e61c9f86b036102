/*
 * Gives Koin a no-argument constructor call for PaymentWebActionEventMapper.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition
import uz.avtoelon.newpayment.data.mapper.PaymentWebActionEventMapper

internal val paymentWebActionEventMapperDefinition: Definition<PaymentWebActionEventMapper> = { PaymentWebActionEventMapper() }
