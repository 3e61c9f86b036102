/*
 * Provides Koin with the photo attach router, built from the post advert repository it resolves
 * from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.photo.PhotoAttachRouter

internal object PhotoAttachRouterDefinition : Function2<Scope, ParametersHolder, PhotoAttachRouter> {

    override fun invoke(scope: Scope, params: ParametersHolder): PhotoAttachRouter = PhotoAttachRouter(
        postAdvertRepository = scope.get(),
    )
}
