/*
 * Reads the VPN state once and stores its value as the vpn user property, or logs a warning when
 * the repository reports an exception.
 */
package uz.avtoelon.analytics.vpn

import kz.albevo.analytics.core.UserPropertyProvider
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("DefaultVpnStateAnalyticsDelegate")

class DefaultVpnStateAnalyticsDelegate(
    private val vpnStateRepository: VpnStateRepository,
    private val userPropertyProvider: UserPropertyProvider
) : VpnStateAnalyticsDelegate {

    override fun sendUserPropertyStateVpn() {
        val response = vpnStateRepository.getVpnState()
        when {
            response.result != null -> userPropertyProvider.setValue("vpn", response.result!!.value)
            else -> {
                // A response with neither a result nor an exception breaks the repository
                // contract, so it fails with IllegalStateException.
                val exception = response.exception ?: throw IllegalStateException("Response should contain either result or exception")
                Logger.w(TAG, exception.localizedMessage)
            }
        }
    }
}
