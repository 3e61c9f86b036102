/*
 * Builds the post screens repository in two steps. First it makes a PostScreensFactory from two
 * scope lookups, then it makes the repository from three more lookups plus that factory.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.parameters.screen.DefaultPostScreensRepository
import uz.avtoelon.postv3.data.parameters.screen.PostScreensFactory
import uz.avtoelon.postv3.domain.repository.PostScreensRepository

internal object PostScreensRepositoryDefinition : Function2<Scope, ParametersHolder, PostScreensRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PostScreensRepository {

        // The factory is created on each call and handed only to this repository, so it is never
        // shared through the scope.
        val factory = PostScreensFactory(
            scope.get(),
            scope.get(),
        )

        // The factory goes last, matching the constructor's fourth parameter.
        return DefaultPostScreensRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            factory
        )
    }
}
