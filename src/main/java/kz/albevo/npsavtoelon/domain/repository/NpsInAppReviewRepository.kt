/*
 * Declares the flags and minimum rate that AppReviewUseCase reads to decide on an in-app review.
 */
package kz.albevo.npsavtoelon.domain.repository

interface NpsInAppReviewRepository {

    fun getIsInAppReviewEnabled(): Boolean
    fun setIsInAppReviewEnabled(isEnabled: Boolean)
    fun getIsInAppReviewInitialized(): Boolean
    fun setIsInAppReviewInitialized(isInitialized: Boolean)

    fun getMinRateForSendAppReview(): Long
    fun setMinRateForSendAppReview(minRate: Long)
}
