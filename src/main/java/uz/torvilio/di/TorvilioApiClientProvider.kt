/*
 * Supplies the Torvilio API client to Koin through TorvilioApiClient.getInstance(), ignoring both
 * the scope and the parameters.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.data.TorvilioApiClient

internal object TorvilioApiClientProvider : (Scope, ParametersHolder) -> TorvilioApiClient {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TorvilioApiClient {
        return TorvilioApiClient.getInstance()
    }
}
