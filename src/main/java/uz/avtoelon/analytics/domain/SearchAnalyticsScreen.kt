/*
 * Declares the analytics screen object whose name is "search".
 */
package uz.avtoelon.analytics.domain

object SearchAnalyticsScreen : AvtoelonAnalyticsScreen("search")
