/*
 * Wraps the data source's VPN state in a Response and turns a VpnStateException into a Response
 * that carries it, so callers do not have to catch it.
 */
package uz.avtoelon.analytics.vpn

import kz.albevo.network.model.Response
import uz.avtoelon.analytics.data.VpnState

class DefaultVpnStateRepository(
    private val postLollipop: PostLollipopVpnStateDataSource
) : VpnStateRepository {

    override fun getVpnState(): Response<VpnState> {
        return try {
            val vpnState = postLollipop.getVpnState()
            Response(vpnState)
        } catch (e: VpnStateException) {
            Response(e)
        }
    }
}
