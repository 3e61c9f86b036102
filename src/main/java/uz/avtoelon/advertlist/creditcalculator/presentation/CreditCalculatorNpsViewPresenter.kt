/*
 * Supplies the NPS dialog with a presenter whose event parameters are rebuilt from the given
 * NpsSource each time they are read, passing that source and handler to NpsViewPresenter.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation

import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter

class CreditCalculatorNpsViewPresenter(
    private val source: NpsSource,
    npsEventHandler: NpsEventHandler
) : NpsViewPresenter(npsEventHandler, source) {

    override val eventParams get() = NpsEventHandler.NpsLocalEventParams(source)
}
