package uz.avtoelon.di

import java.io.File
import kz.albevo.sdk.util.MemoryUnit
import okhttp3.Cache
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for the HTTP [Cache], 10 MB in a package-named folder of the app cache directory
 */
object CacheDefinition : (Scope, ParametersHolder) -> Cache {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Cache {
        val packageName: String = scope.androidApplication().packageName
        // The subfolder is named after the package, inside the app cache directory, so the HTTP
        // cache keeps its own folder.
        val cacheDirectory: File = File(scope.androidApplication().cacheDir, packageName)
        // OkHttp evicts cached responses once this byte limit is exceeded.
        val cacheSize: Long = MemoryUnit.Megabyte(10).byte

        return Cache(cacheDirectory, cacheSize)
    }
}
