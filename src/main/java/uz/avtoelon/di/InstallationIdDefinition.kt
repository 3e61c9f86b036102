/*
 * Hands Koin the instance returned by InstallationId.getInstance() instead of constructing one, so
 * this definition adds no dependencies of its own.
 */
package uz.avtoelon.di

import kz.albevo.network.model.InstallationId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for [InstallationId]
 *
 * @see [InstallationId]
 */
object InstallationIdDefinition : (Scope, ParametersHolder) -> InstallationId {

    override fun invoke(scope: Scope, parameters: ParametersHolder): InstallationId {
        return InstallationId.getInstance()
    }
}
