/*
 * Destinations the top-up screen can navigate to; only the cabinet exists.
 */
package uz.avtoelon.payment.inapp

internal enum class TopUpInAppNavigation {

    Cabinet
}
