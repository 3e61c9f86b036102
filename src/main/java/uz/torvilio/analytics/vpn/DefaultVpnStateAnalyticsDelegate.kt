/*
 * Reads the VPN state from the repository and stores its value as the "vpn" user property. When
 * the response carries an exception instead, the exception's message is logged as a warning.
 */
package uz.torvilio.analytics.vpn

import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(DefaultVpnStateAnalyticsDelegate::class.java.simpleName)

class DefaultVpnStateAnalyticsDelegate(
        private val vpnStateRepository: VpnStateRepository,
        private val userPropertyProvider: UserPropertyProvider
) : VpnStateAnalyticsDelegate
{

    // A response with neither a result nor an exception reaches error, which throws
    // IllegalStateException.
    override fun sendUserPropertyStateVpn() = with(vpnStateRepository.getVpnState()) {
        result?.let { userPropertyProvider.setValue("vpn", it.value) }
                ?: exception?.let { Logger.w(TAG, it.localizedMessage) }
                    ?: error("Response should contain either result or exception")
    }
}
