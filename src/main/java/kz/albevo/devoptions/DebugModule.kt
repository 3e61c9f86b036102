/*
 * Builds the Koin module that wires the developer options screens: their view models, routers,
 * repositories, a notification manager and a named delay interceptor. create captures its
 * arguments in the module lambdas. The cookie host list, the phone ID repository builder, the
 * notification config, the settings callback and the NPS flag therefore reach the bindings only
 * when Koin resolves them. Singles are created once per Koin container, factories on each request,
 * and createdAtStart is forwarded to module so singles can be built eagerly at startup.
 */
package kz.albevo.devoptions

import android.webkit.CookieManager
import kz.albevo.devoptions.analyticsevents.presentation.AnalyticsEventsRouter
import kz.albevo.devoptions.analyticsevents.presentation.AnalyticsEventsViewModel
import kz.albevo.devoptions.buildinfo.presentation.BuildInfoRouter
import kz.albevo.devoptions.buildinfo.presentation.BuildInfoViewModel
import kz.albevo.devoptions.cookies.data.DefaultCookiesRepository
import kz.albevo.devoptions.cookies.domain.CookiesRepository
import kz.albevo.devoptions.cookies.presentation.CookiesViewModel
import kz.albevo.devoptions.headers.data.DefaultHeadersRepository
import kz.albevo.devoptions.headers.presentation.HeadersComposeViewModel
import kz.albevo.devoptions.headers.presentation.HeadersRouter
import kz.albevo.devoptions.headers.presentation.HeadersUiStateMachine
import kz.albevo.devoptions.headers.presentation.HeadersViewModel
import kz.albevo.devoptions.hosts.presentation.HostsRouter
import kz.albevo.devoptions.hosts.presentation.HostsViewModel
import kz.albevo.devoptions.identifiers.data.DefaultUserGlobalIDRepository
import kz.albevo.devoptions.identifiers.data.DefaultXAuthTokenRepository
import kz.albevo.devoptions.identifiers.data.DefaultXPhoneIDRepository
import kz.albevo.devoptions.identifiers.domain.repository.UserGlobalIdRepository
import kz.albevo.devoptions.identifiers.domain.repository.XAuthTokenRepository
import kz.albevo.devoptions.identifiers.domain.repository.XPhoneIDRepository
import kz.albevo.devoptions.identifiers.domain.usecase.IdentifiersUseCase
import kz.albevo.devoptions.identifiers.presentation.IdentifiersRouter
import kz.albevo.devoptions.identifiers.presentation.IdentifiersViewModel
import kz.albevo.devoptions.main.presentation.DevSettingsCallback
import kz.albevo.devoptions.main.presentation.DevSettingsViewModel
import kz.albevo.devoptions.network.data.DefaultDevNetworkSettingsRepository
import kz.albevo.devoptions.network.data.DelayInterceptor
import kz.albevo.devoptions.network.data.DevNetworkSettingsLocalDataSource
import kz.albevo.devoptions.network.domain.DevNetworkSettingsRepository
import kz.albevo.devoptions.network.presentation.DevNetworkSettingsRouter
import kz.albevo.devoptions.network.presentation.DevNetworkSettingsViewModel
import kz.albevo.devoptions.notification.DevOptionsNotificationConfig
import kz.albevo.devoptions.notification.DevOptionsNotificationController
import kz.albevo.devoptions.notification.DevOptionsNotificationManager
import kz.albevo.devoptions.notification.EmptyDevOptionsNotificationController
import kz.albevo.devoptions.remoteconfig.presentation.RemoteConfigValuesRouter
import kz.albevo.devoptions.remoteconfig.presentation.RemoteConfigValuesViewModel
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.util.domain.HeadersRepository
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Same string as the qualifier name of the Interceptor single registered in create.
 */
const val DELAY_INTERCEPTOR_KEY = "delay_interceptor"

class DebugModule {

