/*
 * Builds an AdvertCreateRouter for Koin by pulling both of its collaborators from the calling
 * scope by type, and ignores any passed parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.create.AdvertCreateRouter

internal object AdvertCreateRouterDefinition : (Scope, ParametersHolder) -> AdvertCreateRouter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertCreateRouter {
        return AdvertCreateRouter(
            postAdvertInteractor = scope.get(),
            postAdvertV3Router = scope.get()
        )
    }
}
