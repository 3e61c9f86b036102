@file:JvmName("InAppReviewDataKt")

package kz.albevo.npsavtoelon.domain.model

/**
 * Дефолтное значение минимально необходимой оценки для отправки In App Review
 */
const val MIN_RATE_FOR_SEND_APP_REVIEW_DEFAULT = 5L
