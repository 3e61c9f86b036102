package kz.albevo.reportsender.domain.controller

import kz.albevo.reportsender.domain.LastCleanupDataSource

/**
 * Логика контроля состояний для удаления логов.
 * */
class DefaultLogCleanupController(private val lastCleanupDataSource: LastCleanupDataSource) : LogCleanupController {
    /**
     * Требуется ли удаление.
     * */
    override fun isCleanupDue(currentTimeInMillis: Long, logExpirationTimeInMillis: Long) =
            (currentTimeInMillis - lastCleanupDataSource.getLastCleanup(currentTimeInMillis)) > logExpirationTimeInMillis

    /**
     * Обновляет время последнего удаления логов.
     * */
    override fun updateLastCleanupTime(time: Long) = lastCleanupDataSource.updateLastCleanupTime(time)

    /**
     * Возвращает граничное значение для удаления логов.
     * */
    override fun getThreshold(currentTimeInMillis: Long, logExpirationTimeInMillis: Long) = currentTimeInMillis - logExpirationTimeInMillis
}
