/*
 * Builds the credit calculator NPS presenter from a caller-supplied source and an event handler
 * resolved from the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorNpsViewPresenter
import uz.avtoelon.nps.analytics.domain.model.NpsSource

/**
 * Callers must pass an NpsSource as parameter zero when requesting this presenter.
 */
internal val CreditCalculatorNpsViewPresenterFactory: (Scope, ParametersHolder) -> CreditCalculatorNpsViewPresenter =
    { scope, inputs ->
        val source: NpsSource = inputs.elementAt(0, NpsSource::class)
        CreditCalculatorNpsViewPresenter(
            source = source,
            npsEventHandler = scope.get()
        )
    }
