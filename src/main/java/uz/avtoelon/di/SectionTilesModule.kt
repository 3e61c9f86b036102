/*
 * Wires the section tiles feature into Koin, with nothing built until first requested. The cached
 * repository and its file and asset data sources are singletons, so every GetTilesUseCase shares
 * one repository. The segment repository, mapper, use case and icon preloader are factories and
 * are created anew on each request.
 */
package uz.avtoelon.di

import kz.albevo.sdk.imageload.ImageLoadManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.menu.tiles.data.ApiTilesResponseMapper
import uz.avtoelon.menu.tiles.data.DefaultSingleThreadCoroutineContextProvider
import uz.avtoelon.menu.tiles.data.DefaultTilesCachedRepository
import uz.avtoelon.menu.tiles.data.TilesAssetDataSource
import uz.avtoelon.menu.tiles.data.TilesFileCacheDataSource
import uz.avtoelon.menu.tiles.data.TilesNetworkDataSource
import uz.avtoelon.menu.tiles.data.mapper.DefaultApiTilesResponseMapper
import uz.avtoelon.menu.tiles.domain.GetTilesUseCase
import uz.avtoelon.menu.tiles.domain.TilesAnalyticsSegmentRepository
import uz.avtoelon.menu.tiles.domain.TilesCachedRepository
import uz.avtoelon.menu.tiles.domain.TilesIconsPreloader
import uz.avtoelon.menu.tiles.data.DefaultTilesAnalyticsSegmentRepository

val sectionTilesModule = module(createdAtStart = false) {
    single<TilesCachedRepository> {
        // The network source is a Retrofit proxy built from the Retrofit bound under
        // "api_cached_retrofit". Koin fails on the first get if nothing is bound under that
        // qualifier.
        DefaultTilesCachedRepository(
            tilesNetworkDataSource = get<Retrofit>(named("api_cached_retrofit"))
                .create(TilesNetworkDataSource::class.java),
            tilesFileCacheDataSource = get(),
            tilesAssetDataSource = get(),
            tilesAnalyticsSegmentRepository = get(),
            apiTilesResponseMapper = get(),
            exceptionFactory = get(),
            objectMapper = get()
        )
    }
    single {
        // androidApplication() supplies the application context, so this singleton holds no
        // Activity; it needs Koin started with an Android context.
        TilesFileCacheDataSource(
            context = androidApplication(),
            objectMapper = get()
        )
    }
    single {
        TilesAssetDataSource(
            context = androidApplication(),
            objectMapper = get()
        )
    }
    single {
        DefaultSingleThreadCoroutineContextProvider()
    }

    // As factories, each get here returns a new instance.
    factory<TilesAnalyticsSegmentRepository> { DefaultTilesAnalyticsSegmentRepository(appSettings = get()) }
    factory<ApiTilesResponseMapper> { DefaultApiTilesResponseMapper() }

    // Use cases
    factory {
        // Each call builds a fresh use case, but the repository it receives is the shared
        // singleton.
        GetTilesUseCase(
            tilesCachedRepository = get(),
            tilesAnalyticsSegmentRepository = get(),
            tilesIconsPreloader = get()
        )
    }

    // Icons preloader
    factory { TilesIconsPreloader(ImageLoadManager.with(androidApplication())) }
}
