/*
 * Declares a Long zero price constant for analytics use.
 */
package uz.avtoelon.message.prolong.presentation

const val ANALYTICS_PRICE_ZERO = 0L
