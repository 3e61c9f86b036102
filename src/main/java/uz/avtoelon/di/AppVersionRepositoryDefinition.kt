/*
 * Supplies the app version repository, handing it whatever editor the container resolves for that
 * parameter.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.launcher.domain.AppVersionRepository

internal val AppVersionRepositoryDefinition: Definition<AppVersionRepository> = {
    AppVersionRepository(
        editor = get(),
    )
}
