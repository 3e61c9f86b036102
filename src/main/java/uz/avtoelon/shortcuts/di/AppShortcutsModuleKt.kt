/*
 * Koin module that registers the shortcut use case and repository as factories, so every lookup
 * builds a new instance. The use case gets this module's repository and the Android Application as
 * context.
 */
@file:JvmName("AppShortcutsModuleKt")

package uz.avtoelon.shortcuts.di

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import uz.avtoelon.shortcuts.domain.AppShortcutsRepository
import uz.avtoelon.shortcuts.domain.usecase.AddDynamicAppShortcutsUseCase

val appShortcutsModule = module {

    factory {
        AddDynamicAppShortcutsUseCase(
            appShortcutsRepository = get(),
            resourceManager = get(),
            context = androidApplication()
        )
    }

    factory {
        AppShortcutsRepository(
            newsRepository = get(),
            resourceManager = get(),
            localeHelper = get()
        )
    }

}
