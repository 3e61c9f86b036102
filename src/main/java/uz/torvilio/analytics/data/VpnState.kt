/*
 * Gives each VPN state its string value, "on" or "off".
 */
package uz.torvilio.analytics.data

enum class VpnState(val value: String) {
    Enabled("on"),
    Disabled("off"),
}
