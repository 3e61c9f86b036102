/*
 * Defines a closed set of four event kinds, so a `when` over them can be exhaustive; two carry
 * data, two carry none.
 */
package uz.torvilio.motivation.domai.usecase.model

import kz.albevo.analytics.core.domain.model.EventParameter

sealed class MotivationJavaScriptEvent {

    data class SendAnalyticEvent(
        val eventName: String,
        val eventList: List<EventParameter>
    ) : MotivationJavaScriptEvent()

    data class BuyButtonClickEvent(
        val packageName: String,
        val serviceList: List<String>
    ) : MotivationJavaScriptEvent()

    /**
     * Parameterless events are singleton objects, so every use shares one instance.
     */
    object PayLaterButtonClickEvent : MotivationJavaScriptEvent()

    object SkipButtonClickEvent : MotivationJavaScriptEvent()
}
