package uz.avtoelon.di

import uz.avtoelon.searchv2.data.repository.DefaultSearchFilterParametersRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.search.data.source.SearchModificationDataSource
import uz.avtoelon.search.data.source.SearchRegionDataSource
import uz.avtoelon.search.domain.SearchModificationRepository
import uz.avtoelon.search.domain.SearchRegionCityRepository
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.searchv2.data.brandmodels.analytics.DefaultBrandModelsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.brandmodels.datasource.SearchFilterBrandModelsCacheFileDataSource
import uz.avtoelon.searchv2.data.datasource.SearchFilterParametersCacheDataSource
import uz.avtoelon.searchv2.data.datasource.SearchFilterParametersNetworkDataSource
import uz.avtoelon.searchv2.data.mapper.SearchFilterParametersResponseMapper
import uz.avtoelon.searchv2.data.mapper.SearchFilterQueryBuilderSelectedParamsFactory
import uz.avtoelon.searchv2.data.regions.analytics.DefaultRegionsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.regions.datasource.SearchFilterRegionsCacheFileDataSource
import uz.avtoelon.searchv2.domain.brandmodels.repository.SearchFilterBrandModelsCachedRepository
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedBrandUseCase
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedModelsUseCase
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedPositionsUseCase
import uz.avtoelon.searchv2.domain.factory.screen_parameter.SearchFilterScreenParameterFactory
import uz.avtoelon.searchv2.domain.factory.selected_parameter.SearchFilterSelectedParameterFactory
import uz.avtoelon.searchv2.domain.regions.repository.SearchFilterRegionsRepository
import uz.avtoelon.searchv2.domain.repository.SearchFilterParametersRepository
import uz.avtoelon.searchv2.domain.usecase.ClearParameterUseCase
import uz.avtoelon.searchv2.domain.usecase.ClearSearchFilterUseCase
import uz.avtoelon.searchv2.domain.usecase.InputValidationUseCase
import uz.avtoelon.searchv2.domain.usecase.LoadSearchFilterParametersUseCase
import uz.avtoelon.searchv2.domain.usecase.OpenLatestSearchResultsUseCase
import uz.avtoelon.searchv2.domain.usecase.OpenSearchResultsUseCase
import uz.avtoelon.searchv2.domain.usecase.ShowParameterUseCase
import uz.avtoelon.searchv2.domain.validation.SearchFilterValidationErrorFactory
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterMarksToSearchFilterCommonValueMapper
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterMarksToSearchFilterPopularMakeMapper
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterModelPositionToSearchFilterCommonValueMapper
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterModelToSearchFilterCommonValueMapper
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchCarBrandsViewModelV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchCarModelsViewModelV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchModificationViewModelV2
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchParameterSelectionViewModelV2
import uz.avtoelon.searchv2.presentation.mapper.DatabaseMarkModelFactory
import uz.avtoelon.searchv2.presentation.mapper.DatabaseRegionFactory
import uz.avtoelon.searchv2.presentation.mapper.SearchFilterParameterViewDataMapper
import uz.avtoelon.searchv2.presentation.regions.SearchSelectCityOrRegionViewModelV2
import uz.avtoelon.searchv2.presentation.regions.SearchSelectParameterRouterV2
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.SelectSearchDialogRouter
import uz.avtoelon.searchv2.presentation.viewmodel.ParameterLiveDataHandler
import uz.avtoelon.searchv2.presentation.viewmodel.SearchFilterViewModel
import org.koin.android.ext.koin.androidApplication
import retrofit2.Retrofit
import retrofit2.create
import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.database.dao.CompilationV2Dao
import uz.avtoelon.search.data.DefaultSearchExportRepository
import uz.avtoelon.search.data.DefaultSearchHomeRepository
import uz.avtoelon.search.data.DefaultSearchModificationRepository
import uz.avtoelon.search.data.DefaultSearchNoEntryRepository
import uz.avtoelon.search.data.DefaultSearchRegionCityRepository
import uz.avtoelon.search.data.source.SearchDataSource
import uz.avtoelon.search.data.source.local.SearchSearchRegionLocalDataSource
import uz.avtoelon.search.data.source.remote.SearchSearchDataSource
import uz.avtoelon.search.domain.SearchExportRepository
import uz.avtoelon.search.domain.SearchHomeRepository
import uz.avtoelon.search.domain.SearchNoEntryRepository
import uz.avtoelon.searchv2.data.adverts.analytics.DefaultAdvertsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.brandmodels.datasource.SearchFilterMarkModelsNetworkDataSource
import uz.avtoelon.searchv2.data.brandmodels.mapper.SearchFilterMarkModelsResponseMapper
import uz.avtoelon.searchv2.data.brandmodels.repository.DefaultSearchFilterBrandModelsCachedRepository
import uz.avtoelon.searchv2.data.regions.datasource.SearchFilterRegionsNetworkDataSource
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsResponseMapper
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsToSearchDependentHtmlValueMapper
import uz.avtoelon.searchv2.data.regions.repository.DefaultSearchFilterRegionsRepository

