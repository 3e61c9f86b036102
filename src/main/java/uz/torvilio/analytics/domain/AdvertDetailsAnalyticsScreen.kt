/*
 * Singleton analytics screen for advert details, which passes "advert" to its base.
 */
package uz.torvilio.analytics.domain

object AdvertDetailsAnalyticsScreen: TorvilioAnalyticsScreen("advert")
