/*
 * Builds the JavaScript callback for the credit calculator web view from three pieces: a
 * caller-supplied event listener, an object mapper resolved from the Koin scope and a new
 * action-event mapper.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.advertlist.creditcalculator.domain.mapper.CreditCalculatorWebViewActionEventMapper
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewJsCallback
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewJsEventListener

/**
 * The listener must be passed as parameter zero, and each callback gets its own action-event
 * mapper instead of one resolved from the scope.
 */
internal val CreditCalculatorWebViewJsCallbackFactory: (Scope, ParametersHolder) -> CreditCalculatorWebViewJsCallback =
    { scope, inputs ->
        val listener: CreditCalculatorWebViewJsEventListener =
            inputs.elementAt(0, CreditCalculatorWebViewJsEventListener::class)

        CreditCalculatorWebViewJsCallback(
            objectMapper = scope.get(),
            webEventListener = listener,
            creditCalculatorWebViewActionEventMapper = CreditCalculatorWebViewActionEventMapper()
        )
    }
