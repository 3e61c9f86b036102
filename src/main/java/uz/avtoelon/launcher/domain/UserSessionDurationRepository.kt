/*
 * Declares a session timer with start, stop, and an accumulated total that can be read and
 * cleared.
 */
package uz.avtoelon.launcher.domain

interface UserSessionDurationRepository {

    fun startUserSessionTimer()

    fun stopUserSessionTimer()

    fun getTotalUserSessionsDuration(): Long

    fun clearTotalUserSessionDuration()

}
