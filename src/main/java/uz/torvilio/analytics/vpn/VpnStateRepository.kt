/*
 * Supplies the VPN state wrapped in a Response, which carries either a result or an exception.
 */
package uz.torvilio.analytics.vpn

import kz.albevo.network.model.Response
import uz.torvilio.analytics.data.VpnState

interface VpnStateRepository {

    fun getVpnState(): Response<VpnState>
}
