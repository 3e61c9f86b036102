/*
 * Builds the Koin module that wires the search screens: routers, view models, use cases, mappers,
 * data sources and repositories for the filter, brand/model and region flows. Entries declared
 * with factory produce a new object on every lookup, while those declared with single, such as the
 * region, brand-model and modification repositories and the cache-file data sources, are built
 * once and then shared. The region and brand-model repositories get network interfaces generated
 * from the Retrofit qualified "api_cached_retrofit", their cache-file data sources from this
 * module, and their remaining collaborators by type. Koin resolves definitions lazily, so
 * declaration order inside the block does not matter.
 */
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
import uz.avtoelon.search.data.DefaultSearchModificationRepository
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.search.data.DefaultSearchRegionCityRepository
import uz.avtoelon.search.data.mapper.SearchCommonHtmlValueMapper
import uz.avtoelon.search.data.source.local.SearchSearchRegionLocalDataSource
import uz.avtoelon.searchv2.data.brandmodels.datasource.SearchFilterMarkModelsNetworkDataSource
import uz.avtoelon.searchv2.data.brandmodels.mapper.SearchFilterMarkModelsResponseMapper
import uz.avtoelon.searchv2.data.brandmodels.repository.DefaultSearchFilterBrandModelsCachedRepository
import uz.avtoelon.searchv2.data.regions.datasource.SearchFilterRegionsNetworkDataSource
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsResponseMapper
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsToSearchDependentHtmlValueMapper
import uz.avtoelon.searchv2.data.regions.repository.DefaultSearchFilterRegionsRepository

/**
 * Silences the lint rule on long functions, which this single module block would otherwise
 * trigger.
 */
@Suppress("LongMethod")

