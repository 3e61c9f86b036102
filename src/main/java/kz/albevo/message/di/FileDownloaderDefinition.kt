/*
 * Builds the FileDownloader as a DefaultFileDownloader backed by the disk cache registered under
 * the qualifier audio_files_cache.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.cache.domain.DiskCache
import kz.albevo.filedownloader.data.DefaultFileDownloader
import kz.albevo.filedownloader.domain.FileDownloader
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FileDownloaderDefinition : Definition<FileDownloader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileDownloader {
        // A new OkHttpClient is created on each invoke instead of being taken from the scope.
        val okHttpClient = OkHttpClient()
        // Resolution fails unless a DiskCache is registered under this exact name.
        val diskCache: DiskCache = scope.get(named("audio_files_cache"))
        return DefaultFileDownloader(okHttpClient, diskCache)
    }
}
