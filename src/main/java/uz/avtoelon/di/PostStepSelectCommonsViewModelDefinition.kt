/*
 * Wires the PostStepSelectCommonsViewModel for Koin by resolving eight dependencies from the scope
 * in the constructor's positional order. These are two post-params use cases, the post advert and
 * dependent-HTML-value repositories, a qualified category repository, an error facade and two
 * analytics collaborators. Parameters passed at injection time are not read.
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
import uz.avtoelon.post.domain.usecase.AdvertPostParamsUseCase
import uz.avtoelon.post.domain.usecase.MergePostFormElementsWithParamsUseCase
import uz.avtoelon.post.params.analytics.NewAdvertParamsErrorFacade
import uz.avtoelon.post.selectparam.commons.PostStepSelectCommonsViewModel

/**
 * The CategoryRepository lookup uses the "local_category_repo" qualifier, so an unqualified
 * CategoryRepository binding alone will not satisfy it and Koin throws.
 */
internal fun createPostStepSelectCommonsViewModel(scope: Scope, params: ParametersHolder): PostStepSelectCommonsViewModel = PostStepSelectCommonsViewModel(
    scope.get<AdvertPostParamsUseCase>(),
    scope.get<MergePostFormElementsWithParamsUseCase>(),
    scope.get<PostAdvertRepository>(),
    scope.get<CategoryRepository>(named("local_category_repo")),
    scope.get<PostStepDependentHtmlValueRepository>(),
    scope.get<NewAdvertParamsErrorFacade>(),
    scope.get<CrossPlatformAnalyticsHandler>(),
    scope.get<AnalyticsHeaderProvider>(),
)
