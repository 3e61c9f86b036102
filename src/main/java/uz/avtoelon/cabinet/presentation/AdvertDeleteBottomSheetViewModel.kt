/*
 * Sends one analytics event when the delete sheet is shown, using the data taken from the fragment
 * arguments. The coroutine runs on ioContext inside viewModelScope, so it is cancelled once the
 * view model is cleared.
 */
package uz.avtoelon.cabinet.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsFacade
import kotlin.coroutines.CoroutineContext

class AdvertDeleteBottomSheetViewModel(
    private val advertArchiveAnalyticsData: AdvertArchiveAnalyticsData?,
    private val archiveAnalyticsFacade: AdvertArchiveAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ViewModel() {

    fun onStart() {
        sendViewArchiveAdvertConfirmEvent()
    }

    private fun sendViewArchiveAdvertConfirmEvent() {
        // Null data means the arguments lacked a usable value, so the event is skipped.
        if (advertArchiveAnalyticsData == null) return

        viewModelScope.launch(ioContext) {
            archiveAnalyticsFacade.sendViewArchiveAdvertConfirmEvent(advertArchiveAnalyticsData)
        }
    }
}
