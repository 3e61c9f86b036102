/*
 * Decides whether to offer an in-app review: the feature must be enabled, the review tool
 * initialized, and the user's stored rate at least the configured minimum, with the checks
 * short-circuiting in that order.
 */
package kz.albevo.nps.domain.usecase

import kz.albevo.nps.domain.repository.NpsInAppReviewRepository
import kz.albevo.nps.domain.repository.NpsRateRepository
import kz.albevo.sdk.util.model.getOrNull

private const val USER_RATE_DEFAULT = 0L

internal class InAppReviewUseCase(
    private val npsRepository: NpsRateRepository,
    private val npsInAppReviewRepository: NpsInAppReviewRepository
) {

    fun shouldShow(): Boolean {
        return npsInAppReviewRepository.isInAppReviewEnabled() // фича должна быть включена
                && npsInAppReviewRepository.isInAppReviewInitialized() // инструмент in-app review должен быть инициализирован
                && getUserRate() >= npsInAppReviewRepository.getMinRateForSendInAppReview() // рейтинг должен быть достаточно высок
    }

    /**
     * A rate that getOrNull cannot extract falls back to 0, so with a minimum of 3 the check
     * fails.
     */
    private fun getUserRate() =
        npsRepository.getRate().getOrNull()?.toLong() ?: USER_RATE_DEFAULT
}
