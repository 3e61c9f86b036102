/*
 * Declares the single action that reports the current VPN state as an analytics user property.
 */
package uz.torvilio.analytics.vpn

interface VpnStateAnalyticsDelegate {

    fun sendUserPropertyStateVpn()
}
