/*
 * Koin definition that builds a disk LRU cache in an "audio" folder under the app's cache
 * directory. Its size limit is read from MessageConfigProvider.
 */
package kz.albevo.message.di

import java.io.File
import kz.albevo.cache.data.DefaultDiskLruCache
import kz.albevo.cache.domain.DiskCache
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.sdk.util.MemoryUnit
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DiskCacheDefinition : (Scope, ParametersHolder) -> DiskCache {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DiskCache {
        val directory = File(scope.androidApplication().cacheDir, "audio")

        // The provider's value is treated as megabytes and is converted to bytes through
        // MemoryUnit before it reaches the cache.
        val maxSize = scope.get<MessageConfigProvider>().voiceMessageDiskCacheMaxSize()

        return DefaultDiskLruCache.create(
            directory = directory,
            maxSize = MemoryUnit.Megabyte(maxSize).byte,
        )
    }
}
