/*
 * Builds the image-load health logger module with a fixed project name and a statistics switch
 * read from a fetcher boolean key.
 */
package uz.torvilio.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.imageloadhealthlogger.di.ImageLoadHealthLoggerModule

val avtoelonImageLoadHealthLoggerModule = ImageLoadHealthLoggerModule().create(
    projectName = { PROJECT_NAME },
    sendStatisticEnabled = { get<Fetcher>().getBoolean("avtoelon_image_load_time_send_statistics") }
)

private const val PROJECT_NAME = "avtoelon"
