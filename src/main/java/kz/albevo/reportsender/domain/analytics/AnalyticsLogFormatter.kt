/*
 * Renders an analytics log as one tab-separated line: formatted time, uppercased type key, then
 * the log text with every semicolon turned into a tab.
 */
package kz.albevo.reportsender.domain.analytics

import kz.albevo.reportsender.domain.LogTimeFormatter
import kz.albevo.reportsender.domain.model.LogCollectData

class AnalyticsLogFormatter(private val logTimeFormatter: LogTimeFormatter) {

    /**
     * A null key or log prints as "null" through %s.
     */
    internal fun formatAnalyticsLog(logCollectData: LogCollectData): String = String.format(
        "%s\t%s\t%s",
        logTimeFormatter.getFormattedTime(logCollectData.time),
        logCollectData.logTypeKey?.uppercase(),
        logCollectData.log?.replace(LOG_DIVIDER, '\t')
    )
}
