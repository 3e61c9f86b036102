/*
 * Builds the app store Koin module from the editor and analytics definitions.
 */
package uz.torvilio.di

import kz.albevo.appstore.di.AppStoreModuleFactory

val appStoreModule = AppStoreModuleFactory.create(
        AppStoreEditorDefinition,
        AppStoreAnalyticsDefinition,
)
