package kz.albevo.reportsender.domain.logger

import java.util.Locale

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
                logCollectData.logTypeKey?.toUpperCase(Locale.ROOT),
                logData[LOG_LEVEL_INDEX],
                logData[LOG_TAG_INDEX],
                logData[LOG_MESSAGE_INDEX],
                logData[LOG_CAUSE_INDEX]
            )
        } catch (e: Exception) {
            null
        }
    }
}
