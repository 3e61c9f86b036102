package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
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
import uz.avtoelon.search.data.source.SearchModificationDataSource
import uz.avtoelon.search.data.source.SearchRegionDataSource
import uz.avtoelon.search.data.source.local.SearchSearchRegionLocalDataSource
import uz.avtoelon.search.data.source.remote.SearchSearchDataSource
import uz.avtoelon.search.domain.SearchExportRepository
import uz.avtoelon.search.domain.SearchHomeRepository
import uz.avtoelon.search.domain.SearchModificationRepository
import uz.avtoelon.search.domain.SearchNoEntryRepository
import uz.avtoelon.search.domain.SearchRegionCityRepository
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.searchv2.data.adverts.analytics.DefaultAdvertsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.brandmodels.analytics.DefaultBrandModelsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.brandmodels.datasource.SearchFilterBrandModelsCacheFileDataSource
import uz.avtoelon.searchv2.data.brandmodels.datasource.SearchFilterMarkModelsNetworkDataSource
import uz.avtoelon.searchv2.data.brandmodels.mapper.SearchFilterMarkModelsResponseMapper
import uz.avtoelon.searchv2.data.brandmodels.repository.DefaultSearchFilterBrandModelsCachedRepository
import uz.avtoelon.searchv2.data.regions.analytics.DefaultRegionsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.regions.datasource.SearchFilterRegionsCacheFileDataSource
import uz.avtoelon.searchv2.data.regions.datasource.SearchFilterRegionsNetworkDataSource
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsResponseMapper
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsToSearchDependentHtmlValueMapper
import uz.avtoelon.searchv2.data.regions.repository.DefaultSearchFilterRegionsRepository
import uz.avtoelon.searchv2.domain.brandmodels.repository.SearchFilterBrandModelsCachedRepository
import uz.avtoelon.searchv2.domain.regions.repository.SearchFilterRegionsRepository

/**
 * Qualifier tying the local region data source binding to its only consumer; both sites must use
 * this same constant.
 */
private const val REGIONS_LOCAL_DATA_SOURCE = "region_local_data_source"

/**
 * All bindings sit in one module lambda, which trips the long-method check.
 */
@Suppress("LongMethod")
val searchAdvertsModule = module {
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
