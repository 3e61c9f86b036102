/*
 * Wires the PostStepSelectPriceViewModel for Koin. It uses the same eight scope-resolved
 * dependencies as the commons step view model, in the same order, plus a
 * RentTermsDependentParametersMapper. Injection parameters are ignored.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository
import uz.avtoelon.post.domain.mapper.RentTermsDependentParametersMapper
import uz.avtoelon.post.domain.usecase.AdvertPostParamsUseCase
import uz.avtoelon.post.domain.usecase.MergePostFormElementsWithParamsUseCase
import uz.avtoelon.post.params.analytics.NewAdvertParamsErrorFacade
import uz.avtoelon.post.selectparam.price.PostStepSelectPriceViewModel

/**
 * Only the CategoryRepository is looked up by the "local_category_repo" qualifier. The
 * RentTermsDependentParametersMapper is constructed directly rather than resolved, so each view
 * model gets its own instance and it cannot be swapped through the container.
 */
internal fun createPostStepSelectPriceViewModel(scope: Scope, params: ParametersHolder): PostStepSelectPriceViewModel = PostStepSelectPriceViewModel(
    scope.get<AdvertPostParamsUseCase>(),
    scope.get<MergePostFormElementsWithParamsUseCase>(),
    scope.get<PostAdvertRepository>(),
    scope.get<CategoryRepository>(named("local_category_repo")),
    scope.get<PostStepDependentHtmlValueRepository>(),
    scope.get<NewAdvertParamsErrorFacade>(),
    scope.get<CrossPlatformAnalyticsHandler>(),
    scope.get<AnalyticsHeaderProvider>(),
    RentTermsDependentParametersMapper(),
)
