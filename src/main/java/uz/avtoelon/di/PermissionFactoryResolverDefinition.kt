/*
 * Builds a PermissionFactoryResolver whose only dependency, the resource manager, is resolved by
 * type from the Koin scope; parameters passed at injection time are ignored.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.permissions.PermissionFactoryResolver

internal object PermissionFactoryResolverDefinition : Function2<Scope, ParametersHolder, PermissionFactoryResolver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionFactoryResolver {
        return PermissionFactoryResolver(
            resourceManager = scope.get()
        )
    }
}
