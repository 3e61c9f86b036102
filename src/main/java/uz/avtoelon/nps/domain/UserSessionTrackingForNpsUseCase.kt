/*
 * Passes calls through to UserSessionDurationRepository: start and stop drive its session timer,
 * and the accumulated total stays readable until cleared.
 */
package uz.avtoelon.nps.domain

import uz.avtoelon.launcher.domain.UserSessionDurationRepository

/**
 * Class responsible for tracking user sessions and calculating total user session duration.
 */
class UserSessionTrackingForNpsUseCase(
    private val sessionDurationRepository: UserSessionDurationRepository
) {

    fun onUserStartedSession() {
        sessionDurationRepository.startUserSessionTimer()
    }

    fun onUserEndedSession() {
        sessionDurationRepository.stopUserSessionTimer()
    }

    fun clearTotalUserSessions() {
        sessionDurationRepository.clearTotalUserSessionDuration()
    }

    /**
     * The eligibility check compares this total against a minimum in milliseconds.
     */
    fun getTotalUserSessionsDuration(): Long = sessionDurationRepository.getTotalUserSessionsDuration()
}
