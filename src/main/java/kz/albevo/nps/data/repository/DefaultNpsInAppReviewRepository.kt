/*
 * Answers in-app review questions from the fixed InAppReviewData and keeps one mutable initialized
 * flag, which starts as false and lives only in memory.
 */
package kz.albevo.nps.data.repository

import kz.albevo.nps.domain.model.InAppReviewData
import kz.albevo.nps.domain.repository.NpsInAppReviewRepository

internal class DefaultNpsInAppReviewRepository(
    val inAppReviewData: InAppReviewData
) : NpsInAppReviewRepository {

    /**
     * This is a plain field with no synchronization, and it resets to false with each new
     * instance.
     */
    private var inAppReviewInitialized: Boolean = false

    override fun isInAppReviewEnabled()  = inAppReviewData.isInAppReviewEnabled

    override fun getMinRateForSendInAppReview(): Long = inAppReviewData.minRateForSendInAppReview

    override fun isInAppReviewInitialized() = inAppReviewInitialized

    override fun setIsInAppReviewInitialized(isInitialized: Boolean) {
        inAppReviewInitialized = isInitialized
    }
}
