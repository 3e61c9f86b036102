/*
 * Wires DuplicatedAdvertViewModel from Koin-resolved collaborators: resources, the local data
 * source, navigation events and the analytics handler.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.navigation.domain.NavigationEventRepository
import uz.torvilio.post.duplicate.analytics.DuplicatedAdvertAnalyticsHandler
import uz.torvilio.post.duplicate.data.DuplicatedAdvertLocalDataSource
import uz.torvilio.post.duplicate.presentation.DuplicatedAdvertViewModel

/**
 * The module registers this with viewModel, so its lifetime follows the owner. The data source is
 * the module's shared single, while the analytics handler is a fresh factory instance for each
 * view model.
 */
internal val DuplicatedAdvertViewModelDefinition: Scope.(ParametersHolder) -> DuplicatedAdvertViewModel = {
    DuplicatedAdvertViewModel(
        resManager = get<ResourceManager>(),
        dataSource = get<DuplicatedAdvertLocalDataSource>(),
        eventRepository = get<NavigationEventRepository>(),
        analytics = get<DuplicatedAdvertAnalyticsHandler>()
    )
}
