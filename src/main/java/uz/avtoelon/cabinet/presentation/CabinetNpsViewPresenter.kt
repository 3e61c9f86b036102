package uz.avtoelon.cabinet.presentation

import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter

/**
 * Cabinet survey events carry the source and, when the survey concerns an advert, its id as
 * origin.
 */
class CabinetNpsViewPresenter(
    private val source: NpsSource,
    private val origin: String?,
    eventHandler: NpsEventHandler
) : NpsViewPresenter(eventHandler, source) {

    override val eventParams: NpsEventHandler.NpsLocalEventParams
        get() = NpsEventHandler.NpsLocalEventParams(source = source, advertId = origin)
}
