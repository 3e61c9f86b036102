/*
 * Models the events a motivation web page can raise as a sealed set, so a when over them can be
 * exhaustive. Buy, skip and pay-later clicks carry category, advert and storage ids.
 * SendAnalyticEvent carries a ready event name and parameter list.
 */
package uz.avtoelon.motivation.domain.usecase.model

import kz.albevo.analytics.core.domain.model.EventParameter

sealed class MotivationJavaScriptEvent {

    data class BuyButtonClickEvent(
        val packageName: String,
        val price: Int,
        val packageTitle: String,
        val categoryId: Long,
        val advertId: Long,
        val storageId: String
    ) : MotivationJavaScriptEvent()

    data class SkipButtonClickEvent(
        val categoryId: Long,
        val advertId: Long,
        val storageId: String,
        val regionAlias: String
    ) : MotivationJavaScriptEvent()

    data class PayLaterButtonClickEvent(
        val categoryId: Long,
        val advertId: Long,
        val storageId: String,
        val regionAlias: String
    ) : MotivationJavaScriptEvent()

    /**
     * The analytics facade sends eventName as it stands and may put extra parameters before
     * eventList.
     */
    data class SendAnalyticEvent(
        val eventName: String,
        val eventList: List<EventParameter>
    ) : MotivationJavaScriptEvent()

    object CloseButtonClickEvent : MotivationJavaScriptEvent()

    object LimitPayScreenOpenEvent : MotivationJavaScriptEvent()

    data object UndefinedEvent : MotivationJavaScriptEvent()

}
