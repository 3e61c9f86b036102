/*
 * Registers the advert JSON mappers as Koin factories, so each lookup builds a new instance; get()
 * pulls constructor dependencies from the graph.
 */
package kz.albevo.sdk.di

import kz.albevo.sdk.api.models.ApiToOwnAdvertPromoteMapper
import kz.albevo.sdk.api.models.ApiToTitleBlockMapper
import kz.albevo.sdk.api.thinclient.data.AdvertisementV2PhotoToOldPhotoMapper
import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementResponseMapper
import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementV2Mapper

import org.koin.dsl.module

val advertsJsonParsingModule = module {
    factory { ApiToAdvertisementV2Mapper() }
    factory { ApiToAdvertisementResponseMapper(get()) }
    factory { AdvertisementV2PhotoToOldPhotoMapper() }
    factory { ApiToOwnAdvertPromoteMapper(get()) }
    factory { ApiToTitleBlockMapper() }
}

/**
 * Gives Java callers a static function name for the same module.
 */
@JvmName("createAdvertsJsonParsingModule")
fun getAdvertsJsonParsingModule() = advertsJsonParsingModule