/**
 * All bindings sit in one module lambda, which trips the long-method check.
 */
@Suppress("LongMethod")

/**
 * Koin resolves every get() lazily when an instance is first requested, so the order of
 * definitions here does not matter, but each requested type must be defined exactly once.
 */
val searchAdvertsModule =
    module {
        factory<SearchRouter> { SearchRouterImpl(get()) }
        factory<SearchSelectParameterRouterV2> { SelectParameterRouterV2(get(), get()) }
        factory<SelectSearchDialogRouter> { SelectParametersDialogRouterV2(get()) }

        // Only the last constructor argument receives the caller's parameters; the other get()
        // calls resolve by type with no parameters.
        viewModel { params -> SearchParameterSelectionViewModelV2(get(), get(), get(), get(), get(), get(), get(parameters = { params })) }
        // Two arguments receive the same forwarded parameters, so both of their definitions get
        // identical values from the caller.
        viewModel { params ->
            SearchModificationViewModelV2(
                get(),
                get(),
                get(parameters = { params }),
                get(),
                get(parameters = { params }),
                get()
            )
        }
        viewModel { params -> SearchCarModelsViewModelV2(get(), get(), get(parameters = { params }), get()) }
        // The caller's parameters reach the third and seventh arguments; a definition that reads
        // parameters fails when resolved without them.
        viewModel { params ->
            SearchCarBrandsViewModelV2(
                get(), get(), get(parameters = { params }),
                get(), get(), get(), get(parameters = { params }), get()
            )
        }
        viewModel { params -> SearchSelectCityOrRegionViewModelV2(get(), get(), get(parameters = { params })) }

        // A single keeps one data source for the whole process, so every repository that uses it
        // shares its state.
        single<SearchModificationDataSource> { SearchModificationDataSourceImpl(get(), get(named(MAIN))) }
        single<SearchModificationRepository> {
            // The repository gets its own factory instances built here, not the instances
            // registered as factories below.
            DefaultSearchModificationRepository(
                get(), buildDatabaseMarkModelFactory(), buildDatabaseRegionFactory()
            )
        }

        // Consumers must request this string qualifier exactly; an unqualified get() for
        // SearchRegionDataSource does not match it.
        single<SearchRegionDataSource>(named("region_local_data_source")) {
            SearchRegionLocalFileDataSource(
                get(),
                get(named(REGION_CITY_LOCAL_DATA_SOURCE)),
                mapper = { type -> getRegionType(type) }
            )
        }

        // androidContext() throws unless a context was supplied when Koin was started; as a
        // single, one file cache serves all region consumers.
        single<SearchFilterRegionsCacheFileDataSource> { SearchFilterRegionsCacheFileDataSourceImpl(androidContext()) }

        single<SearchFilterBrandModelsCacheFileDataSource> { SearchFilterBrandModelsCacheFileDataSourceImpl(androidContext()) }

        single<SearchRegionCityRepository> {
            // The two region factories differ only in regionType; the second one is built for
            // LOCATION.
            DefaultSearchRegionCityRepository(
                get(),
                buildDatabaseRegionFactory(),
                buildDatabaseRegionFactory(regionType = LOCATION)
            )
        }
        single<SearchFilterRegionsRepository> { DefaultSearchFilterRegionsRepository(
            get(),
            get(),
            get(),
            get(named(MAIN)),
            get(named(MAIN)),
            get()
        ) }
        single<SearchFilterBrandModelsCachedRepository> { DefaultSearchFilterBrandModelsCachedRepository(
            get(),
            get(),
            get(named(MAIN)),
            get(named(MAIN))
        ) }

        // Declared as a factory rather than viewModel, so every resolution builds a new instance
        // with no ViewModelStore retention; the fourth argument receives the caller's parameters.
        factory<SearchFilterViewModel> { params ->
            SearchFilterViewModel(
                get(), get(), get(), get(parameters = { params }), get(),
                get(), get(), get() )
        }
        factory<SearchFilterSelectedParameterFactory> { SearchFilterSelectedParameterFactoryImpl() }

        factory<ClearSearchFilterUseCase> { ClearSearchFilterUseCaseImpl(get()) }
        factory<ClearParameterUseCase> { ClearParameterUseCaseImpl(get()) }

        // A new factory on each injection; the repositories above use their own instances built
        // directly.
        factory<DatabaseRegionFactory> { buildDatabaseRegionFactory() }
        factory<DatabaseMarkModelFactory> { buildDatabaseMarkModelFactory() }

        factory<ShowParameterUseCase> { ShowParameterUseCaseImpl(get()) }
        factory<ParameterLiveDataHandler> { ParameterLiveDataHandlerImpl(get()) }
        factory<OpenSearchResultsUseCase> { OpenSearchResultsUseCaseImpl(get()) }
        factory<OpenLatestSearchResultsUseCase> { OpenLatestSearchResultsUseCaseImpl(get()) }
        factory<InputValidationUseCase> { InputValidationUseCaseImpl(get()) }
        factory<SearchFilterValidationErrorFactory> { SearchFilterValidationErrorFactoryImpl(get()) }
        factory<SearchFilterParameterViewDataMapper> { SearchFilterParameterViewDataMapperImpl() }

        factory<SearchFilterScreenParameterFactory> { SearchFilterScreenParameterFactoryImpl() }
        factory<LoadSearchFilterParametersUseCase> {
            LoadSearchFilterParametersUseCaseImpl(
                get(), get(), get(), get()
            )
        }
        factory<SearchFilterQueryBuilderSelectedParamsFactory> { SearchFilterQueryBuilderSelectedParamsFactoryImpl() }
        // As a factory, each injection creates new cache and network data sources, so no state
        // persists between users.
        factory<SearchFilterParametersRepository> { DefaultSearchFilterParametersRepository(get(), get(), get()) }

        factory<SearchFilterParametersCacheDataSource> { SearchFilterParametersCacheDataSourceImpl(get()) }
        factory<SearchFilterParametersNetworkDataSource> { SearchFilterParametersNetworkDataSourceImpl(get()) }

        factory<SearchFilterParametersResponseMapper> { SearchFilterParametersResponseMapperImpl() }

        factory<LoadCachedBrandUseCase> { LoadCachedBrandUseCaseImpl(
            get(),
            get(named(MAIN))
        ) }
        factory<LoadCachedModelsUseCase> { LoadCachedModelsUseCaseImpl(
            get(),
            get(named(MAIN))
        ) }
        factory<LoadCachedPositionsUseCase> { LoadCachedPositionsUseCaseImpl(
            get(),
            get(named(MAIN))
        ) }

        // These mappers take no dependencies and are rebuilt on each injection.
        factory<SearchFilterMarksToSearchFilterCommonValueMapper> { SearchFilterMarksToSearchFilterCommonValueMapper() }
        factory<SearchFilterMarksToSearchFilterPopularMakeMapper> { SearchFilterMarksToSearchFilterPopularMakeMapper() }
        factory<SearchFilterModelToSearchFilterCommonValueMapper> { SearchFilterModelToSearchFilterCommonValueMapper() }
        factory<SearchFilterModelPositionToSearchFilterCommonValueMapper> { SearchFilterModelPositionToSearchFilterCommonValueMapper() }

        factory<DefaultRegionsRequestTimeAnalyticsFacade> { DefaultRegionsRequestTimeAnalyticsFacade(get()) }
        factory<DefaultBrandModelsRequestTimeAnalyticsFacade> { DefaultBrandModelsRequestTimeAnalyticsFacade(get()) }

    single<SearchExportRepository> { DefaultSearchExportRepository() }

    single<SearchNoEntryRepository> { DefaultSearchNoEntryRepository() }

    single<SearchHomeRepository> {
        // Arguments are positional, so their order must match the constructor. The DAO is looked
        // up by its explicit class, and the executor by its qualifier.
        DefaultSearchHomeRepository(
            get(),
            get(),
            get(CompilationV2Dao::class),
            get(),
            get(),
            get(ADVERTS_NETWORK_EXECUTOR_SERVICE)
        )
    }

    single<SearchModificationRepository> {
        DefaultSearchModificationRepository(get<SearchModificationDataSource>())
    }

    single<SearchFilterRegionsRepository> {
        DefaultSearchFilterRegionsRepository(
            networkDataSource = get<Retrofit>(named("api_cached_retrofit")).create<SearchFilterRegionsNetworkDataSource>(),
            cacheDataSource = get(),
            responseMapper = SearchFilterRegionsResponseMapper(),
            htmlValueMapper = SearchFilterRegionsToSearchDependentHtmlValueMapper(),
            regionsRequestTimeAnalyticsFacade = get(),
            exceptionFactory = get(),
            objectMapper = get(),
        )
    }

    single<SearchFilterBrandModelsCachedRepository> {
        DefaultSearchFilterBrandModelsCachedRepository(
            networkDataSource = get<Retrofit>(named("api_cached_retrofit")).create<SearchFilterMarkModelsNetworkDataSource>(),
            responseMapper = SearchFilterMarkModelsResponseMapper(),
            cacheDataSource = get(),
            brandModelsRequestTimeAnalyticsFacade = get(),
            exceptionFactory = get(),
            objectMapper = get(),
        )
    }

    single<SearchRegionCityRepository> {
        // Needs the qualified lookup; a plain get() would not find the named binding.
        DefaultSearchRegionCityRepository(get(named(REGIONS_LOCAL_DATA_SOURCE)))
    }

    // Factory: each injection gets a new router.
    factory { SearchRouter() }

    factory<SearchDataSource> { SearchSearchDataSource(get()) }

    // Factory: every injection builds a new facade, but each singleton repository keeps the one it
    // received at creation.
    factory { DefaultAdvertsRequestTimeAnalyticsFacade(get()) }

    factory { DefaultRegionsRequestTimeAnalyticsFacade(get()) }

    factory { DefaultBrandModelsRequestTimeAnalyticsFacade(get()) }

    // Single, so every consumer shares one instance built with the application context.
    single<SearchFilterRegionsCacheFileDataSource> {
        SearchFilterRegionsCacheFileDataSource(
            androidApplication(),
            get(),
        )
    }

    single<SearchFilterBrandModelsCacheFileDataSource> {
        SearchFilterBrandModelsCacheFileDataSource(
            androidApplication(),
            get(),
    )
    }

    // Registered only under the qualifier, so an unqualified get<SearchRegionDataSource>() will
    // not resolve to this binding.
    single<SearchRegionDataSource>(named(REGIONS_LOCAL_DATA_SOURCE)) {
        SearchSearchRegionLocalDataSource(
            torvilioAPIClient = get(),
            databaseManager = AvtoelonDatabaseManager.getInstance()
        )
    }
}

/**
 * Qualifier tying the local region data source binding to its only consumer; both sites must use
 * this same constant.
 */
private const val REGIONS_LOCAL_DATA_SOURCE = "region_local_data_source"
