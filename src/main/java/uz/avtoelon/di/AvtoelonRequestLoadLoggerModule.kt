/*
 * Creates the request load logger module; logging depends on a remote Fetcher boolean flag.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.requestloadlogger.di.RequestLoadLoggerModule
import org.koin.core.module.Module

val avtoelonRequestLoadLoggerModule: Module = RequestLoadLoggerModule().create(
    isLoggingEnabled = { it.get<Fetcher>().getBoolean("is_request_load_time_send_statistics_enabled") }
)
