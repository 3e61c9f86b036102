/*
 * Wires the analytics core into Koin: both data sources are singletons, so every repository built
 * from them shares one stored state, while the repositories are factories and are created anew on
 * each lookup.
 */
package kz.albevo.analytics.core.di

import kz.albevo.analytics.core.data.DefaultEventsRepository
import kz.albevo.analytics.core.data.DefaultExperimentsRemoteConfigMobileParamsRepository
import kz.albevo.analytics.core.data.DefaultExperimentsRemoteConfigParamsDataSource
import kz.albevo.analytics.core.data.EventsDataSource
import kz.albevo.analytics.core.domain.EventsRepository
import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigMobileParamsRepository
import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource
import kz.albevo.experiments.domain.Experiments
import org.koin.core.module.Module
import org.koin.dsl.module

public val analyticsCoreModule: Module = module {
    single<EventsDataSource> {
        EventsDataSource()
    }
    factory<EventsRepository> {
        DefaultEventsRepository(
            eventsDataSource = get<EventsDataSource>(),
        )
    }
    single<ExperimentsRemoteConfigParamsDataSource> {
        DefaultExperimentsRemoteConfigParamsDataSource()
    }
    factory<ExperimentsRemoteConfigMobileParamsRepository> {
        // Experiments is not bound in this module, so another loaded Koin module must provide it
        // or resolution fails.
        DefaultExperimentsRemoteConfigMobileParamsRepository(
            localExperiments = get<Experiments>(),
            remoteConfigParamsDataSource = get<ExperimentsRemoteConfigParamsDataSource>(),
        )
    }
}

/**
 * Renamed for Java because the property getter already compiles to getAnalyticsCoreModule, and the
 * two would clash.
 */
@JvmName("analyticsCoreModuleOf")
fun getAnalyticsCoreModule(): Module = analyticsCoreModule
