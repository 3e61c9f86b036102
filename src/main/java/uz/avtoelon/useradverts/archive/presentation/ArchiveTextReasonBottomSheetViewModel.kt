/*
 * Turns the text typed into the archive reason sheet into a reason, reports it to analytics when
 * the text is non-empty, and then emits it so the sheet can close. The analytics send is launched
 * in viewModelScope and is not awaited, so closing never waits for it.
 */
package uz.avtoelon.useradverts.archive.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsFacade
import uz.avtoelon.useradverts.archive.data.ArchiveReasonsLocalDataSource
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData
import kotlin.coroutines.CoroutineContext

class ArchiveTextReasonBottomSheetViewModel(
    private val archiveAdvertData: ArchiveAdvertData?,
    private val archiveReasonsLocalDataSource: ArchiveReasonsLocalDataSource,
    private val advertArchiveAnalyticsFacade: AdvertArchiveAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    /**
     * Only onSendReasonClicked writes this; observers get the reason to return when the sheet
     * should close.
     */
    private val closeViewLiveData = MutableLiveData<ArchiveReasonData>()
    val cLoseViewLiveData: LiveData<ArchiveReasonData> = closeViewLiveData

    fun onSendReasonClicked(text: String) {
        val reason = archiveReasonsLocalDataSource.getOtherReason(text, text)
        // An empty text still closes the sheet with a reason, but sends no analytics event.
        if (text.isNotEmpty())
            sendResponseReasonQuestionAfterArchivingEvent(reason)
        // This is set with value, so the call must come on the main thread.
        this.closeViewLiveData.value = reason
    }

    private fun sendResponseReasonQuestionAfterArchivingEvent(reason: ArchiveReasonData) {
        // The send runs on ioContext, which defaults to Dispatchers.IO, and it is cancelled if the
        // ViewModel is cleared.
        viewModelScope.launch(ioContext) {
            // With no archiveAdvertData, the id becomes the string "null" and the other fields
            // become null; categoryId is never sent.
            advertArchiveAnalyticsFacade.sendResponseReasonQuestionAfterArchivingEvent(
                AdvertArchiveAnalyticsData(
                    archiveAdvertData?.advertId.toString(),
                    archiveAdvertData?.screen,
                    archiveAdvertData?.categoryName,
                    archiveAdvertData?.sectionName,
                    reason.reasonAlias
                )
            )
        }
    }

}
