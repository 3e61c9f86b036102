/*
 * Decides whether to offer an in-app review after an NPS rating: both stored flags must be set and
 * the stored rate must reach the minimum.
 */
package kz.albevo.npsavtoelon.domain.usecase

import kz.albevo.npsavtoelon.domain.repository.NpsInAppReviewRepository
import kz.albevo.npsavtoelon.domain.repository.NpsStateDataRepository
import kz.albevo.sdk.util.model.getOrNull

/**
 * Matches the unset value in NpsStateDataRepository, so a missing rate fails a non-negative
 * minimum.
 */
private const val INVALID_USER_RATE = -1

class AppReviewUseCase(
    private val npsInAppReviewRepository: NpsInAppReviewRepository,
    private val npsStateDataRepository: NpsStateDataRepository
) {

    fun shouldShowInAppReview(): Boolean {
        return npsInAppReviewRepository.getIsInAppReviewEnabled() &&
            npsInAppReviewRepository.getIsInAppReviewInitialized() &&
            isUserRateDesirable()
    }

    /**
     * Int is widened to Long; with minimum 8, rate 9 or 8 passes and rate 7 fails.
     */
    private fun isUserRateDesirable(): Boolean =
        this.getUserRate() >= npsInAppReviewRepository.getMinRateForSendAppReview()

    private fun getUserRate(): Int = npsStateDataRepository.getRate().getOrNull() ?: INVALID_USER_RATE
}
