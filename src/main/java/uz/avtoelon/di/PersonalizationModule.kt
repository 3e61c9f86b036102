/*
 * Provides the app-wide personalization event repository to Koin, sending events through the
 * shared app network manager.
 */
package uz.avtoelon.di

import kz.albevo.network.NetworkManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.personalization.events.data.DefaultPersonalizationEventRepository
import uz.avtoelon.personalization.events.data.datasource.DefaultPersonalizationEventRemoteDataSource
import uz.avtoelon.personalization.events.data.factory.DefaultApiPersonalizationEventFactory
import uz.avtoelon.personalization.events.domain.PersonalizationEventRepository

val personalizationModule = module {
    // Single, so one repository with its own factory and data source lives for the whole Koin
    // context; creating it fails if no NetworkManager is registered under the
    // "app_network_manager" qualifier.
    single<PersonalizationEventRepository> {
        DefaultPersonalizationEventRepository(
            eventFactory = DefaultApiPersonalizationEventFactory(),
            remoteDataSource = DefaultPersonalizationEventRemoteDataSource(
                networkManager = get<NetworkManager>(named("app_network_manager")),
            ),
        )
    }
}
