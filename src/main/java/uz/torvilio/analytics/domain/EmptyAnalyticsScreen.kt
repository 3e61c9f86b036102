/*
 * A singleton screen with no tag, named with the EMPTY_SCREEN constant.
 */
package uz.torvilio.analytics.domain

object EmptyAnalyticsScreen : TorvilioAnalyticsScreen(EMPTY_SCREEN)
