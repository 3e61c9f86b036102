/*
 * Tracks how long the app is used by adding the time since the current timer start to a total kept
 * in a file. Starting the timer records an uptime stamp. Stopping it adds the running span to the
 * stored total and resets the stamp. A stamp of zero means no session is running, so a stop
 * without a start just rewrites the stored total unchanged.
 */
package uz.avtoelon.launcher.data

import android.os.SystemClock

import uz.avtoelon.launcher.domain.UserSessionDurationRepository

class DefaultUserSessionDurationRepository(
    private val userSessionDurationDataSource: UserSessionDurationFileDataSource,
) : UserSessionDurationRepository {

    /**
     * Volatile so that a stamp set on one thread is seen by a reader on another.
     */
    @Volatile
    private var sessionStartTime: Long = 0L

    override fun startUserSessionTimer() {
        sessionStartTime = SystemClock.uptimeMillis()
    }

    override fun stopUserSessionTimer() {
        // This must run before the stamp is cleared, or the current span would be dropped from the
        // saved total.
        userSessionDurationDataSource.saveUserSessionDuration(getTotalUserSessionsDuration())
        sessionStartTime = 0L
    }

    override fun getTotalUserSessionsDuration(): Long {
        return userSessionDurationDataSource.getUserSessionDuration() + getCurrentSessionDuration()
    }

    override fun clearTotalUserSessionDuration() {
        sessionStartTime = 0L
        userSessionDurationDataSource.saveUserSessionDuration(0L)
    }

    private fun getCurrentSessionDuration(): Long {
        val start = sessionStartTime
        if (start == 0L) return 0L
        // Uptime excludes deep sleep. For example, a start at 1000 ms read at 4500 ms adds 3500
        // ms.
        return SystemClock.uptimeMillis() - start
    }
}
