package kz.albevo.npsavtoelon.presentation.bottomdialog

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.npsavtoelon.domain.repository.HMQuestionRepository

/**
 * Closing the dialog counts as an answer for the event, so the question waits out the answered
 * cool-down before it loads again.
 */
internal class NpsBottomDialogPresenter(
    private val hmQuestionRepository: HMQuestionRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO
) {

    fun onCloseDialogClick(npsEvent: String?) {
        // GlobalScope lets the update finish even if the dialog goes away.
        GlobalScope.launch(ioContext) {
            hmQuestionRepository.updateLastAnsweredTime(npsEvent)
        }
    }
}
