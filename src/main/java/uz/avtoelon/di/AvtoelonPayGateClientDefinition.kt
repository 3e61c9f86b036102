/*
 * Koin definition that builds the pay-gate client and hands it the network manager bound under the
 * pay-specific qualifier, not the default one.
 */
package uz.avtoelon.di

import kz.albevo.network.NetworkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.data.pay.AvtoelonPayGateClient
import uz.avtoelon.data.pay.DefaultAvtoelonPayGateClient

internal object AvtoelonPayGateClientDefinition : (Scope, ParametersHolder) -> AvtoelonPayGateClient {
    override fun invoke(scope: Scope, viewModelParams: ParametersHolder): AvtoelonPayGateClient {
        // If nothing is bound under exactly this qualifier name, Koin's get throws here when the
        // client is first resolved.
        return DefaultAvtoelonPayGateClient(
            networkManager = scope.get<NetworkManager>(qualifier = named("api_pay_network_manager")),
        )
    }
}
