/*
 * Chooses the VPN data source by Android API level, using interface listing up to Lollipop and
 * ConnectivityManager after it. The outcome is wrapped in a Response.
 */
package uz.torvilio.analytics.vpn

import android.os.Build
import kz.albevo.network.model.Response
import uz.torvilio.analytics.data.VpnState

class DefaultVpnStateRepository(
        private val preAndLollipop: PreAndLollipopVpnStateDataSource,
        private val postLollipop: PostLollipopVpnStateDataSource
) : VpnStateRepository
{
    override fun getVpnState(): Response<VpnState> =
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                Response(preAndLollipop.getVpnState())
            } else {
                Response(postLollipop.getVpnState())
            }
        } catch (exception: VpnStateException) {
            Response(exception)
        }
}
