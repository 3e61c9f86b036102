/*
 * Koin definition function that builds a PostAdvertInteractor around the PostAdvertRepository
 * resolved from the given scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.domain.PostAdvertInteractor
import uz.avtoelon.post.domain.PostAdvertRepository

internal fun createPostAdvertInteractor(scope: Scope, params: ParametersHolder): PostAdvertInteractor =
    PostAdvertInteractor(
        scope.get<PostAdvertRepository>()
    )
