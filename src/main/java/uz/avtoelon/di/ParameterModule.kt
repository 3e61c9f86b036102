/*
 * Declares a Koin module that wires the listing-parameter data layer: a remote parameter source,
 * and repositories for regions, makes, modifications, model autocomplete and post-step values,
 * each built over a local or remote data source. Dependencies are pulled with get(), so Koin
 * resolves them lazily on first request and the order of declarations inside the block does not
 * matter. Two RegionDataSource bindings share one type and are told apart only by string
 * qualifiers; the makes source is qualified the same way. The locale helper and, in some
 * definitions, the database manager come from their own getInstance() singletons rather than from
 * the graph.
 */
package uz.avtoelon.di

import java.util.concurrent.TimeUnit
import kz.albevo.sdk.util.LocaleHelper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.database.cache.FetchingRateLimiter
import uz.avtoelon.post.data.DefaultParameterRepository
import uz.avtoelon.post.data.mapper.CommonHtmlValueMapper
import uz.avtoelon.post.data.mapper.DefaultHtmlValueMapper
import uz.avtoelon.post.data.mapper.PopularMakeMapper
import uz.avtoelon.post.data.source.DefaultMakesRepository
import uz.avtoelon.post.data.source.DefaultModificationRepository
import uz.avtoelon.post.data.source.DefaultPostStepDependentHtmlValueRepository
import uz.avtoelon.post.data.source.DefaultRegionCityRepository
import uz.avtoelon.post.data.source.MakesDataSource
import uz.avtoelon.post.data.source.ModificationDataSource
import uz.avtoelon.post.data.source.ParameterDataSource
import uz.avtoelon.post.data.source.RegionDataSource
import uz.avtoelon.post.data.source.local.MakesLocalDataSource
import uz.avtoelon.post.data.source.local.ModificationLocalDataSource
import uz.avtoelon.post.data.source.local.PostStepDependentHtmlValueLocalDataSource
import uz.avtoelon.post.data.source.local.RegionLocalDataSource
import uz.avtoelon.post.data.source.remote.ParameterRemoteDataSource
import uz.avtoelon.post.data.source.remote.RegionRemoteDataSource
import uz.avtoelon.post.domain.DefaultPostStepDependentHtmlValuesInteractor
import uz.avtoelon.post.domain.MakesRepository
import uz.avtoelon.post.domain.ModificationRepository
import uz.avtoelon.post.domain.ParameterRepository
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository
import uz.avtoelon.post.domain.PostStepDependentHtmlValuesInteractor
import uz.avtoelon.post.domain.RegionCityRepository
import uz.avtoelon.postv3.data.autocomplete.DefaultModelAutocompleteRepository
import uz.avtoelon.postv3.data.autocomplete.ModelAutocompleteLocalDataSource
import uz.avtoelon.postv3.domain.repository.ModelAutocompleteRepository

/**
 * Qualifier names. Every get(named(...)) must use the same constant, or Koin fails to resolve the
 * dependency when it is requested.
 */
private const val CAR_MAKERS_LOCAL_DATA_SOURCE = "makes_local_data_source"
private const val REGIONS_LOCAL_DATA_SOURCE = "region_local_data_source"
private const val REGIONS_REMOTE_DATA_SOURCE = "region_remote_data_source"
/**
 * Used with TimeUnit.HOURS below, so the limiter window is 24 hours.
 */
private const val ONE_DAY_IN_HOURS = 24

val parameterModule = module {

    single<ParameterRepository> { DefaultParameterRepository(apiClient = get()) }

    single<ParameterDataSource> {
        // This needs a network manager registered under the "app_network_manager" qualifier; an
        // unqualified binding will not match.
        ParameterRemoteDataSource(networkManager = get(named("app_network_manager")))
    }

    single<RegionDataSource>(named(REGIONS_LOCAL_DATA_SOURCE)) {
        RegionLocalDataSource(apiClient = get(), avtoelonDatabaseManager = AvtoelonDatabaseManager.getInstance())
    }

    // The remote region source is built over the ParameterDataSource single declared above.
    single<RegionDataSource>(named(REGIONS_REMOTE_DATA_SOURCE)) {
        RegionRemoteDataSource(parameterDataSource = get())
    }

    single<RegionCityRepository> {
        // Only the local region source is injected here. The mapper is created once and kept for
        // the lifetime of this single.
        DefaultRegionCityRepository(
            localDataSource = get(named(REGIONS_LOCAL_DATA_SOURCE)),
            mapper = CommonHtmlValueMapper(localeHelper = LocaleHelper.getInstance())
        )
    }

    single<MakesDataSource>(named(CAR_MAKERS_LOCAL_DATA_SOURCE)) {
        MakesLocalDataSource(
            htmlValueMapper = DefaultHtmlValueMapper(),
            apiClient = get(),
            avtoelonDatabaseManager = AvtoelonDatabaseManager.getInstance()
        )
    }

    single<MakesRepository> {
        DefaultMakesRepository(
            makesLocalDataSource = get(named(CAR_MAKERS_LOCAL_DATA_SOURCE)),
            popularMapper = PopularMakeMapper(localeHelper = LocaleHelper.getInstance()),
            commonMapper = CommonHtmlValueMapper(localeHelper = LocaleHelper.getInstance())
        )
    }

    single<ModificationDataSource> {
        // Here databaseManager comes from the Koin graph, unlike the region and makes sources
        // above, which call AvtoelonDatabaseManager.getInstance().
        ModificationLocalDataSource(databaseManager = get())
    }
    single<ModificationRepository> {
        DefaultModificationRepository(modificationDataSource = get())
    }

    single<ModelAutocompleteLocalDataSource> { ModelAutocompleteLocalDataSource(databaseManager = get()) }
    single<ModelAutocompleteRepository> {
        DefaultModelAutocompleteRepository(
            modelAutocompleteLocalDataSource = get()
        )
    }

    // As a factory, each request builds a new limiter. Any state those limiters share lives in the
    // injected editor.
    factory<FetchingRateLimiter> {
        FetchingRateLimiter(
            timeout = ONE_DAY_IN_HOURS,
            timeUnit = TimeUnit.HOURS,
            editor = get()
        )
    }
    // This is registered as a factory, but the repository below is a single, so the repository
    // captures one instance when it is first created.
    factory {
        PostStepDependentHtmlValueLocalDataSource(
            apiClient = get(),
            htmlValueMapper = DefaultHtmlValueMapper()
        )
    }
    single<PostStepDependentHtmlValueRepository> {
        DefaultPostStepDependentHtmlValueRepository(
            postStepDependentHtmlValueLocalDataSource = get()
        )
    }

    // The cast makes Koin register this definition under the interface type, so
    // get<PostStepDependentHtmlValuesInteractor>() resolves. A new interactor is built on every
    // request.
    factory {
        DefaultPostStepDependentHtmlValuesInteractor(
            postStepDependentHtmlValueRepository = get()
        ) as PostStepDependentHtmlValuesInteractor
    }
}
