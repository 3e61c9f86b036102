/*
 * Declares a Koin module that wires the settings list, logout screen, locale handling and
 * developer-option repositories. Each factory entry builds a new instance on every request, while
 * each single entry is created once and then shared. The locale repository depends on a
 * SharedPreferences entry registered under a named qualifier rather than by type alone.
 */
package uz.torvilio.di

import kz.albevo.devoptions.identifiers.domain.repository.GoogleAdvertisingIDRepository
import kz.albevo.devoptions.remoteconfig.domain.RemoteConfigValuesRepository
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.locale.LocaleContextCompat
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.data.locale.LocaleResourceManager
import uz.torvilio.data.locale.MultiLocaleRepository
import uz.torvilio.devsettings.data.AvtoelonGoogleAdvertisingIDRepository
import uz.torvilio.remote.AvtoelonRemoteConfigValuesRepository
import uz.torvilio.setting.domain.SettingsInteractor
import uz.torvilio.settings.logout.LogOutViewModel
import uz.torvilio.settings.settinglist.DefaultSettingsRouter
import uz.torvilio.settings.settinglist.SettingsContract
import uz.torvilio.settings.settinglist.SettingsPresenter
import uz.torvilio.settings.settinglist.SettingsRouter
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import android.content.Context
import android.content.SharedPreferences

/**
 * The same string serves as both the Koin qualifier and the preferences file name.
 */
private const val LOCALE_PREFERENCE = "localization"

val settingsModule = module {
    // Each get() is resolved by the matching constructor parameter type from the loaded modules.
    factory<SettingsContract.Presenter> {
        SettingsPresenter(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel { LogOutViewModel(get(), get()) }
    factory { SettingsInteractor(get(), get()) }
    factory<SettingsRouter> { DefaultSettingsRouter() }
    // The editor is fetched from the Settings singleton once and then reused.
    single { Settings.getInstance().editor }
    single<ResourceManager> { LocaleResourceManager(androidApplication(), get()) }
    // Koin resolves entries when they are first requested, so this can depend on the named
    // preferences declared on the next line.
    single<LocaleRepository> { MultiLocaleRepository(LocaleHelper.getInstance(), TorvilioApiClient.getInstance(), get(named(LOCALE_PREFERENCE))) }
    single<SharedPreferences>(named(LOCALE_PREFERENCE)) { androidApplication().getSharedPreferences(LOCALE_PREFERENCE, Context.MODE_PRIVATE) }
    single { LocaleContextCompat(get()) }
    // Each request builds a new AdvertisingIdClient on the application context.
    factory<GoogleAdvertisingIDRepository> { AvtoelonGoogleAdvertisingIDRepository(AdvertisingIdClient(androidApplication())) }
    factory<RemoteConfigValuesRepository> { AvtoelonRemoteConfigValuesRepository(get()) }
}
