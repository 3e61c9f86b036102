package uz.torvilio.useradverts.archive.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.useradverts.archive.data.ArchiveReasonsLocalDataSource
import uz.torvilio.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonAnalyticsModel
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonData

/**
 * Вью модель на обработку клика на кнопку "отправить" на текстовом поле.
 */
class ArchiveTextReasonBottomSheetViewModel(
    private val archiveReasonsLocalDataSource: ArchiveReasonsLocalDataSource,
    private val analyticsHandler: CrossPlatformAnalyticsHandler
) : ViewModel() {

    /**
     * Живая дата для закрытия вью и отправки ПГ с введенным текстом в эту живую дату.
     */
    private val closeViewLiveData = MutableLiveData<ArchiveReasonData>()
    /**
     * The fragment observes this exact public name, so renaming it means changing the fragment
     * too.
     */
    val cLoseViewLiveData: LiveData<ArchiveReasonData> = closeViewLiveData

    /**
     * Клик на отправить введеный текст в ПГ.
     */
    fun onSendReasonClicked(
        text: String,
        archiveAdvertData: ArchiveAdvertData?
    ) {
        // The entered text is passed as both arguments, and empty text also produces a reason
        // object.
        val archiveReasonData = archiveReasonsLocalDataSource.getOtherReason(text, text)
        // The event is skipped for empty or whitespace-only text, and
        // the reason is published either way.
        if (text.isNotBlank()) {
            sendOnSuccessArchiveReasonEvent(archiveReasonData, archiveAdvertData)
        }
        closeViewLiveData.value = archiveReasonData
    }

    private fun sendOnSuccessArchiveReasonEvent(
        archiveReasonData: ArchiveReasonData,
        archiveAdvertData: ArchiveAdvertData?
    ) {
        // Same event name as in ArchiveReasonsBottomSheetViewModel, so typed and picked reasons
        // share one event.
        ArchiveReasonAnalyticsModel(archiveReasonData, archiveAdvertData).let { archiveReasonAnalyticsData ->
            analyticsHandler.sendEvent("response_question_after_archiving", archiveReasonAnalyticsData)
        }
    }
}
