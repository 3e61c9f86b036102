/*
 * Registers the image-load health logger in Koin, with PROJECT_NAME as its base external URL
 * parameter and a Fetcher boolean deciding whether statistics are sent.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.di.ImageLoadHealthLoggerModule
import org.koin.core.module.Module

private const val PROJECT_NAME: String = "avtoelon"

val avtoelonImageLoadHealthLoggerModule: Module = ImageLoadHealthLoggerModule().create(
    baseExternalUrlParamFactory = {
        PROJECT_NAME
    },
    shouldSendStatisticsFactory = {
        val fetcher = get<Fetcher>()
        fetcher.getBoolean("avtoelon_image_load_time_send_statistics")
    }
)
