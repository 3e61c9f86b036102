/*
 * Builds the permission factory resolver for Koin, giving it a resource manager resolved from the
 * scope; the parameters are not used.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.permissions.PermissionFactoryResolver

internal object PermissionFactoryResolverProvider : (Scope, ParametersHolder) -> PermissionFactoryResolver {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionFactoryResolver {
        return PermissionFactoryResolver(
            resourceManager = scope.get(),
        )
    }
}
