/*
 * Acts as an analytics adapter that records each incoming event as an Analytics-typed log with the
 * log collector. The mapper supplies the log text, so events become stored lines rather than
 * outbound calls.
 */
package kz.albevo.reportsender.domain.analytics

import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.reportsender.domain.LogCollector
import kz.albevo.reportsender.domain.model.LogType

internal class ReportSenderAnalyticsAdapter(
    private val logCollector: LogCollector,
    private val analyticsLogMapper: AnalyticsLogMapper
) : AnalyticsAdapter {

    /**
     * The parameters array is passed to the mapper as is, in call order.
     */
    override fun sendEvent(eventName: String, vararg parameters: EventParameter) {
        logCollector.collectLog(
            LogType.Analytics,
            analyticsLogMapper.map(eventName, parameters)
        )
    }
}
