/*
 * Internal definition that provides MessagesCacheProvider as a file-backed provider, built from
 * the Android application obtained through the Koin scope.
 */
package kz.albevo.message.di

import kz.albevo.message.data.MessagesCacheProvider
import kz.albevo.message.data.MessagesFileCacheProvider

import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val MessagesCacheProviderDefinition: Definition<MessagesCacheProvider> = {
    MessagesFileCacheProvider(androidApplication())
}
