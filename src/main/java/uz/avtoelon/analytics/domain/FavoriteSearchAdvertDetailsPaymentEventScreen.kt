/*
 * Favorites list screen; the recorder treats it as a start point.
 */
package uz.avtoelon.analytics.domain

object FavoriteSearchAdvertDetailsPaymentEventScreen : AvtoelonAnalyticsScreen(FAVORITES_SCREEN_NAME)
