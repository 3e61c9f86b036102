/*
 * Registers the first-launch classes with Koin, binding each domain interface to its default
 * implementation so the language-selection view model is built from factories that end at the
 * Android application context.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.avtoelon.firstlaunch.data.DefaultFirstLaunchInfoRepository
import uz.avtoelon.firstlaunch.data.DefaultFirstLaunchLocalDataSource
import uz.avtoelon.firstlaunch.data.DefaultFirstLaunchRepository
import uz.avtoelon.firstlaunch.data.FirstLaunchSharedPreferencesProvider
import uz.avtoelon.firstlaunch.domain.DefaultFirstLaunchInteractor
import uz.avtoelon.firstlaunch.domain.FirstLaunchInfoRepository
import uz.avtoelon.firstlaunch.domain.FirstLaunchInteractor
import uz.avtoelon.firstlaunch.domain.FirstLaunchLocalDataSource
import uz.avtoelon.firstlaunch.domain.FirstLaunchRepository
import uz.avtoelon.firstlaunch.presentation.SelectLanguageViewModel

val firstLaunchModule = module {
    // A factory builds a new instance on every request; each get() is resolved by the
    // constructor's parameter type from any loaded module.
    factory<FirstLaunchInteractor> {
        DefaultFirstLaunchInteractor(
            get(),
            get(),
            get()
        )
    }
    factory<FirstLaunchRepository> {
        DefaultFirstLaunchRepository(get(), get())
    }
    factory<FirstLaunchLocalDataSource> {
        DefaultFirstLaunchLocalDataSource(get())
    }
    // androidApplication() fails unless the application context was registered when Koin started.
    factory<FirstLaunchSharedPreferencesProvider> {
        FirstLaunchSharedPreferencesProvider(androidApplication())
    }
    factory<FirstLaunchInfoRepository> {
        DefaultFirstLaunchInfoRepository(androidApplication())
    }

    // Koin keeps this view model in its owner's view-model store instead of building a new one per
    // request.
    viewModel {
        SelectLanguageViewModel(get(), get(), get())
    }
}
