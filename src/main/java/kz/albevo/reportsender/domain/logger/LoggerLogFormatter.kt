package kz.albevo.reportsender.domain.logger

import kz.albevo.reportsender.domain.LogTimeFormatter
import kz.albevo.reportsender.domain.model.LogCollectData

/**
 * Форматтер для логов sdk логгера.
 * */
class LoggerLogFormatter(private val logTimeFormatter: LogTimeFormatter) {
    /**
     * Форматирует логи sdk логгера для репорта.
     *
     * @param logCollectData данные для репорта.
     * */
    internal fun formatLoggerLog(logCollectData: LogCollectData) = logCollectData.log?.split(LOG_DIVIDER)?.let { logData ->
        try {
            String.format(
                LOG_FORMAT,
                logTimeFormatter.getFormattedTime(logCollectData.time),
                logCollectData.logTypeKey?.uppercase(),
                logData[LOG_LEVEL_INDEX],
                logData[LOG_TAG_INDEX],
                logData[LOG_MESSAGE_INDEX].replace(ESCAPED_LOG_DIVIDER, LOG_DIVIDER),
                logData[LOG_CAUSE_INDEX].replace(ESCAPED_LOG_DIVIDER, LOG_DIVIDER)
            )
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Time, type key, level, tag, message and cause, tab-separated like the analytics logs.
 * */
private const val LOG_FORMAT = "%s\t%s\t%s\t%s\t%s\t%s"

private const val LOG_DIVIDER = ';'

private const val LOG_LEVEL_INDEX = 0

private const val LOG_TAG_INDEX = 1

private const val LOG_MESSAGE_INDEX = 2

private const val LOG_CAUSE_INDEX = 3
