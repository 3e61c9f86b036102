/*
 * Declares a Koin module that tells the dependency container how to build the analytics objects.
 * `single` entries are created once and shared for the container's lifetime, while `factory`
 * entries are rebuilt on every request. Each `get()` is filled in by the parameter type when an
 * object is requested.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import uz.avtoelon.analytics.data.AdvertAnalyticsModelDataFactory
import uz.avtoelon.analytics.data.CategoryHierarchyRepository
import uz.avtoelon.analytics.data.CategoryParameterDataSource
import uz.avtoelon.analytics.data.DefaultAdvertAnalyticsModelFactory
import uz.avtoelon.analytics.data.ParameterDecoder
import uz.avtoelon.analytics.data.ParameterValueDataSource
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.AvtoelonAdvertEventParameterFactory
import uz.avtoelon.analytics.vpn.DefaultVpnStateAnalyticsDelegate
import uz.avtoelon.analytics.vpn.DefaultVpnStateRepository
import uz.avtoelon.analytics.vpn.PostLollipopVpnStateDataSource
import uz.avtoelon.analytics.vpn.VpnStateAnalyticsDelegate
import uz.avtoelon.category.data.DefaultCategoryAnalyticsRepository
import uz.avtoelon.category.domain.CategoryAnalyticsRepository

val analyticsModule = module {
    single<CategoryAnalyticsRepository> { DefaultCategoryAnalyticsRepository() }

    // The data source and repository are constructed here rather than looked up. Every injection
    // of this delegate therefore builds a fresh chain bound to the application context.
    factory<VpnStateAnalyticsDelegate> {
        val dataSource = PostLollipopVpnStateDataSource(androidApplication())
        val vpnRepository = DefaultVpnStateRepository(dataSource)
        DefaultVpnStateAnalyticsDelegate(vpnRepository, get())
    }

    factory<AnalyticsHeaderProvider> {
        // A missing definition for either argument fails only when this provider is first
        // requested, not when the module loads.
        AnalyticsHeaderProvider( get(), get(), )
    }

    factory<CategoryParameterDataSource> {
        CategoryParameterDataSource(get())
    }

    factory<ParameterDecoder> {
        ParameterDecoder(get())
    }

    factory<ParameterValueDataSource> {
        ParameterValueDataSource(get(), get())
    }

    // Unlike its neighbours this is a `single`, so all consumers share one instance and whatever
    // state it holds.
    single<CategoryHierarchyRepository> { CategoryHierarchyRepository(get()) }

    // This is registered under its concrete class, so consumers must ask for that exact type.
    factory<DefaultAdvertAnalyticsModelFactory> {
        DefaultAdvertAnalyticsModelFactory(get(), get(), get())
    }

    factory<AvtoelonAdvertEventParameterFactory> {
        AvtoelonAdvertEventParameterFactory()
    }

    factory<AdvertAnalyticsModelDataFactory> {
        AdvertAnalyticsModelDataFactory(get(), get())
    }
}
