/*
 * ViewModel behind a bottom sheet that asks why an advert was archived. onStart publishes the
 * locally stored reason list and fires a "view" analytics event. onReasonClicked posts Loading,
 * then switches to ioContext; for SIMPLE reasons only, it sends the reason and a "response"
 * analytics event. It then posts Success with the clicked reason. The reason list and the send
 * state each reach the UI through their own LiveData.
 */
package uz.avtoelon.useradverts.archive.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsData
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsFacade
import uz.avtoelon.useradverts.archive.data.ArchiveReasonsLocalDataSource
import uz.avtoelon.useradverts.archive.domain.SendArchiveReasonRepository
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonType
import uz.avtoelon.useradverts.archive.presentation.model.SendArchiveReasonState
import kotlin.coroutines.CoroutineContext

/**
 * archiveAdvertData may be null, which disables sending but not analytics. uiContext and ioContext
 * default to Main and IO and can be swapped, for example for test dispatchers.
 */
class ArchiveReasonsBottomSheetViewModel(
    private val archiveAdvertData: ArchiveAdvertData?,
    private val archiveReasonsLocalDataSource: ArchiveReasonsLocalDataSource,
    private val sendArchiveReasonRepository: SendArchiveReasonRepository,
    private val advertArchiveAnalyticsFacade: AdvertArchiveAnalyticsFacade,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    private val _archiveReasonsLiveData = MutableLiveData<List<ArchiveReasonData>>()
    val archiveReasonsLiveData: LiveData<List<ArchiveReasonData>>
        get() = _archiveReasonsLiveData

    private val _sendArchiveReasonStateLiveData = MutableLiveData<SendArchiveReasonState>()
    val sendArchiveReasonStateLiveData: LiveData<SendArchiveReasonState>
        get() = _sendArchiveReasonStateLiveData

    /**
     * Nothing guards repeat calls, so each call re-posts the list and sends another view event.
     */
    fun onStart() {
        _archiveReasonsLiveData.value = archiveReasonsLocalDataSource.reasons
        sendViewReasonQuestionAfterArchivingEvent()
    }

    fun onReasonClicked(archiveReasonData: ArchiveReasonData) {
        // The handler swallows every exception. If sending or analytics throws, Success is never
        // posted and the last state stays Loading.
        viewModelScope.launch(uiContext + CoroutineExceptionHandler { _, _ -> }) {
            _sendArchiveReasonStateLiveData.value = SendArchiveReasonState.Loading
            withContext(ioContext) {
                // Only simple reasons are sent right away
                if (archiveReasonData.archiveReasonType == ArchiveReasonType.SIMPLE) {
                    sendReason(archiveReasonData)
                    sendResponseReasonQuestionAfterArchivingEvent(archiveReasonData)
                }
            }
            // Success is posted for every reason type, including non-SIMPLE ones where nothing was
            // sent, so the UI must decide the next step from the carried reason.
            _sendArchiveReasonStateLiveData.value = SendArchiveReasonState.Success(archiveReasonData)
        }
    }

    private fun sendReason(archiveReasonData: ArchiveReasonData) {
        // If either value is null, nothing is sent, and the caller still reports Success.
        if (archiveAdvertData != null && archiveReasonData.reasonAlias != null) {
            sendArchiveReasonRepository.sendReason(
                advertId = archiveAdvertData.advertId,
                reason = archiveReasonData.reasonAlias
            )
        }
    }

    private fun sendViewReasonQuestionAfterArchivingEvent() {
        // Fire-and-forget: onStart does not wait for this launch.
        viewModelScope.launch(ioContext) {
            advertArchiveAnalyticsFacade.sendViewReasonQuestionAfterArchivingEvent(
                AdvertArchiveAnalyticsData(
                    advertId = archiveAdvertData?.advertId.toString(),
                    screen = archiveAdvertData?.screen,
                    categoryName = archiveAdvertData?.categoryName,
                    sectionName = archiveAdvertData?.sectionName
                )
            )
        }
    }

    /**
     * This runs on ioContext, because it is only called inside onReasonClicked's withContext after
     * sendReason returns.
     */
    private fun sendResponseReasonQuestionAfterArchivingEvent(archiveReasonData: ArchiveReasonData) {
        advertArchiveAnalyticsFacade.sendResponseReasonQuestionAfterArchivingEvent(
            AdvertArchiveAnalyticsData(
                advertId = archiveAdvertData?.advertId.toString(),
                screen = archiveAdvertData?.screen,
                categoryName = archiveAdvertData?.categoryName,
                sectionName = archiveAdvertData?.sectionName,
                reasonAlias = archiveReasonData.reasonAlias
            )
        )
    }
}
