/*
 * Cabinet list screen; the recorder treats it as a start point.
 */
package uz.avtoelon.analytics.domain

object CabinetAdvertDetailsPaymentEventScreen : AvtoelonAnalyticsScreen(CABINET_SCREEN_NAME)
