/*
 * Builds a Koin module that binds the app store and its init use case. Settings and analytics are
 * resolved through lookups the caller passes in, each run in the Koin scope that builds the use
 * case.
 */
package kz.albevo.appstore.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.appstore.data.StandInAppStore
import kz.albevo.appstore.domain.AppStore
import kz.albevo.appstore.domain.usecase.init.InitAppStoreUseCase
import kz.albevo.sdk.util.Settings
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

object AppStoreModuleFactory {

    fun create(
        getSettingsEditorLazy: Scope.() -> Settings.Editor,
        getAnalyticsFacadeLazy: Scope.() -> AnalyticsFacade
    ): Module = module {
        single<AppStore> { StandInAppStore() }
        // Each injection gets a new use case, and get() resolves the AppStore single above.
        factory { InitAppStoreUseCase(getSettingsEditorLazy(), getAnalyticsFacadeLazy(), get()) }
    }
}
