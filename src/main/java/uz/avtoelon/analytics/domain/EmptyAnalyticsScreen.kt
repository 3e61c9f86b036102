/*
 * Returned for missing positions; the recorder never stores it in its path.
 */
package uz.avtoelon.analytics.domain

object EmptyAnalyticsScreen : AvtoelonAnalyticsScreen(EMPTY_SCREEN)
