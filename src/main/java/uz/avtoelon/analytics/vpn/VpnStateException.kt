/*
 * Error for VPN state lookup; @JvmOverloads gives Java zero-, one- and two-argument constructors.
 */
package uz.avtoelon.analytics.vpn

class VpnStateException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
