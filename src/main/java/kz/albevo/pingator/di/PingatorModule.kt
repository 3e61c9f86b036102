/*
 * Builds a Koin module that wires the ping components. Each host-supplied value is a lambda run
 * against the Koin Scope when a dependency is resolved, not when create is called. The editor,
 * experiments and objectMapper come from get(), so another loaded module must define them or
 * resolution fails.
 */
package kz.albevo.pingator.di

import kz.albevo.network.NetworkManager
import kz.albevo.pingator.DefaultPingConfigurationFactory
import kz.albevo.pingator.DefaultPingator
import kz.albevo.pingator.PingConfig
import kz.albevo.pingator.PingConfiguratorFactory
import kz.albevo.pingator.Pingator
import kz.albevo.pingator.PingatorController
import kz.albevo.pingator.data.DefaultDeviceInfoProvider
import kz.albevo.pingator.data.DeviceInfoProvider
import kz.albevo.pingator.data.EmptyPingProtocolsRepository
import kz.albevo.pingator.data.PingService
import kz.albevo.pingator.data.api.DefaultPingService
import kz.albevo.pingator.domain.PingProtocolsRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class PingatorModule {
    fun create(
        appVersion: Scope.() -> String,
        xPhoneId: Scope.() -> String,
        userId: Scope.() -> Long?,
        pingProtocolsRepository: Scope.() -> PingProtocolsRepository = { EmptyPingProtocolsRepository() },
        project: Scope.() -> String,
        isEnabled: Scope.() -> Boolean,
        networkManager: Scope.() -> NetworkManager,
        config: Scope.() -> PingConfig,
    ): Module {
        return module {
            factory { PingatorController() }

            factory<PingConfiguratorFactory> { DefaultPingConfigurationFactory() }

            // As a factory, this re-runs the project, appVersion, xPhoneId, userId and repository
            // lambdas on every lookup, so each new provider sees their current values.
            factory<DeviceInfoProvider> {
                DefaultDeviceInfoProvider(
                    project = project(),
                    appVersion = appVersion(),
                    xPhoneId = xPhoneId(),
                    userId = userId(),
                    pingProtocolsRepository = pingProtocolsRepository(),
                    context = androidApplication()
                )
            }

            // As singles, the service and the pingator are built once, on first lookup. That means
            // config, networkManager and isEnabled are read only at that moment, and later changes
            // to what those lambdas return are not seen.
            single<PingService> {
                DefaultPingService(
                    config = config(),
                    networkManager = networkManager(),
                    objectMapper = get()
                )
            }

            // Service and deviceInfoProvider resolve to the definitions above. The provider is a
            // factory, but it is fetched only once here because the pingator itself is a single.
            single<Pingator> {
                DefaultPingator(
                    isEnabled = isEnabled(),
                    editor = get(),
                    service = get(),
                    deviceInfoProvider = get(),
                    experiments = get()
                )
            }
        }
    }
}
