/*
 * Passes session start and stop events to the session tracker only while the eligibility use case
 * allows tracking. It also records NPS shows. A show stores the current time and resets the
 * accumulated total, so nothing is counted until the configured delay passes.
 */
package uz.avtoelon.nps.domain

import uz.avtoelon.nps.domain.repository.NpsShownDateRepository

class NpsSessionBasedTrackingInteractor(
    private val userSessionTrackingForNpsUseCase: UserSessionTrackingForNpsUseCase,
    private val npsSessionBasedEligibilityUseCase: NpsSessionBasedEligibilityUseCase,
    private val npsShownDateRepository: NpsShownDateRepository
) {

    fun onUserStartedSession() {
        // Skipped while the delay after the last show is still running, so that time never adds to
        // the total.
        if (!npsSessionBasedEligibilityUseCase.shouldTrackSession()) return

        userSessionTrackingForNpsUseCase.onUserStartedSession()
    }

    fun onUserEndedSession() {
        if (!npsSessionBasedEligibilityUseCase.shouldTrackSession()) return

        userSessionTrackingForNpsUseCase.onUserEndedSession()
    }

    fun onNpsShown() {
        // With tracking disabled, no date is saved and the total is kept.
        if (!npsSessionBasedEligibilityUseCase.isSessionTrackingEnabled()) return

        saveNpsShowDate()

        // Reset so later eligibility checks count only sessions after this show.
        userSessionTrackingForNpsUseCase.clearTotalUserSessions()
    }

    fun clearTotalUserSessions() {
        userSessionTrackingForNpsUseCase.clearTotalUserSessions()
    }

    fun getTotalUserSessionsDuration(): Long {
        return userSessionTrackingForNpsUseCase.getTotalUserSessionsDuration()
    }

    private fun saveNpsShowDate() {
        npsShownDateRepository.saveNpsShownDateInMillis(System.currentTimeMillis())
    }
}
