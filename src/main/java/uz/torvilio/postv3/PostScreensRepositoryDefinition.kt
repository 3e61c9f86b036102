/*
 * Wires DefaultPostScreensRepository as the PostScreensRepository implementation, giving it the
 * last-screen cache, current advert data source and repository from the Koin scope.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.data.parameters.screen.DefaultPostScreensRepository
import uz.torvilio.postv3.data.parameters.screen.PostScreensFactory
import uz.torvilio.postv3.domain.repository.PostScreensRepository

internal object PostScreensRepositoryDefinition : Function2<Scope, ParametersHolder, PostScreensRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PostScreensRepository {
        // PostScreensFactory is created inline rather than bound in Koin, receiving the hardcoded
        // screens resolved from the same scope.
        return DefaultPostScreensRepository(
            lastScreenCacheDataSource = scope.get(),
            currentAdvertLocalDataSource = scope.get(),
            currentAdvertRepository = scope.get(),
            postScreensFactory = PostScreensFactory(
                hardcodedScreens = scope.get()
            )
        )
    }
}
