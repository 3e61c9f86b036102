/*
 * Exclusive lower price limits that CarCategoryPriceRangeValidator applies per currency code.
 */
@file:JvmName("CarCategoryPriceRangeValidatorKt")

package uz.torvilio.util

internal const val MIN_PRICE_VALUE_USD = 99

internal const val MIN_PRICE_VALUE_UZS = 999999
