/*
 * Builds the app store Koin module through AppStoreModuleFactory, passing lambdas that resolve
 * Settings.Editor and AnalyticsFacade from Koin.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.appstore.di.AppStoreModuleFactory
import kz.albevo.sdk.util.Settings

val appStoreModule = AppStoreModuleFactory.create(
    getSettingsEditorLazy = { get<Settings.Editor>() }, getAnalyticsFacadeLazy = { get<AnalyticsFacade>() }
)
