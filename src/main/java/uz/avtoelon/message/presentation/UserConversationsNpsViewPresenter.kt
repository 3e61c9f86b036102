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
     * This always returns params carrying the constructor's source, even though the return type
     * allows null.
     */
    override fun getEventParams(): NpsEventHandler.NpsLocalEventParams? {
        return NpsEventHandler.NpsLocalEventParams(
            source = source,
        )
    }
}
