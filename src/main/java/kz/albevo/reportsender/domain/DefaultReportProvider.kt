/*
 * Builds a report by fetching the collected logs and formatting each one with the formatter for
 * its type key. The results are joined into a single string and encoded as UTF-8 bytes. Logs with
 * a null or unknown key are dropped.
 */
package kz.albevo.reportsender.domain

import kz.albevo.reportsender.domain.analytics.AnalyticsLogFormatter
import kz.albevo.reportsender.domain.httprequest.RequestLogFormatter
import kz.albevo.reportsender.domain.logger.LoggerLogFormatter
import kz.albevo.reportsender.domain.model.LogCollectData
import kz.albevo.reportsender.domain.model.LogType

internal class DefaultReportProvider(
    private val logCollector: LogCollector,
    private val analyticsLogFormatter: AnalyticsLogFormatter,
    private val requestLogFormatter: RequestLogFormatter,
    private val loggerLogFormatter: LoggerLogFormatter,
) : ReportProvider {

    override fun getReport(): ByteArray =
        getReportContent().toByteArray(Charsets.UTF_8)

    private fun formatLog(logCollectData: LogCollectData): String? {
        val logType = logCollectData.logTypeKey
        // Matching is by the string key, so a null key falls through to the else branch.
        return when (logType) {
            LogType.Analytics.key -> analyticsLogFormatter.formatAnalyticsLog(logCollectData)
            LogType.Logger.key -> loggerLogFormatter.formatLoggerLog(logCollectData)
            LogType.Request.key -> requestLogFormatter.formatRequestLog(logCollectData)
            else -> null
        }
    }

    private fun getReportContent(): String {
        var reportContent = ""
        logCollector.getLogs().forEach { logData ->
            val formattedLog = formatLog(logData)
            // Each kept log is followed by a blank line, e.g. logs A and B give "A\n\nB\n\n". With
            // no logs, the result is an empty string and an empty byte array.
            formattedLog?.let { log -> reportContent += "$log\n\n" }
        }
        return reportContent
    }
}
