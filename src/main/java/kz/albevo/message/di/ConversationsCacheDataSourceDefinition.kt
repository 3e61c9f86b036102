/*
 * Provides the conversations cache as a file-backed data source rooted in the application's cache
 * directory, with user credentials resolved from the scope.
 */
package kz.albevo.message.di

import kz.albevo.message.data.cache.ConversationsCacheDataSource
import kz.albevo.message.data.cache.ConversationsFileCacheDataSource

import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val ConversationsCacheDataSourceDefinition: Definition<ConversationsCacheDataSource> = {
    ConversationsFileCacheDataSource(
        androidApplication().cacheDir,
        userCredentials = this.get()
    )
}
