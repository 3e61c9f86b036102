/*
 * Declares the "message" analytics screen; recording it resets the screen path.
 */
package uz.torvilio.analytics.domain

object MessageAdvertDetailsPaymentEventScreen : TorvilioAnalyticsScreen(
  name = "message"
)
