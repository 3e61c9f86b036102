/*
 * Creates the request load logging Koin module with a fixed project name and a Fetcher flag
 * enabling statistics.
 */
package uz.torvilio.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.requestloadlogger.di.RequestLoadLoggerModule
import org.koin.core.module.Module

private const val PROJECT_NAME = "avtoelon"

val avtoelonRequestLoadLoggerModule: Module = RequestLoadLoggerModule().create(
    { PROJECT_NAME },
    { get<Fetcher>().getBoolean("is_request_load_time_send_statistics_enabled") }
)
