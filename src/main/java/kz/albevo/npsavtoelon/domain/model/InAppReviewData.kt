package kz.albevo.npsavtoelon.domain.model

import java.io.Serializable

/**
 * Implements java.io.Serializable, so new fields must be serializable too; by default review is
 * off and the minimum rate is 5.
 */
data class InAppReviewData(

    /**
     * Флаг для включения функционала In App Review
     */
    val isInAppReviewEnabled: Boolean = false,

    /**
     * Флаг использования сценария отправки оценки через In App Review
     */
    val shouldUseInAppReview: Boolean = false,

    /**
     * Минимально необходимая оценка для отправки In App Review
     */
    val minRateForSendAppReview: Long = MIN_RATE_FOR_SEND_APP_REVIEW_DEFAULT,
): Serializable
