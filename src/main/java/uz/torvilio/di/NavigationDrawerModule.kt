/*
 * Registers a Koin factory that builds a new UserProperty from the phone and advertising
 * identifiers of the resolved InstallationId.
 */
package uz.torvilio.di

import kz.albevo.network.model.InstallationId
import org.koin.core.module.Module
import org.koin.dsl.module
import uz.torvilio.analytics.data.UserProperty

val navigationDrawerModule: Module = module {

    factory {
        val installationId = get<InstallationId>()
        UserProperty(
            installationId.phoneId,
            installationId.googleAdvertisingId
        )
    }

}
