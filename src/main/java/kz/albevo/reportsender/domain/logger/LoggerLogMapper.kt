package kz.albevo.reportsender.domain.logger

import kz.albevo.sdk.util.Logger

/**
 * Маппер логов sdk логгера.
 * */
class LoggerLogMapper {

    /**
     * Формирует данные логов sdk логгера.
     *
     * @param level уровень логирования.
     * @param tag TAG лога.
     * @param message сообщение из логов.
     * @param cause исключение.
     * */
    fun map(level: Logger.Level, tag: String, message: String, cause: Throwable?): String = String.format(
                LOG_FORMAT, level.name, tag, message,
                cause?.toString() ?: ""
            )
}

/**
 * Level, tag, message and cause, split again by LoggerLogFormatter.
 * */
private const val LOG_FORMAT = "%s;%s;%s;%s"
