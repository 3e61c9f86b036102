/*
 * Wires a ProceedDraftAdvertInteractor from thirteen dependencies, all resolved from the Koin
 * scope. They mix types from the uz.avtoelon.post domain package (PostAdvertInteractor,
 * PostAdvertRepository) with postv3 repositories, use cases, mappers and analytics. Both sets of
 * definitions must therefore be reachable from the scope before this runs. Nothing is built inline
 * and call parameters are unused.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.domain.PostAdvertInteractor
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.data.mapper.PostAdvertisementToSavedParameterMapper
import uz.avtoelon.postv3.data.mapper.PostCategoryIdToCategoryNameMapper
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostDraftAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.domain.usecase.advert.AdvertDraftLocalKeyValidityUseCase
import uz.avtoelon.postv3.domain.usecase.advert.ProceedDraftAdvertInteractor
import uz.avtoelon.postv3.domain.usecase.parameters.PreloadCityOrRegionUseCase
import uz.avtoelon.postv3.domain.usecase.screens.UpdateScreensUseCase

internal object ProceedDraftAdvertInteractorDefinition :
    Function2<Scope, ParametersHolder, ProceedDraftAdvertInteractor> {
    /**
     * Arguments are passed positionally in constructor order, so reordering or adding a dependency
     * here must follow the interactor's signature. If AdvertDraftLocalKeyValidityUseCase comes
     * from AdvertDraftLocalKeyValidityUseCaseDefinition, the interactor reaches
     * PostLocalDraftProceedAdvertRepository twice: once directly and once through that use case.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ProceedDraftAdvertInteractor(
        scope.get<PostAdvertInteractor>(),
        scope.get<AdvertDraftLocalKeyValidityUseCase>(),
        scope.get<UpdateScreensUseCase>(),
        scope.get<PostLocalDraftProceedAdvertRepository>(),
        scope.get<PostCurrentAdvertRepository>(),
        scope.get<PostScreensRepository>(),
        scope.get<PostDraftAdvertRepository>(),
        scope.get<PostProceedAdvertSourceRepository>(),
        scope.get<PostAdvertRepository>(),
        scope.get<PostAdvertAnalyticsFacade>(),
        scope.get<PostAdvertisementToSavedParameterMapper>(),
        scope.get<PostCategoryIdToCategoryNameMapper>(),
        scope.get<PreloadCityOrRegionUseCase>(),
    )
}
