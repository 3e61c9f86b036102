/*
 * Declares one action that publishes the device's VPN state as a user property.
 */
package uz.avtoelon.analytics.vpn

interface VpnStateAnalyticsDelegate {

    fun sendUserPropertyStateVpn()
}
