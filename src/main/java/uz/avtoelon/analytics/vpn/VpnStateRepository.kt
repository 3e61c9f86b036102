/*
 * Declares a VPN state lookup that reports failure inside the Response instead of throwing.
 */
package uz.avtoelon.analytics.vpn

import kz.albevo.network.model.Response
import uz.avtoelon.analytics.data.VpnState

interface VpnStateRepository {

    fun getVpnState(): Response<VpnState>
}
