/*
 * Keeps in-app review settings in memory only, so they reset with each new instance. The enabled
 * and initialized flags start false. The minimum rate starts at
 * MIN_RATE_FOR_SEND_APP_REVIEW_DEFAULT. Each value changes only through its own setter.
 */
package kz.albevo.npsavtoelon.data.repository

import kz.albevo.npsavtoelon.domain.repository.NpsInAppReviewRepository

internal class DefaultNpsInAppReviewRepository : NpsInAppReviewRepository {
    private var isInAppReviewEnabled: Boolean = false
    private var isInAppReviewInitialized: Boolean = false
    /**
     * This stays 5 until setMinRateForSendAppReview is called.
     */
    private var minRateForSendAppReview: Long = MIN_RATE_FOR_SEND_APP_REVIEW_DEFAULT

    override fun getIsInAppReviewEnabled(): Boolean = isInAppReviewEnabled

    override fun getIsInAppReviewInitialized(): Boolean = isInAppReviewInitialized

    override fun getMinRateForSendAppReview(): Long = minRateForSendAppReview

    override fun setIsInAppReviewEnabled(isEnabled: Boolean) {
        isInAppReviewEnabled = isEnabled
    }

    override fun setIsInAppReviewInitialized(isInitialized: Boolean) {
        isInAppReviewInitialized = isInitialized
    }

    override fun setMinRateForSendAppReview(minRate: Long) {
        minRateForSendAppReview = minRate
    }
}
