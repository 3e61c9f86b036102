/*
 * Builds the advert-creation presenter for Koin: invoke receives the resolving scope and pulls
 * each of the presenter's eight collaborators from it by the constructor parameter's type, so
 * every one of them must already be registered in that scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.create.AdvertCreateContract
import uz.avtoelon.post.create.AdvertCreatePresenter

internal object AdvertCreatePresenterDefinition : Function2<Scope, ParametersHolder, AdvertCreateContract.Presenter> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): AdvertCreateContract.Presenter = AdvertCreatePresenter(
        postAdvertRepository = scope.get(),
        analyticsHandler = scope.get(),
        advertPostAnalyticsHandler = scope.get(),
        postContactInteractor = scope.get(),
        analyticsHeaderProvider = scope.get(),
        updatePostAdvertDataUseCase = scope.get(),
        mergeSavedSearchesRepository = scope.get(),
        fetcher = scope.get(),
    )
}
