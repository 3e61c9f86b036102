/*
 * Ties the shared NPS view presenter to one NpsSource, passing it to the base class; eventParams
 * is rebuilt on every read rather than stored.
 */
package uz.avtoelon.message.presentation

import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter

class UserConversationsNpsViewPresenter(
    private val source: NpsSource,
    npsEventHandler: NpsEventHandler
) : NpsViewPresenter(
    npsEventHandler = npsEventHandler,
    source = source
) {

    /**
     * This always returns params carrying the constructor's source.
     */
    override val eventParams: NpsEventHandler.NpsLocalEventParams
        get() = NpsEventHandler.NpsLocalEventParams(
            source = source,
        )
}
