/*
 * Decides, from values read through fetcher, whether session time should be tracked and whether
 * NPS may be shown. Tracking resumes once the configured hours pass after the last NPS show.
 * Showing needs the tracked total to reach a configured minimum.
 */
package uz.avtoelon.nps.domain

import kz.albevo.fetcher.Fetcher
import uz.avtoelon.launcher.domain.UserSessionDurationRepository
import uz.avtoelon.nps.domain.repository.NpsShownDateRepository

private const val HOUR_TO_MILLIS_MULTIPLIER = 3600000L
private const val SECOND_TO_MILLIS_MULTIPLIER = 1000L

class NpsSessionBasedEligibilityUseCase(
    private val npsShownDateRepository: NpsShownDateRepository,
    private val userSessionDurationRepository: UserSessionDurationRepository,
    private val fetcher: Fetcher
) {

    fun shouldTrackSession(): Boolean {
        return isSessionTrackingDelayExpired()
    }

    /**
     * With tracking disabled, NPS is always allowed and the stored total is not checked.
     */
    fun shouldShowNps(): Boolean {
        return if (!isSessionTrackingEnabled()) {
            true
        } else {
            isTotalSessionDurationEnough()
        }
    }

    fun isSessionTrackingEnabled(): Boolean = fetcher.getBoolean("is_nps_session_tracking_enabled")

    private fun isSessionTrackingDelayExpired(): Boolean {
        val lastNpsShownDate = getLastNpsShownDateInMillis()
        // A stored -1 counts as no prior show, so tracking is allowed at once.
        if (lastNpsShownDate == -1L) return true

        // Example: shown at T with a 24-hour setting, tracking resumes at T + 86,400,000 ms.
        return System.currentTimeMillis() >= lastNpsShownDate + getNpsSessionTrackingDelayInMillis()
    }

    private fun isTotalSessionDurationEnough() =
        userSessionDurationRepository.getTotalUserSessionsDuration() >= getMinSessionDurationInMillis()

    private fun getNpsSessionTrackingDelayInMillis() = fetcher.getLong("nps_unanswered_expire_hour") * HOUR_TO_MILLIS_MULTIPLIER

    private fun getLastNpsShownDateInMillis() = npsShownDateRepository.getLastNpsShownDateInMillis()

    /**
     * Example: a setting of 300 seconds gives a 300,000 ms minimum.
     */
    private fun getMinSessionDurationInMillis() =
        fetcher.getLong("min_nps_eligibility_session_duration_in_seconds") * SECOND_TO_MILLIS_MULTIPLIER
}
