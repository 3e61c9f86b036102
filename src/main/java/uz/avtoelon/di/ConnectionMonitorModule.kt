/*
 * Koin module that supplies one app-wide connection monitor built from the Android context and
 * four network callback singletons, each bound under its own string qualifier. Because the
 * callbacks are named singles, the monitor and any other class injecting the same qualifier share
 * one instance.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.connection.ConnectionMonitorInitializer
import uz.avtoelon.connection.data.DefaultConnectionMonitorInitializer
import uz.avtoelon.connection.data.OnAvailableNetworkCallback
import uz.avtoelon.connection.data.OnCapabilitiesChangedNetworkCallback
import uz.avtoelon.connection.data.OnLinkPropertiesChangedNetworkCallback
import uz.avtoelon.connection.data.OnLostNetworkCallback

val connectionMonitorModule: Module =
    module {
        // Monitor registering every global network callback below
        single<ConnectionMonitorInitializer>(named(GLOBAL_CONNECTION_MONITOR)) {
            // Each callback is resolved by type plus qualifier, so a lookup whose name matches no
            // declaration fails when the monitor is first created.
            DefaultConnectionMonitorInitializer(
                context = androidContext(),
                networkCallbacks = listOf(
                    get<OnAvailableNetworkCallback>(named(GLOBAL_ON_AVAILABLE_CONNECTION_CALLBACK)),
                    get<OnLostNetworkCallback>(named(GLOBAL_ON_LOST_NETWORK_CALLBACK)),
                    get<OnCapabilitiesChangedNetworkCallback>(named(GLOBAL_ON_CAPABILITIES_CHANGED_CALLBACK)),
                    get<OnLinkPropertiesChangedNetworkCallback>(named(GLOBAL_ON_LINK_PROPERTIES_CHANGED_CALLBACK)),
                ),
            )
        }
        // Declared after the monitor yet still found, since Koin resolves these definitions only
        // when first requested, not in declaration order.
        single(named(GLOBAL_ON_AVAILABLE_CONNECTION_CALLBACK)) {
                OnAvailableNetworkCallback()
            }
        single(named(GLOBAL_ON_LOST_NETWORK_CALLBACK)) {
                OnLostNetworkCallback()
            }
        single(named(GLOBAL_ON_CAPABILITIES_CHANGED_CALLBACK)) {
                OnCapabilitiesChangedNetworkCallback()
            }
        single(named(GLOBAL_ON_LINK_PROPERTIES_CHANGED_CALLBACK)) {
                OnLinkPropertiesChangedNetworkCallback()
            }
    }

/**
 * Both declarations and lookups use these constants, so the qualifier keys cannot drift apart.
 */
const val GLOBAL_CONNECTION_MONITOR = "global_connection_monitor"
const val GLOBAL_ON_AVAILABLE_CONNECTION_CALLBACK = "global_on_available_connection_callback"
const val GLOBAL_ON_LOST_NETWORK_CALLBACK = "global_on_lost_network_callback"
const val GLOBAL_ON_CAPABILITIES_CHANGED_CALLBACK = "global_on_capabilities_changed_callback"
const val GLOBAL_ON_LINK_PROPERTIES_CHANGED_CALLBACK = "global_on_link_properties_changed_callback"
