/*
 * Registers CrashlyticsProvider's instance in Koin, so Koin and direct callers share one
 * Crashlytics.
 */
package kz.albevo.crashlytics.di

import kz.albevo.crashlytics.Crashlytics
import kz.albevo.crashlytics.CrashlyticsProvider
import org.koin.core.module.Module
import org.koin.dsl.module

class CrashlyticsModule {

    fun create(): Module = module {
        single<Crashlytics> { CrashlyticsProvider.getCrashlytics() }
    }
}
