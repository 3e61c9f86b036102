/*
 * Contract for reading the minimum rate and enabled flag for in-app review, and for reading and
 * storing its initialized flag.
 */
package kz.albevo.nps.domain.repository

/**
 * Инструмент для сохранения информации inApp review
 */
public interface NpsInAppReviewRepository {

    public fun getMinRateForSendInAppReview(): Long

    public fun isInAppReviewInitialized(): Boolean

    public fun setIsInAppReviewInitialized(isInitialized: Boolean)

    public fun isInAppReviewEnabled(): Boolean
}
