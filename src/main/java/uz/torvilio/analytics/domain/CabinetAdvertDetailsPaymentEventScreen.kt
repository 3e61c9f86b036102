/*
 * A singleton screen with no tag, reported under the plain cabinet screen name.
 */
package uz.torvilio.analytics.domain

object CabinetAdvertDetailsPaymentEventScreen : TorvilioAnalyticsScreen(CABINET_SCREEN_NAME)
