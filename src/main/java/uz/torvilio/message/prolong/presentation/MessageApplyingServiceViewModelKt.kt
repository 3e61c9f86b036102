/*
 * Zero price constant reported with service-applied analytics events.
 */
@file:JvmName("MessageApplyingServiceViewModelKt")

package uz.torvilio.message.prolong.presentation

const val ANALYTICS_PRICE_ZERO = 0L
