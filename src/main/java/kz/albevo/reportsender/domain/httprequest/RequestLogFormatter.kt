/*
 * Turns a stored Request log back into a report line: the log text is split on ';' into method,
 * code, duration, URL and headers, which are put after the formatted time and upper-cased type key
 * in LOG_FORMAT.
 */
package kz.albevo.reportsender.domain.httprequest

import kz.albevo.reportsender.domain.LogTimeFormatter
import kz.albevo.reportsender.domain.model.LogCollectData

/**
 * Форматтер для логов HTTP запроса.
 * */
class RequestLogFormatter(private val logTimeFormatter: LogTimeFormatter) {
    /**
     * Форматирует логи HTTP запроса.
     *
     * @param logCollectData данные логов.
     * */
    internal fun formatRequestLog(logCollectData: LogCollectData) =
        logCollectData.log?.split(LOG_DIVIDER)?.let { httpRequestData ->
            try {
                // With fewer than five fields an index lookup throws, which is caught below;
                // fields past index 4 are ignored.
                String.format(
                    LOG_FORMAT,
                    logTimeFormatter.getFormattedTime(logCollectData.time),
                    logCollectData.logTypeKey?.uppercase(),
                    httpRequestData[REQUEST_METHOD_INDEX],
                    httpRequestData[RESPONSE_CODE_INDEX],
                    httpRequestData[RESPONSE_DURATION_INDEX],
                    httpRequestData[REQUEST_URL_INDEX],
                    httpRequestData[REQUEST_HEADERS_INDEX]
                )
            } catch (e: Exception) {
                // A malformed entry thus yields null, the same result as a null log.
                null
            }
        }
}

/**
 * Формат для логов создания HTTP запроса.
 * */
private const val LOG_FORMAT = ""

private const val LOG_DIVIDER =  ';'

private const val REQUEST_METHOD_INDEX = 0

private const val RESPONSE_CODE_INDEX = 1

private const val RESPONSE_DURATION_INDEX = 2

private const val REQUEST_URL_INDEX = 3

private const val REQUEST_HEADERS_INDEX = 4
