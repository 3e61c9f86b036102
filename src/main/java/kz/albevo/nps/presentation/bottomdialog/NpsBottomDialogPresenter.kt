/*
 * Records that the bottom dialog was closed by updating the last answer time in
 * ShowNpsLogicRepository. This happens only when the constructor flag allows it.
 */
package kz.albevo.nps.presentation.bottomdialog

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.nps.domain.repository.ShowNpsLogicRepository

internal class NpsBottomDialogPresenter(
  private val showNpsLogicRepository: ShowNpsLogicRepository,
  private val shouldHandleClose: Boolean,
  private val ioContext: CoroutineContext = Dispatchers.IO
) {

  fun onCloseDialogClick(npsEvent: String?) {
    if (!shouldHandleClose) return

    // Runs in GlobalScope, so the update is not tied to the view's lifetime. ioContext defaults to
    // Dispatchers.IO and can be replaced.
    GlobalScope.launch(ioContext) {
      showNpsLogicRepository.updateLastAnswerTime(npsEvent)
    }
  }
}
