package kz.albevo.reportsender.domain.controller

/**
 * Контроллер для управления очисткой логов.
 * */
interface LogCleanupController {

    /**
     * Проверяет, требуется ли очистка логов.
     *
     * @param currentTimeInMillis текущее время в миллисекундах.
     * @param logExpirationTimeInMillis интервал времени для очистки логов.
     * */
    fun isCleanupDue(currentTimeInMillis: Long, logExpirationTimeInMillis: Long): Boolean

    /**
     * Обновляет время последней очистки логов.
     *
     * @param time время последней очистки логов.
     * */
    fun updateLastCleanupTime(time: Long)

    /**
     * Возвращает граничную дату, до которой необходимо удалить логи.
     *
     * @param currentTimeInMillis текущее время в миллисекундах.
     * @param logExpirationTimeInMillis интервал времени для очистки логов.
     * */
    fun getThreshold(currentTimeInMillis: Long, logExpirationTimeInMillis: Long): Long
}
