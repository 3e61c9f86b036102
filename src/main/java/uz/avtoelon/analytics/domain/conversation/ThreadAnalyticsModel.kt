/*
 * Data model that emits analytics parameters for a conversation thread. It adds the event screen
 * and the thread id only when each is set, in that order.
 */
package uz.avtoelon.analytics.domain.conversation

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val EVENT_SCREEN = "event_screen"

private const val THREAD_ID = "thread_id"

data class ThreadAnalyticsModel(
    private val eventScreen: String? = null,
    private val threadId: String? = null
) : AnalyticsModel {

    /**
     * With both fields null, the result is an empty list. Because this is a data class, two models
     * with equal fields compare equal.
     */
    override suspend fun getParameters(): MutableList<EventParameter> {
        val parameters = mutableListOf<EventParameter>()
        eventScreen?.let {
            parameters.add(EventParameter(key = EVENT_SCREEN, value = it))
        }
        threadId?.let {
            parameters.add(EventParameter(key = THREAD_ID, value = it))
        }
        return parameters
    }
}
