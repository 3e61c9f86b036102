/*
 * Single shared analytics screen for advert details, named "advert".
 */
package uz.avtoelon.analytics.domain

object AdvertDetailsAnalyticsScreen : AvtoelonAnalyticsScreen(name = "advert")
