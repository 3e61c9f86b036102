/*
 * Supplies NPS event parameters for advert list dialogs. The source goes to the base presenter,
 * and each read of eventParams builds fresh params from the source and category id.
 */
package uz.avtoelon.advertlist

import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter

class AdvertListNpsViewPresenter(
        private val source: NpsSource,
        private val categoryId: String?,
        npsEventHandler: NpsEventHandler
) : NpsViewPresenter(npsEventHandler, source) {
    override val eventParams: NpsEventHandler.NpsLocalEventParams
        get() = NpsEventHandler.NpsLocalEventParams(source = source, categoryId = categoryId)
}
