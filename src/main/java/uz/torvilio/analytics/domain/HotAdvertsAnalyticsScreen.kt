/*
 * A singleton screen with no tag, named with the plural HOT_ADVERTS_SCREEN_NAME.
 */
package uz.torvilio.analytics.domain

object HotAdvertsAnalyticsScreen : TorvilioAnalyticsScreen(HOT_ADVERTS_SCREEN_NAME)
