/*
 * Adds up elapsed time across repeated start and stop pairs in memory using the uptime clock,
 * until the total is cleared.
 */
package uz.avtoelon.advertlist.retention.data

import android.os.SystemClock
import javax.inject.Inject
import uz.avtoelon.launcher.domain.UserSessionDurationRepository

class InMemoryUserSessionDurationRepository @Inject constructor() : UserSessionDurationRepository {

    private var sessionStartTimeInMillis = 0L
    private var totalUserSessionDurationInMillis = 0L

    override fun startUserSessionTimer() {
        val startTimeInMillis = SystemClock.uptimeMillis()
        sessionStartTimeInMillis = startTimeInMillis
    }

    override fun stopUserSessionTimer() {
        val endTimeInMillis = SystemClock.uptimeMillis()
        // The interval is measured from the last start, and with no earlier start the base is 0.
        // For example, a start at 1000 ms and a stop at 4000 ms add 3000 ms.
        val sessionDuration = endTimeInMillis - sessionStartTimeInMillis
        totalUserSessionDurationInMillis += sessionDuration
    }

    override fun clearTotalUserSessionDuration() {
        totalUserSessionDurationInMillis = 0L
    }

    /**
     * Returns the total in milliseconds.
     */
    override fun getTotalUserSessionsDuration(): Long = totalUserSessionDurationInMillis
}
