package kz.albevo.npsavtoelon.di

import kz.albevo.npsavtoelon.data.datasource.LocalNpsLoadCacheDataSource
import org.koin.dsl.module

/**
 * What the Android app supplies to the NPS modules: the store of request and answer times, kept
 * in the app's Settings.Editor.
 */
internal val npsAvtoelonPlatformModule = module {
    factory { LocalNpsLoadCacheDataSource(get()) }
}
