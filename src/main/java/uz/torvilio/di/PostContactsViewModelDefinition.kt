/*
 * Creates PostContactsViewModel from caller-supplied parameters plus the interactor and analytics
 * facade resolved from Koin.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.postadvert.presentation.PostContactsViewModel
import kz.albevo.postadvert.presentation.model.PostContactsViewModelParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The destructuring takes the first injection parameter as PostContactsViewModelParams. If that
 * parameter is omitted or has another type, Koin fails to resolve the view model.
 */
internal val PostContactsViewModelDefinition: Scope.(ParametersHolder) -> PostContactsViewModel = { (postContactsViewModelParams: PostContactsViewModelParams) ->
    PostContactsViewModel(
        params = postContactsViewModelParams,
        interactor = get<PostContactInteractor>(),
        analyticsFacade = get<AnalyticsFacade>()
    )
}
