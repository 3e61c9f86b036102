/*
 * Assembles a SearchFilterViewModel for Koin from two values supplied by the caller, plus many
 * collaborators resolved from the scope. The caller passes the SearchFilterViewModelData and the
 * SavedStateHandle as definition parameters. Everything else is looked up with scope.get: the
 * repository, use cases, mappers, factories, currency helpers, analytics facades and a settings
 * editor. Several of those lookups match builders defined in this package, such as the use-case
 * and factory definitions. Those must be registered where this scope can reach them before the
 * view model is requested.
 */
package uz.avtoelon.di

import androidx.lifecycle.SavedStateHandle
import kz.albevo.sdk.util.Settings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.currency.CurrencyChangeNotifier
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.fastfilters.presentation.FastFiltersAnalyticsFacade
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.presentation.analytics.LatestSearchesAnalyticsFacade
import uz.avtoelon.search.presentation.SearchAnalyticsFacade
import uz.avtoelon.searchv2.domain.factory.selected_parameter.SearchFilterSelectedParameterFactory
import uz.avtoelon.searchv2.domain.usecase.ClearSearchFilterUseCase
import uz.avtoelon.searchv2.domain.usecase.InputValidationUseCase
import uz.avtoelon.searchv2.domain.usecase.LoadSearchFilterParametersUseCase
import uz.avtoelon.searchv2.domain.usecase.OpenLatestSearchResultsUseCase
import uz.avtoelon.searchv2.domain.usecase.OpenSearchResultsUseCase
import uz.avtoelon.searchv2.domain.usecase.ShowParameterUseCase
import uz.avtoelon.searchv2.presentation.mapper.DatabaseMarkModelFactory
import uz.avtoelon.searchv2.presentation.mapper.DatabaseRegionFactory
import uz.avtoelon.searchv2.presentation.mapper.SearchFilterParameterViewDataMapper
import uz.avtoelon.searchv2.presentation.mapper.SearchFilterSelectDialogDataMapper
import uz.avtoelon.searchv2.presentation.model.SearchFilterViewModelData
import uz.avtoelon.searchv2.presentation.viewmodel.ParameterLiveDataHandler
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterViewModel

/**
 * Its invoke has the (Scope, ParametersHolder) shape, so the object can serve directly as a Koin
 * definition function.
 */
object SearchFilterViewModelDefinition : (Scope, ParametersHolder) -> SearchFilterViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchFilterViewModel {
        // Definition parameters: filter data first, then the saved state handle
        val (data: SearchFilterViewModelData, handle: SavedStateHandle) = parameters
        // SearchFilterSelectDialogDataMapper is the only collaborator constructed here instead of
        // resolved, so it needs no binding. Every scope.get in this call throws if its type has no
        // definition reachable from this scope. That includes the nested Settings.Editor type.
        return SearchFilterViewModel(
            savedStateHandle = handle,
            viewModelData = data,
            latestSearchRepository = scope.get<LatestSearchRepository>(),
            loadSearchFilterParametersUseCase = scope.get<LoadSearchFilterParametersUseCase>(),
            parametersLiveDataHandler = scope.get<ParameterLiveDataHandler>(),
            parameterMapper = scope.get<SearchFilterParameterViewDataMapper>(),
            selectDialogDataMapper = SearchFilterSelectDialogDataMapper(),
            showParameterUseCase = scope.get<ShowParameterUseCase>(),
            openSearchResultsUseCase = scope.get<OpenSearchResultsUseCase>(),
            openLatestSearchResultsUseCase = scope.get<OpenLatestSearchResultsUseCase>(),
            databaseRegionFactory = scope.get<DatabaseRegionFactory>(),
            markModelFactory = scope.get<DatabaseMarkModelFactory>(),
            inputValidationUseCase = scope.get<InputValidationUseCase>(),
            currencyChangeNotifier = scope.get<CurrencyChangeNotifier>(),
            currencyResolver = scope.get<CurrencyResolver>(),
            clearSearchFilterUseCase = scope.get<ClearSearchFilterUseCase>(),
            selectedParameterFactory = scope.get<SearchFilterSelectedParameterFactory>(),
            searchAnalyticsFacade = scope.get<SearchAnalyticsFacade>(),
            latestSearchesAnalyticsFacade = scope.get<LatestSearchesAnalyticsFacade>(),
            settingsEditor = scope.get<Settings.Editor>(),
            fastFiltersAnalyticsFacade = scope.get<FastFiltersAnalyticsFacade>()
        )
    }

}
