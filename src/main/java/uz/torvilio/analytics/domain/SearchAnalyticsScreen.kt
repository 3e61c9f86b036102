/*
 * Declares the "search" analytics screen; recording it clears the screen path.
 */
package uz.torvilio.analytics.domain

object SearchAnalyticsScreen : TorvilioAnalyticsScreen("search")
