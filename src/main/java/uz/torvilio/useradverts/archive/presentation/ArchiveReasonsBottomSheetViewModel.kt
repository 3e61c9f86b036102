/*
 * Holds the list of archive reasons and the reason the user picked, and exposes both as read-only
 * LiveData. onStart fills the list from the local data source. onReasonClicked publishes the
 * picked reason to chosenArchiveReasonLiveData. Before it does, it sends an analytics event, but
 * only for SIMPLE reasons.
 */
package uz.torvilio.useradverts.archive.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.useradverts.archive.data.ArchiveReasonsLocalDataSource
import uz.torvilio.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonAnalyticsModel
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonData
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonType

/**
 * Вью-модель на загрузку причин для архивации объявления.
 */
class ArchiveReasonsBottomSheetViewModel(
    private val archiveReasonsLocalDataSource: ArchiveReasonsLocalDataSource,
    private val analyticsHandler: CrossPlatformAnalyticsHandler
) : ViewModel() {

    /**
     * Списко PG - популярных причин перемещения в архив.
     */
    private val archiveReasonsMutableLiveData = MutableLiveData<List<ArchiveReasonData>>()
    val archiveReasonsLiveData: LiveData<List<ArchiveReasonData>> = archiveReasonsMutableLiveData

    /**
     * Выбранная в фрагменте причина.
     */
    private val chosenArchiveReasonMutableLiveData = MutableLiveData<ArchiveReasonData>()
    val chosenArchiveReasonLiveData: LiveData<ArchiveReasonData> = chosenArchiveReasonMutableLiveData

    /**
     * Начало работы фрагмента.
     */
    fun onStart() {
        // Each call reloads the list and replaces the previous value, and setting value must
        // happen on the main thread.
        archiveReasonsMutableLiveData.value = archiveReasonsLocalDataSource.getReasons()
    }

    /**
     * Когда нажали на ПГ.
     */
    fun onReasonClicked(
        archiveAdvertData: ArchiveAdvertData?,
        archiveReasonData: ArchiveReasonData
    ) {
        // Other reason types get no event from this method but are still published below.
        if (archiveReasonData.archiveReasonType == ArchiveReasonType.SIMPLE) {
            sendOnSuccessArchiveReasonEvent(archiveAdvertData, archiveReasonData)
        }
        // This is set after the event, so observers react only once analytics has been sent for a
        // SIMPLE reason.
        chosenArchiveReasonMutableLiveData.value = archiveReasonData
    }

    private fun sendOnSuccessArchiveReasonEvent(
        archiveAdvertData: ArchiveAdvertData?,
        archiveReasonData: ArchiveReasonData
    ) {
        // The payload pairs the reason with the advert data, which may be null, under the same
        // event name that the text-reason view model uses.
        ArchiveReasonAnalyticsModel(archiveReasonData, archiveAdvertData).let { archiveReasonAnalyticsData ->
            analyticsHandler.sendEvent("response_question_after_archiving", archiveReasonAnalyticsData)
        }
    }
}
