/*
 * Builds the success-screen presenter, returned as the PostSuccessScreenContract.Presenter
 * interface. It takes two caller-supplied injection parameters plus six scope-resolved
 * dependencies: an advertisement use case, repositories, navigation events, a mapper and
 * analytics.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository
import uz.avtoelon.success.analytics.SuccessPostAdvertAnalyticsHandler
import uz.avtoelon.success.domain.GetSuccessAdvertisementUseCase
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.PostSuccessScreenContract
import uz.avtoelon.success.presentation.PostSuccessScreenPresenter
import uz.avtoelon.success.presentation.mapper.AdvertisementToSuccessScreenAdvertisementMapper

/**
 * Parameters are read by position, with index 0 a String and index 1 a SuccessScreenState. Callers
 * must pass them in that order, and a missing or mistyped one fails when the presenter is created.
 */
internal fun createPostSuccessScreenPresenter(scope: Scope, holder: ParametersHolder): PostSuccessScreenContract.Presenter = PostSuccessScreenPresenter(
    holder.elementAt<String>(0, String::class),
    holder.elementAt<SuccessScreenState>(1, SuccessScreenState::class),
    scope.get<GetSuccessAdvertisementUseCase>(),
    scope.get<PostAdvertRepository>(),
    scope.get<NavigationEventRepository>(),
    scope.get<PostStepDependentHtmlValueRepository>(),
    scope.get<AdvertisementToSuccessScreenAdvertisementMapper>(),
    scope.get<SuccessPostAdvertAnalyticsHandler>(),
)