    /** @param cookieHostList Hosts passed to [DefaultCookiesRepository]. */
    fun create(
        cookieHostList: List<String> = emptyList(),
        xPhoneIDRepository: (Scope) -> XPhoneIDRepository = { createDefaultXPhoneIDRepository() },
        notificationConfig: (Scope) -> DevOptionsNotificationConfig = { DevOptionsNotificationConfig() },
        devSettingsCallback: Scope.() -> DevSettingsCallback,
        isNpsCsatCesCntxEnabled: Boolean = false,
        createdAtStart: Boolean = false,
    ) = module(createdAtStart) {
        // Every get() here and below is resolved from the bindings of this module or of other
        // loaded modules when the view model is first requested.
        viewModel { RemoteConfigValuesViewModel(get()) }
        viewModel { IdentifiersViewModel(get()) }
        viewModel { AnalyticsEventsViewModel(get()) }
        viewModel { CookiesViewModel(get()) }

        // factory gives a new repository on every injection, so no state is shared between
        // consumers.
        factory<HeadersRepository> { DefaultHeadersRepository(get(), get()) }

        // The supplied lambda runs once, on the first resolution, with the current Koin scope; the
        // default lambda ignores the scope.
        single<XPhoneIDRepository> { xPhoneIDRepository(this) }
        single<XAuthTokenRepository> { DefaultXAuthTokenRepository(get()) }
        single<UserGlobalIdRepository> { DefaultUserGlobalIDRepository(get()) }

        factory { AnalyticsEventsRouter() }

        // The last dependency is optional: getOrNull yields null when nothing of that type is
        // bound, instead of failing resolution.
        factory { IdentifiersUseCase(get(), get(), get(), get(), get(), getOrNull()) }

        // cookieHostList is captured from create, so every repository built here gets the same
        // list.
        factory<CookiesRepository> { DefaultCookiesRepository(get(), cookieHostList) }
        // CookieManager.getInstance returns the process-wide instance, so every resolution yields
        // that same object.
        factory { CookieManager.getInstance() }

        // Bound as a single to the empty implementation; a module loaded later with override
        // enabled can replace it.
        single<DevOptionsNotificationController> {
            EmptyDevOptionsNotificationController()
        }

        // notificationConfig runs once, when this single is first resolved.
        single {
            DevOptionsNotificationManager(
                androidApplication(),
                notificationConfig(this),
                get(),
                get(),
            )
        }

        factory { DevNetworkSettingsRouter() }
        viewModel { DevNetworkSettingsViewModel(get()) }
        // Each resolution builds a new local data source on the application context.
        factory<DevNetworkSettingsRepository> { DefaultDevNetworkSettingsRepository(DevNetworkSettingsLocalDataSource(androidApplication())) }

        // Consumers must ask for Interceptor with this qualifier name; the single means one
        // DelayInterceptor is shared by all of them.
        single<Interceptor>(qualifier = named("delay_interceptor")) { DelayInterceptor(get()) }

        // The flag passed to create is captured as a constant constructor argument.
        viewModel { DevSettingsViewModel(isNpsCsatCesCntxEnabled, get(), get()) }
        viewModel { BuildInfoViewModel(get(), get()) }
        viewModel { HeadersComposeViewModel(get()) }
        viewModel { HeadersViewModel(get()) }
        factory { HeadersUiStateMachine(get()) }
        // devSettingsCallback runs with the resolving scope on every request, so a new callback
        // may be built each time.
        factory { devSettingsCallback(this) }
        factory { HeadersRouter() }
        factory { BuildInfoRouter() }

        factory { RemoteConfigValuesRouter() }
        factory { IdentifiersRouter() }
        factory { HostsRouter() }
        viewModel { HostsViewModel(get()) }
    }

    /**
     * Default XPhoneIDRepository factory that creates the default implementation
     * with InstallationId.getInstance().
     */
    internal fun createDefaultXPhoneIDRepository(): XPhoneIDRepository =
        DefaultXPhoneIDRepository(InstallationId.getInstance())
}
