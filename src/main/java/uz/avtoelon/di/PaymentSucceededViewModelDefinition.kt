/*
 * Tells Koin how to build the payment-success view model from two graph dependencies and two
 * values supplied by the caller.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.newpayment.presentation.success.PaymentSucceededViewModel
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededViewData

/**
 * The caller must pass parametersOf(data, source) in this order, because Koin hands destructured
 * parameters to the lambda by position.
 */
internal val paymentSucceededViewModelDefinition: Definition<PaymentSucceededViewModel> = { (data: PaymentSucceededViewData, source: MotivationSource) ->
    PaymentSucceededViewModel(
        get(),
        get(),
        data,
        source
    )
}
