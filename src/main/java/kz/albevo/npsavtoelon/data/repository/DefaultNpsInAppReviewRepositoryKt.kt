/*
 * Sets the starting minimum rate that DefaultNpsInAppReviewRepository uses before any value is
 * set.
 */
@file:JvmName("DefaultNpsInAppReviewRepositoryKt")

package kz.albevo.npsavtoelon.data.repository

internal const val MIN_RATE_FOR_SEND_APP_REVIEW_DEFAULT = 5L
