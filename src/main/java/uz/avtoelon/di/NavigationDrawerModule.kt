/*
 * Koin module that builds a UserProperty from the resolved InstallationId's phone id and Google
 * advertising id.
 */
package uz.avtoelon.di

import kz.albevo.network.model.InstallationId
import org.koin.dsl.module
import uz.avtoelon.analytics.data.UserProperty

val navigationDrawerModule = module {
    // A factory creates a fresh UserProperty on each injection.
    factory {
        val protocolId = get<InstallationId>()
        UserProperty(
            userXPhoneId = protocolId.phoneId,
            userGoogleId = protocolId.googleAdvertisingId
        )
    }
}
