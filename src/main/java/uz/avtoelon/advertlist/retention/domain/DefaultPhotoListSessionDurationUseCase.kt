/*
 * Handles photo list session timing by passing each call unchanged to the user session duration
 * repository. Starting, stopping, reading and clearing therefore all act on the totals that
 * repository keeps.
 */
package uz.avtoelon.advertlist.retention.domain

import uz.avtoelon.launcher.domain.UserSessionDurationRepository

class DefaultPhotoListSessionDurationUseCase(
    private val sessionDurationRepository: UserSessionDurationRepository,
) : PhotoListSessionDurationUseCase {

    override fun startPhotoListSessionTimer() = sessionDurationRepository.startUserSessionTimer()

    override fun stopPhotoListSessionTimer() = sessionDurationRepository.stopUserSessionTimer()

    override fun getTotalUserSessionsDuration(): Long = sessionDurationRepository.getTotalUserSessionsDuration()

    override fun clearTotalUserSessionDuration() = sessionDurationRepository.clearTotalUserSessionDuration()
}
