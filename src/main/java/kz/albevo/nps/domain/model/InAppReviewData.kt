/*
 * Holds in-app review settings, which default to disabled with a minimum rate of 5.
 */
package kz.albevo.nps.domain.model

private const val MIN_RATE_FOR_SEND_IN_APP_REVIEW_DEFAULT = 5L

class InAppReviewData(val isInAppReviewEnabled: Boolean = false, val minRateForSendInAppReview: Long = MIN_RATE_FOR_SEND_IN_APP_REVIEW_DEFAULT)