val searchAdvertsModule =
    module {
        // The definition lambdas here are passed by reference instead of written inline, so each
        // line only binds a type to its builder.
        factory<SearchSelectParameterRouterV2>(definition = SearchSelectParameterRouterV2Definition)
        factory<SelectSearchDialogRouter>(definition = SelectSearchDialogRouterDefinition)

        // These entries use the viewModel DSL, so instances are kept by the owning ViewModelStore
        // and survive configuration changes instead of being rebuilt on each lookup.
        viewModel(definition = SearchParameterSelectionViewModelV2Definition)
        viewModel(definition = SearchModificationViewModelFactory)
        viewModel(definition = SearchCarModelsViewModelFactory)
        viewModel(definition = SearchCarBrandsViewModelFactory)
        viewModel(definition = SearchSelectCityOrRegionViewModelFactory)

        // Declared with single so that the modification repository below and any other consumer
        // share one data source instance.
        single<SearchModificationDataSource>(definition = SearchModificationDataSourceFactory)

        // Registered with factory rather than viewModel, so every resolution builds a new instance
        // that is not tied to a ViewModelStore owner.
        factory<SearchFilterViewModel>(definition = SearchFilterViewModelDefinition)
        factory<SearchFilterSelectedParameterFactory>(definition = SearchFilterSelectedParameterFactoryDefinition)

        factory<ClearSearchFilterUseCase>(definition = ClearSearchFilterUseCaseDefinition)
        factory<ClearParameterUseCase>(definition = ClearParameterUseCaseDefinition)

        factory<DatabaseRegionFactory>(definition = DatabaseRegionFactoryDefinition)
        factory<DatabaseMarkModelFactory>(definition = DatabaseMarkModelFactoryDefinition)

        factory<ShowParameterUseCase>(definition = ShowParameterUseCaseDefinition)
        factory<ParameterLiveDataHandler>(definition = ParameterLiveDataHandlerDefinition)
        factory<OpenSearchResultsUseCase>(definition = OpenSearchResultsUseCaseDefinition)
        factory<OpenLatestSearchResultsUseCase>(definition = OpenLatestSearchResultsUseCaseDefinition)
        factory<InputValidationUseCase>(definition = InputValidationUseCaseDefinition)
        factory<SearchFilterValidationErrorFactory>(definition = SearchFilterValidationErrorFactoryDefinition)
        factory<SearchFilterParameterViewDataMapper>(definition = SearchFilterParameterViewDataMapperDefinition)

        factory<SearchFilterScreenParameterFactory>(definition = SearchFilterScreenParameterFactoryDefinition)
        factory<LoadSearchFilterParametersUseCase>(definition = LoadSearchFilterParametersUseCaseDefinition)
        factory<SearchFilterQueryBuilderSelectedParamsFactory>(definition = SearchFilterQueryBuilderSelectedParamsFactoryDefinition)
        // Unlike the region and brand-model repositories, this one is a factory, so each consumer
        // that resolves it gets its own instance.
        factory<SearchFilterParametersRepository>(definition = SearchFilterParametersRepositoryDefinition)

        factory<SearchFilterParametersCacheDataSource>(definition = SearchFilterParametersCacheDataSourceDefinition)
        factory<SearchFilterParametersNetworkDataSource>(definition = SearchFilterParametersNetworkDataSourceDefinition)

        factory<SearchFilterParametersResponseMapper>(definition = SearchFilterParametersResponseMapperDefinition)

        // The cached brand, model and position loaders are factories; any cache state they read
        // lives in the singleton brand-model repository, not in them.
        factory<LoadCachedBrandUseCase>(definition = LoadCachedBrandUseCaseDefinition)
        factory<LoadCachedModelsUseCase>(definition = LoadCachedModelsUseCaseDefinition)
        factory<LoadCachedPositionsUseCase>(definition = LoadCachedPositionsUseCaseDefinition)

        factory<SearchFilterMarksToSearchFilterCommonValueMapper>(definition = SearchFilterMarksCommonValueMapperFactory)
        factory<SearchFilterMarksToSearchFilterPopularMakeMapper>(definition = SearchFilterMarksPopularMakeMapperFactory)
        factory<SearchFilterModelToSearchFilterCommonValueMapper>(definition = SearchFilterModelCommonValueMapperFactory)
        factory<SearchFilterModelPositionToSearchFilterCommonValueMapper>(definition = SearchFilterModelPositionCommonValueMapperFactory)

        // Both analytics facades are registered under their concrete types, so a lookup must ask
        // for these classes rather than an interface.
        factory<DefaultRegionsRequestTimeAnalyticsFacade>(definition = RegionsRequestTimeAnalyticsFacadeFactory)
        factory<DefaultBrandModelsRequestTimeAnalyticsFacade>(definition = BrandModelsRequestTimeAnalyticsFacadeFactory)

    // Built from the single data source registered above, so one repository and one data source
    // exist for the whole container.
    single<SearchModificationRepository> {
        DefaultSearchModificationRepository(get<SearchModificationDataSource>())
    }

    single<SearchFilterRegionsRepository> {
        // The network source is an interface implemented at runtime by Retrofit's create;
        // resolution fails on first use unless a Retrofit is registered under the
        // "api_cached_retrofit" qualifier. Both mappers are constructed directly, so this
        // singleton owns its own copies instead of resolving them.
        DefaultSearchFilterRegionsRepository(
            regionsNetworkDataSource = get<Retrofit>(named("api_cached_retrofit")).create<SearchFilterRegionsNetworkDataSource>(),
            regionsCacheFileDataSource = get(),
            mapper = SearchFilterRegionsResponseMapper(),
            htmlValueMapper = SearchFilterRegionsToSearchDependentHtmlValueMapper(),
            analyticsFacade = get(),
            exceptionFactory = get(),
            objectMapper = get(),
        )
    }

    single<SearchFilterBrandModelsCachedRepository> {
        // Follows the same pattern as the regions repository: same qualified Retrofit, a directly
        // constructed response mapper, and the cache file, analytics, exception factory and object
        // mapper resolved by type.
        DefaultSearchFilterBrandModelsCachedRepository(
            markModelsNetworkDataSource = get<Retrofit>(named("api_cached_retrofit")).create<SearchFilterMarkModelsNetworkDataSource>(),
            markModelResponseMapper = SearchFilterMarkModelsResponseMapper(),
            cacheFileDataSource = get(),
            analyticsFacade = get(),
            exceptionFactory = get(),
            objectMapper = get(),
        )
    }

    single<SearchRegionCityRepository> {
        // The region data source is fetched by qualifier, not by type, so it must be looked up
        // with the same constant used when it is registered further down.
        DefaultSearchRegionCityRepository(
            get(named(REGIONS_LOCAL_DATA_SOURCE)),
            SearchCommonHtmlValueMapper(LocaleHelper.getInstance())
        )
    }

    // Has no dependencies, and each lookup returns a fresh router.
    factory { SearchRouter() }

    single<SearchFilterRegionsCacheFileDataSource> {
        // Receives the Application rather than an Activity context, so this long-lived singleton
        // holds no reference to a screen; androidApplication needs the context to have been
        // supplied when Koin was started.
        SearchFilterRegionsCacheFileDataSource(
            androidApplication(),
            get(),
        )
    }

    single<SearchFilterBrandModelsCacheFileDataSource> {
        // Same construction as the regions cache file source: the Application context plus one
        // dependency resolved by type.
        SearchFilterBrandModelsCacheFileDataSource(
            androidApplication(),
            get(),
    )
    }

    single<SearchRegionDataSource>(named(REGIONS_LOCAL_DATA_SOURCE)) {
        // The API client comes from the container, but the database manager is taken from its own
        // singleton accessor and bypasses Koin.
        SearchSearchRegionLocalDataSource(
            apiClient = get(),
            avtoelonDatabaseManager = AvtoelonDatabaseManager.getInstance()
        )
    }
}

/**
 * Private qualifier shared by the registration and the lookup of the region data source; changing
 * it in only one place would break resolution of SearchRegionCityRepository.
 */
private const val REGIONS_LOCAL_DATA_SOURCE = "region_local_data_source"
