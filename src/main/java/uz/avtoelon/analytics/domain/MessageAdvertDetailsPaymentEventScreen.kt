/*
 * Message list screen; the recorder treats it as a start point.
 */
package uz.avtoelon.analytics.domain

object MessageAdvertDetailsPaymentEventScreen : AvtoelonAnalyticsScreen(MESSAGE_SCREEN_NAME)
