/*
 * Sends analytics for the advert statistics screen and tells the view where to navigate. Analytics
 * calls run on ioContext. onDraftEditClicked sends the edit event on ioContext first, then posts
 * OpenDraftEditAdvert on uiContext, so the event is always sent before navigation. Payment
 * analytics calls are forwarded to the injected facade by interface delegation.
 */
package uz.avtoelon.advert.details.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.advert.details.presentation.model.AdvertStatisticsNavigation
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.edit.EditEventParameterAnalyticsModel
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

class AdvertStatisticsViewModel(
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val paymentAnalyticsFacade: PaymentAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext), PaymentAnalyticsFacade by paymentAnalyticsFacade {

    val navigationLiveData = TorvilioMutableLiveData<AdvertStatisticsNavigation>()

    /**
     * Only draft adverts send the viewed event; otherwise the launched coroutine does nothing.
     */
    fun onStart(isDraftAdvert: Boolean) {
        viewModelScope.launch(ioContext) {
            if (isDraftAdvert) {
                sendDraftAdvertViewedEvent()
            }
        }
    }

    fun onDraftEditClicked(source: String) {
        viewModelScope.launch(uiContext) {
            withContext(ioContext) {
                sendEditEvent(source)
            }
            // This runs on uiContext after withContext returns, because LiveData.value must be set
            // on the main thread.
            navigationLiveData.value = AdvertStatisticsNavigation.OpenDraftEditAdvert
        }
    }

    private fun sendDraftAdvertViewedEvent() {
        crossPlatformAnalyticsHandler.sendEvent("edit_draft_advert_view")
    }

    private fun sendEditEvent(source: String) {
        val model = EditEventParameterAnalyticsModel.newBuilder()
            .setSource(source)
            .build()
        crossPlatformAnalyticsHandler.sendEvent("edit_advert_click", model)
    }
}
