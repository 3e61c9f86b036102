/*
 * Koin definition that assembles AvtoelonActionButtonViewModel from eight collaborators taken from
 * the scope: a balance-check use case, three message and saved-search analytics facades plus the
 * general AnalyticsFacade, two repositories and a ResourceManager. Each one is resolved by
 * explicit type into a local value before construction, and the passed parameters are ignored.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.favorite.savedsearch.abtest.analytics.SavedSearchAnalyticsFacade
import uz.avtoelon.message.analytics.MessageAdvertProlongAnalyticsFacade
import uz.avtoelon.message.analytics.MessageOpenPostAdvertAnalyticsFacade
import uz.avtoelon.message.domain.CustomRequestRepository
import uz.avtoelon.message.prolong.domain.SearchSubscriptionProlongRepository
import uz.avtoelon.message.prolong.presentation.AvtoelonActionButtonViewModel
import uz.avtoelon.paymentmethods.domain.CheckEnoughMoneyOnAccountUseCase

internal object AvtoelonActionButtonViewModelDefinition :
    Function2<Scope, ParametersHolder, AvtoelonActionButtonViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AvtoelonActionButtonViewModel {
        // Resolving into named locals keeps the positional call below readable, and any type
        // missing from the scope makes scope.get throw before the view model is built.
        val checkEnoughMoneyOnAccountUseCase = scope.get<CheckEnoughMoneyOnAccountUseCase>()
        val prolongAnalyticsFacade = scope.get<MessageAdvertProlongAnalyticsFacade>()
        val openPostAdvertAnalyticsFacade = scope.get<MessageOpenPostAdvertAnalyticsFacade>()
        val savedSearchAnalyticsFacade = scope.get<SavedSearchAnalyticsFacade>()
        val searchSubscriptionProlongRepository = scope.get<SearchSubscriptionProlongRepository>()
        val customRequestRepository = scope.get<CustomRequestRepository>()
        val resourceManager = scope.get<ResourceManager>()
        val analyticsFacade = scope.get<AnalyticsFacade>()
        // The constructor's argument order differs from the resolution order above, so check the
        // constructor signature when adding or reordering dependencies.
        return AvtoelonActionButtonViewModel(
            checkEnoughMoneyOnAccountUseCase,
            prolongAnalyticsFacade,
            searchSubscriptionProlongRepository,
            savedSearchAnalyticsFacade,
            openPostAdvertAnalyticsFacade,
            customRequestRepository,
            analyticsFacade,
            resourceManager
        )
    }
}
