/*
 * Hands Koin the installation id from InstallationId.getInstance(), without using the scope or the
 * parameters.
 */
package uz.torvilio.di

import kz.albevo.network.model.InstallationId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InstallationIdProvider : (Scope, ParametersHolder) -> InstallationId {

    override fun invoke(scope: Scope, parameters: ParametersHolder): InstallationId =
        InstallationId.getInstance()
}
