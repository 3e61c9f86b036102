/*
 * Builds the duplicate-advert local data source, which is shared as a single instance.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.post.duplicate.data.DuplicatedAdvertLocalDataSource

/**
 * objectMapper must be registered in the container, or get() throws.
 */
internal val DuplicatedAdvertLocalDataSourceDefinition: Definition<DuplicatedAdvertLocalDataSource> = {
    DuplicatedAdvertLocalDataSource(objectMapper = get())
}
