/*
 * Deletes log rows older than a set age, but only when the cleanup controller says a cleanup is
 * due. execute checks whether cleanup is due, records the current time as the last cleanup, then
 * deletes rows below the threshold that the cleanup controller derives from now and the expiration
 * time. One shared instance holds the expiration time, and later getInstance calls can change it.
 */
package kz.albevo.reportsender.data

import java.util.concurrent.TimeUnit
import kz.albevo.reportsender.data.datasource.LogDataSource
import kz.albevo.reportsender.domain.controller.LogCleanupController
import kz.albevo.reportsender.domain.controller.LogExpirationController

/**
 * 30 minutes becomes 1,800,000 ms.
 */
private const val DEFAULT_LOG_EXPIRATION_TIME_IN_MINUTES = 30L

internal class DefaultLogExpirationController(
    private val logCleanupController: LogCleanupController,
    private val logDataSource: LogDataSource,
    private var logExpirationTimeInMillis: Long
) : LogExpirationController {

    override fun execute() {
        val currentTime = System.currentTimeMillis()

        if (!logCleanupController.isCleanupDue(currentTime, logExpirationTimeInMillis)) {
            return
        }
        // The cleanup time is recorded before the delete, so it stays recorded even if the delete
        // throws.
        logCleanupController.updateLastCleanupTime(currentTime)

        logDataSource.deleteBefore(
            logCleanupController.getThreshold(currentTime, logExpirationTimeInMillis)
        )
    }

    companion object {
        @Volatile private var instance: DefaultLogExpirationController? = null

        fun getInstance(
            lasCleanupController: LogCleanupController,
            logDataSource: LogDataSource,
            logExpirationTimeInMinutes: Long? = null
        ): LogExpirationController {
            return instance?.apply {
                // For example, 60 minutes becomes 3,600,000 ms, while null keeps the current
                // value.
                logExpirationTimeInMillis =
                    TimeUnit.MINUTES.toMillis(logExpirationTimeInMinutes ?: return@apply)
            } ?: synchronized(this) {
                instance ?: DefaultLogExpirationController(
                    lasCleanupController,
                    logDataSource,
                    TimeUnit.MINUTES.toMillis(logExpirationTimeInMinutes ?: DEFAULT_LOG_EXPIRATION_TIME_IN_MINUTES)
                ).also { instance = it }
            }
        }
    }

}
