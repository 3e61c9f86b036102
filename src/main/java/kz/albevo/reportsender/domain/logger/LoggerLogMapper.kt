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
                LOG_FORMAT, level.name, tag, message.replace(';', ESCAPED_LOG_DIVIDER),
                cause?.toString()?.replace(';', ESCAPED_LOG_DIVIDER) ?: ""
            )
}

/**
 * Level, tag, message and cause, split again by LoggerLogFormatter.
 * */
private const val LOG_FORMAT = "%s;%s;%s;%s"

/**
 * Stands for a ';' inside the message or cause, so that it does not split them; LoggerLogFormatter
 * turns it back.
 * */
internal const val ESCAPED_LOG_DIVIDER = '\u001F'
