/*
 * Hands Koin the AvtoelonApiClient returned by getInstance rather than building a new one, so
 * scope and parameters play no part.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.data.AvtoelonApiClient

internal object AvtoelonApiClientDefinition : Function2<Scope, ParametersHolder, AvtoelonApiClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AvtoelonApiClient {
        return AvtoelonApiClient.getInstance()
    }
}
