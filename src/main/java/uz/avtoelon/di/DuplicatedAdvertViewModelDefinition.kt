/*
 * Assembles the duplicate-advert view model from four dependencies resolved from the container. It
 * is registered with factory, so each lookup creates a fresh instance.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.post.duplicate.presentation.DuplicatedAdvertViewModel

internal val DuplicatedAdvertViewModelDefinition: Definition<DuplicatedAdvertViewModel> = {
    DuplicatedAdvertViewModel(
        resourceManager = get(),
        duplicatedAdvertLocalDataSource = get(),
        navigationEventRepository = get(),
        duplicatedAdvertAnalyticsHandler = get()
    )
}
