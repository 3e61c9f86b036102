/*
 * Registers in Koin four network-callback singletons, each under its own string qualifier, plus
 * one ConnectionMonitorInitializer singleton built from the Android context and those same four
 * instances. Lookups use the same constants as the registrations, so the keys stay matched.
 */
package uz.torvilio.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.connection.ConnectionMonitorInitializer
import uz.torvilio.connection.data.DefaultConnectionMonitorInitializer
import uz.torvilio.connection.data.OnAvailableNetworkCallback
import uz.torvilio.connection.data.OnCapabilitiesChangedNetworkCallback
import uz.torvilio.connection.data.OnLinkPropertiesChangedNetworkCallback
import uz.torvilio.connection.data.OnLostNetworkCallback

/**
 * Qualifier names: a get with a name no single was registered under fails at resolution time.
 */
const val GLOBAL_ON_AVAILABLE_CONNECTION_CALLBACK = "global_on_available_connection_callback"
const val GLOBAL_ON_LOST_NETWORK_CALLBACK = "global_on_lost_network_callback"
const val GLOBAL_ON_CAPABILITIES_CHANGED_CALLBACK = "global_on_capabilities_changed_callback"
const val GLOBAL_ON_LINK_PROPERTIES_CHANGED_CALLBACK =
    "global_on_link_properties_changed_callback"

const val GLOBAL_CONNECTION_MONITOR = "global_connection_monitor"

val connectionMonitorModule = module {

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

    // Bound only to the interface type, so callers must request ConnectionMonitorInitializer with
    // this qualifier.
    single<ConnectionMonitorInitializer>(named(GLOBAL_CONNECTION_MONITOR)) {
        // androidContext() needs the Koin application started with an Android context; the list
        // holds the shared callback singletons in available, lost, capabilities, link-properties
        // order.
        DefaultConnectionMonitorInitializer(
            context = androidContext(),
            networkCallbacks = listOf(
                get<OnAvailableNetworkCallback>(named(GLOBAL_ON_AVAILABLE_CONNECTION_CALLBACK)),
                get<OnLostNetworkCallback>(named(GLOBAL_ON_LOST_NETWORK_CALLBACK)),
                get<OnCapabilitiesChangedNetworkCallback>(named(GLOBAL_ON_CAPABILITIES_CHANGED_CALLBACK)),
                get<OnLinkPropertiesChangedNetworkCallback>(named(GLOBAL_ON_LINK_PROPERTIES_CHANGED_CALLBACK))
            )
        )
    }
}
