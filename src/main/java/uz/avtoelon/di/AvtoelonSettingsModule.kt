/*
 * Wires the settings feature into Koin: presenter, logout view model and routers on top, the
 * settings interactor and database sync use case below them, and locale, resource, advertising-ID
 * and remote-config sources at the bottom. Each get() is resolved by parameter type when its owner
 * is requested, so definition order does not matter, but every requested type must be bound in
 * some loaded module. Factories build a new object per request, while singles are created once and
 * shared.
 */
package uz.avtoelon.di

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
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
import org.koin.dsl.binds
import org.koin.dsl.module
import uz.avtoelon.about.presentation.analytics.AboutAppAnalyticsFacade
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.data.locale.MultiLocaleRepository
import uz.avtoelon.devsettings.data.AvtoelonGoogleAdvertisingIDRepository
import uz.avtoelon.remote.AvtoelonRemoteConfigValuesRepository
import uz.avtoelon.setting.domain.SettingsInteractor
import uz.avtoelon.settings.logout.LogOutRouter
import uz.avtoelon.settings.logout.LogOutViewModel
import uz.avtoelon.settings.settinglist.domain.SyncDatabaseUseCase
import uz.avtoelon.settings.settinglist.presentation.SettingsContract
import uz.avtoelon.settings.settinglist.presentation.SettingsPresenter
import uz.avtoelon.settings.settinglist.presentation.SettingsRouter
import uz.avtoelon.settings.settinglist.presentation.DefaultSettingsRouter
import uz.avtoelon.settings.settinglist.presentation.analytics.DefaultSettingsAnalyticsFacade
import uz.avtoelon.settings.settinglist.presentation.analytics.GroupSettingAnalyticsFacade
import uz.avtoelon.settings.settinglist.presentation.analytics.SettingsAnalyticsFacade

private const val LOCALE_PREFERENCE = "localization"

val settingsModule = module {

    // ---- Presentation

    factory<SettingsContract.Presenter> {
        // The last argument reads the Koin property web_view_endpoint_property and falls back to
        // the given default when it was never set.
        SettingsPresenter(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            getProperty("web_view_endpoint_property", "https://m.marketplace.example"),
        )
    }

    // Tied to the owning screen's ViewModel lifecycle, so it outlives configuration changes,
    // unlike the factories here.
    viewModel { LogOutViewModel(get(), get(), get(), get()) }
    factory { LogOutRouter() }

    // ---- Domain

    factory { SettingsInteractor(get(), get()) }

    factory<SettingsRouter> { DefaultSettingsRouter() }

    // ---- Data

    single<Settings.Editor> { Settings.getInstance().editor }

    single<ResourceManager> { LocaleResourceManager(applicationContext = androidApplication(), localeRepository = get()) }

    single<LocaleRepository> {
        MultiLocaleRepository(
            localeHelper = LocaleHelper.getInstance(),
            avtoelonApiClient = AvtoelonApiClient.getInstance(),
            sharedPreference = get(named(LOCALE_PREFERENCE)),
        )
    }

    // The file name equals LOCALE_PREFERENCE's value; the qualifier keeps this binding apart from
    // any unqualified SharedPreferences.
    single<SharedPreferences>(named(LOCALE_PREFERENCE)) {
        androidApplication().getSharedPreferences("localization", Context.MODE_PRIVATE)
    }

    single { LocaleContextCompat(get()) }

    // Each injection creates a fresh AdvertisingIdClient, since this is a factory.
    factory<GoogleAdvertisingIDRepository> { AvtoelonGoogleAdvertisingIDRepository(AdvertisingIdClient(androidApplication())) }

    factory<RemoteConfigValuesRepository> { AvtoelonRemoteConfigValuesRepository(fetcher = get()) }

    factory { SyncDatabaseUseCase(get(), get()) }

    // ---- Presentation

    factory { DefaultSettingsAnalyticsFacade(analyticsFacade = get()) } binds
            // One factory answers requests for any of these three interfaces, each request getting
            // a new instance.
            arrayOf(
                SettingsAnalyticsFacade::class,
                GroupSettingAnalyticsFacade::class,
                AboutAppAnalyticsFacade::class,
            )
}
