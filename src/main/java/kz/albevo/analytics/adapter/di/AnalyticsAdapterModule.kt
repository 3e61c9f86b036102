package kz.albevo.analytics.adapter.di

import android.app.Application

import kz.albevo.analytics.adapter.FirebaseAnalyticsAdapterProvider
import kz.albevo.analytics.core.AnalyticsAdapterProvider

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Analytics adapter module
 */
class AnalyticsAdapterModule {

    /**
     *  @param app The function for creating instance of Application.
     *  @return [Module] A new Koin module object.
     */
    fun create(app: Scope.() -> Application): Module = module {

        // A factory, not a single: every injection builds a new provider and calls app() in the
        // resolving scope.
        factory<AnalyticsAdapterProvider> { FirebaseAnalyticsAdapterProvider(app()) }
    }
}
