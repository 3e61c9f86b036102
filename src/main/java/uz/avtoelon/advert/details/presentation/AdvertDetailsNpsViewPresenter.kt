/*
 * Extends the Nps view presenter with advert context. The source passed to the base class is also
 * kept here and, with the advert id and listing source, forms the event parameters.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter

class AdvertDetailsNpsViewPresenter(
    private val source: NpsSource,
    private val advertId: String?,
    private val listingSource: String?,
    npsEventHandler: NpsEventHandler
) : NpsViewPresenter(npsEventHandler, source) {

    /**
     * This is a getter, so each read builds a new params object, and a null id or listing source
     * passes through unchanged.
     */
    override val eventParams: NpsEventHandler.NpsLocalEventParams get() {
        return NpsEventHandler.NpsLocalEventParams(
            source = source,
            advertId = advertId,
            listingSource = listingSource
        )
    }
}
