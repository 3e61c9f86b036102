/*
 * Two VPN states, each carrying its string form "on" or "off".
 */
package uz.avtoelon.analytics.data

enum class VpnState(val value: String) {
    Enabled("on"), Disabled("off")
}
