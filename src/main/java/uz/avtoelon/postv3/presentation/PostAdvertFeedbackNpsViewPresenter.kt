/*
 * Gives NpsViewPresenter event parameters that pair the NPS source with a category id. eventParams
 * is a getter, so every read builds a fresh NpsLocalEventParams, and a null categoryId is passed
 * through unchanged.
 */
package uz.avtoelon.postv3.presentation

import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter

class PostAdvertFeedbackNpsViewPresenter(
    private val source: NpsSource,
    private val categoryId: String?,
    npsEventHandler: NpsEventHandler
) : NpsViewPresenter(npsEventHandler, source) {

    override val eventParams: NpsEventHandler.NpsLocalEventParams get() = NpsEventHandler.NpsLocalEventParams(source, categoryId = categoryId)
}
