/*
 * Supplies the saved-search NPS presenter: its source goes to the base presenter and is also
 * reported as the only local event parameter.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter

class FavoriteSearchNpsViewPresenter(
    private val source: NpsSource,
    npsEventHandler: NpsEventHandler
) : NpsViewPresenter(npsEventHandler, source) {

    override val eventParams get() = NpsEventHandler.NpsLocalEventParams(source)
}
