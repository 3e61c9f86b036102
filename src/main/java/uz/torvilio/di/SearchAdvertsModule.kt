/*
 * Registers the Koin bindings for advert search: the screens' view models and presenter, their
 * routers, use cases, repositories and data sources. Repositories, data sources and the advert use
 * case are `single`, so one lazily built instance is shared by every consumer. Presenter, routers,
 * adapter and section repository are `factory`, so each request builds a new object. Data sources
 * of one type registered in several variants carry string qualifiers, and the repository that
 * consumes a variant must request that same qualifier.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.category.data.SectionLocalDataSource
import uz.torvilio.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.torvilio.database.TorvilioDatabaseManager
import uz.torvilio.model.search.SortingGroupsFactory
import uz.torvilio.search.data.DefaultSearchMakesRepository
import uz.torvilio.search.data.DefaultSearchModificationRepository
import uz.torvilio.search.data.DefaultSearchRegionCityRepository
import uz.torvilio.search.data.mapper.DefaultSearchHtmlValueMapper
import uz.torvilio.search.data.mapper.SearchCommonHtmlValueMapper
import uz.torvilio.search.data.mapper.SearchPopularMakeMapper
import uz.torvilio.search.data.source.SearchMakesDataSource
import uz.torvilio.search.data.source.SearchModificationDataSource
import uz.torvilio.search.data.source.SearchParameterDataSource
import uz.torvilio.search.data.source.SearchRegionDataSource
import uz.torvilio.search.data.source.local.SearchMakesLocalDataSource
import uz.torvilio.search.data.source.local.SearchModificationLocalDataSource
import uz.torvilio.search.data.source.local.SearchSearchRegionLocalDataSource
import uz.torvilio.search.data.source.remote.SearchParameterRemoteDataSource
import uz.torvilio.search.data.source.remote.SearchSearchRegionRemoteDataSource
import uz.torvilio.search.domain.SearchMakesRepository
import uz.torvilio.search.domain.SearchModificationRepository
import uz.torvilio.search.domain.SearchRegionCityRepository
import uz.torvilio.search.domain.htmlvalue.SearchCreateDependentMakeParamsUseCase
import uz.torvilio.search.domain.usecase.DefaultSearchAdvertUseCase
import uz.torvilio.search.domain.usecase.SearchAdvertsUseCase
import uz.torvilio.search.presentation.DefaultSearchParametersAdapter
import uz.torvilio.search.presentation.SearchParametersAdapter
import uz.torvilio.search.presentation.SearchRouter
import uz.torvilio.search.presentation.mapper.SearchDependentParameterViewDataMapper
import uz.torvilio.search.presentation.selectparam.SearchParameterSelectionViewModel
import uz.torvilio.search.presentation.selectparam.SearchSelectParameterRouter
import uz.torvilio.search.presentation.selectparam.carbrands.SearchCarBrandsViewModel
import uz.torvilio.search.presentation.selectparam.carmodels.SearchCarModelsViewModel
import uz.torvilio.search.presentation.selectparam.cityregions.SearchSelectCityOrRegionViewModel
import uz.torvilio.search.presentation.selectparam.modification.SearchModificationViewModel
import uz.torvilio.search.presentation.view.SearchContract
import uz.torvilio.search.presentation.view.SearchPresenter
import uz.torvilio.search.presentation.view.SearchViewModel
import uz.torvilio.search.selectparam.filter.SearchFilter
import uz.torvilio.search.specifysearch.data.DefaultSpecifySearchSectionRepository
import uz.torvilio.search.specifysearch.data.SpecifySearchCategoryModelMapper
import uz.torvilio.search.specifysearch.domain.repository.SpecifySearchSectionRepository
import uz.torvilio.search.specifysearch.domain.usecase.SpecifySearchGetSectionsUseCase
import uz.torvilio.search.specifysearch.presentation.SpecifySearchCategoryRouter
import uz.torvilio.search.specifysearch.presentation.SpecifySearchCategoryViewModel
import uz.torvilio.search.specifysearch.presentation.mapper.SpecifySearchSectionViewDataMapper
import uz.torvilio.search.presentation.model.SearchSavedState

val searchAdvertsModule = module {

    // `SearchSavedState` has no binding in this module, so the caller must pass it as a parameter
    // when requesting the view model.
    viewModel { (searchSavedState: SearchSavedState) -> SearchViewModel(searchSavedState) }

    factory { SearchRouter(get()) }
    factory<SearchParametersAdapter> { DefaultSearchParametersAdapter(get()) }

    // Each injection builds a new presenter. The category repository comes from the binding named
    // "local_category_repo", which must be registered for resolution to succeed. The sorting
    // groups factory is created inline rather than resolved.
    factory<SearchContract.Presenter> {
        SearchPresenter(
            sauc = get(),
            favoriteSauc = get(),
            parameterRepository = get(),
            categoryRepository = get(qualifier = named("local_category_repo")),
            errorHandler = get(),
            parametersAdapter = get(),
            resourceManager = get(),
            sortingGroupsFactory = SortingGroupsFactory(),
            analyticsHandler = get(),
            analytics = get(),
            fetcher = get()
        )
    }
    // A single shared use case instance. The explicit `Settings.Editor` type argument fixes which
    // binding the third argument resolves to.
    single<SearchAdvertsUseCase> { DefaultSearchAdvertUseCase(get(), get(), get<Settings.Editor>()) }


    factory { SearchSelectParameterRouter() }
    // The dependent make use case and the view data mapper are constructed inline, so every view
    // model instance gets its own copies instead of shared ones.
    viewModel {
        SearchParameterSelectionViewModel(
            SearchCreateDependentMakeParamsUseCase(),
            SearchDependentParameterViewDataMapper(),
            get(),
            get(),
            get<Settings.Editor>(),
        )
    }

    viewModel { SearchModificationViewModel(get()) }
    // The category id is supplied by the caller as a parameter, and each view model gets a fresh
    // `SearchFilter`. For the brands and city or region bindings below, the same applies.
    viewModel { (selectedCategoryId: Long) ->
        SearchCarModelsViewModel(
            selectedCategoryId,
            get(),
            SearchFilter(),
            get()
        )
    }
    viewModel { (selectedCategoryId: Long) ->
        SearchCarBrandsViewModel(
            selectedCategoryId,
            get(),
            SearchFilter(),
            get()
        )
    }
    // Unlike the two car bindings above, here the category id is the second constructor argument,
    // after the first resolved dependency.
    viewModel { (selectedCategoryId: Long) ->
        SearchSelectCityOrRegionViewModel(
            get(),
            selectedCategoryId,
            SearchFilter(),
            get()
        )
    }


    /* region DataSource */
    single<SearchMakesDataSource>(named(CAR_MAKERS_LOCAL_DATA_SOURCE)) {
        // Bound under a qualifier, so only requests naming `CAR_MAKERS_LOCAL_DATA_SOURCE` find it.
        // The database manager comes from its static accessor, not from Koin.
        SearchMakesLocalDataSource(get(), TorvilioDatabaseManager.getInstance(), DefaultSearchHtmlValueMapper())
    }
    // Unqualified, so the plain `get()` in the modification repository below resolves to this
    // local source.
    single<SearchModificationDataSource> { SearchModificationLocalDataSource(get()) }

    single<SearchMakesRepository> {
        // Has to repeat the qualifier used at registration, because an unqualified request would
        // find no `SearchMakesDataSource`.
        DefaultSearchMakesRepository(get(qualifier = named(CAR_MAKERS_LOCAL_DATA_SOURCE)),
                                     SearchPopularMakeMapper(LocaleHelper.getInstance()),
                                     SearchCommonHtmlValueMapper(LocaleHelper.getInstance()))
    }

    single<SearchModificationRepository> {
        DefaultSearchModificationRepository(get())
    }
    // The network dependency is looked up by the name "app_network_manager".
    single<SearchParameterDataSource> { SearchParameterRemoteDataSource(get(named("app_network_manager"))) }
    /* endregion */

    /* region DataSource */
    single<SearchRegionDataSource>(named(REGIONS_LOCAL_DATA_SOURCE)) {
        // Both region sources share the type `SearchRegionDataSource`. Only the qualifier tells
        // them apart, so every lookup of this type must name one.
        SearchSearchRegionLocalDataSource(
            get(),
            TorvilioDatabaseManager.getInstance(),
        )
    }
    single<SearchRegionDataSource>(named(REGIONS_REMOTE_DATA_SOURCE)) {
        SearchSearchRegionRemoteDataSource(
            get()
        )
    }
    /* endregion */

    /* region Repositories */
    single<SearchRegionCityRepository> {
        // Wired to the local region source by its qualifier. Changing the qualifier here switches
        // which variant feeds the repository.
        DefaultSearchRegionCityRepository(get(
            named(REGIONS_LOCAL_DATA_SOURCE)),
                                          SearchCommonHtmlValueMapper(LocaleHelper.getInstance()))
    }
    /* endregion */

    viewModel {
        // The icon factory and section mapper are built inline for each view model instance.
        SpecifySearchCategoryViewModel(get(),
                                       SpecifySearchSectionViewDataMapper(CategoryIconFactory()))
    }
    // A new repository is built on every request. The explicit type argument selects the
    // `SectionLocalDataSource` binding.
    factory<SpecifySearchSectionRepository> {
        DefaultSpecifySearchSectionRepository(get<SectionLocalDataSource>(),
                                              SpecifySearchCategoryModelMapper())
    }
    factory { SpecifySearchGetSectionsUseCase(get()) }
    factory { SpecifySearchCategoryRouter() }
}

/**
 * The qualifier strings are private to this file. Registration and lookup both go through these
 * constants, so their values only need to stay distinct from each other.
 */
private const val CAR_MAKERS_LOCAL_DATA_SOURCE = "makes_local_data_source"

private const val REGIONS_LOCAL_DATA_SOURCE = "region_local_data_source"

private const val REGIONS_REMOTE_DATA_SOURCE = "region_remote_data_source"
