/*
 * Creates the photo-attach ViewModel for Koin. Each call pulls the post repository, resource
 * manager and analytics facade from the scope and passes them by name to a new
 * PhotoAttachViewModel.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.photo.PhotoAttachViewModel
import uz.avtoelon.post.photo.analytics.PhotoAttachAnalyticsFacade

/**
 * Фабрика ViewModel экрана прикрепления фотографий
 */
internal object PhotoAttachViewModelDefinition :
        Function2<Scope, ParametersHolder, PhotoAttachViewModel> {

    /**
     * Definition parameters are not read, so callers cannot supply any dependency per request.
     */
    override fun invoke(
            scope: Scope,
            definitionParameters: ParametersHolder
    ): PhotoAttachViewModel {
        return PhotoAttachViewModel(
            postAdvertRepository = scope.get<PostAdvertRepository>(),
            resourceManager = scope.get<ResourceManager>(),
            photoAttachAnalyticsFacade = scope.get<PhotoAttachAnalyticsFacade>()
        )
    }
}
