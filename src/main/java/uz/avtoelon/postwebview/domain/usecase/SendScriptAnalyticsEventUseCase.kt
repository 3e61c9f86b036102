/*
 * Turns a JSON string into an analytics event and sends it through AnalyticsFacade. The string is
 * parsed into SendScriptAnalyticsEventScriptParamsData. A null parse result or a missing event
 * name drops the event, while missing event data still sends it with no parameters.
 */
package uz.avtoelon.postwebview.domain.usecase

import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.objectmapper.readValueSafely

import uz.avtoelon.postwebview.domain.model.SendScriptAnalyticsEventScriptParamsData

class SendScriptAnalyticsEventUseCase(
    private val analyticsFacade: AnalyticsFacade,
    private val objectMapper: ObjectMapper,
) {
    fun execute(jsonParams: String) {
        val scriptParams = getSendScriptAnalyticsEventScriptParamsData(jsonParams) ?: return
        val eventName = scriptParams.eventName ?: return
        val eventData = scriptParams.eventData
        // Each map entry becomes a parameter holding its value's toString(); null values become
        // null entries rather than being dropped, e.g. {"a":1,"b":null} gives
        // [EventParameter("a","1"), null].
        val preparedEventParams = eventData?.map { (k, v) -> v?.let { EventParameter(k, it.toString()) } }
        // orEmpty turns a missing map into zero parameters, and the spread passes the list as
        // varargs.
        analyticsFacade.sendEvent(eventName, *preparedEventParams.orEmpty().toTypedArray())
    }

    private fun getSendScriptAnalyticsEventScriptParamsData(
        jsonParams: String
    ): SendScriptAnalyticsEventScriptParamsData? =
        objectMapper.readValueSafely(jsonParams, SendScriptAnalyticsEventScriptParamsData::class.java)
}
