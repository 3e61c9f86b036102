/*
 * Hot adverts list screen; the recorder treats it as a start point.
 */
package uz.avtoelon.analytics.domain

object HotAdvertsAnalyticsScreen : AvtoelonAnalyticsScreen(HOT_ADVERTS_SCREEN_NAME)
