/*
 * Binds the photo attach analytics facade interface to its default implementation, resolving the
 * header provider, analytics handler, response error factory and post advert data repository from
 * the Koin scope by their parameter types.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.photo.analytics.DefaultPhotoAttachAnalyticsFacade
import uz.avtoelon.post.photo.analytics.PhotoAttachAnalyticsFacade

internal object PhotoAttachAnalyticsFacadeDefinition : Function2<Scope, ParametersHolder, PhotoAttachAnalyticsFacade> {

    override fun invoke(scope: Scope, params: ParametersHolder): PhotoAttachAnalyticsFacade =
        DefaultPhotoAttachAnalyticsFacade(
            analyticsHeaderProvider = scope.get(),
            analyticsHandler = scope.get(),
            responseErrorFactory = scope.get(),
            postAdvertDataRepository = scope.get(),
        )
}
