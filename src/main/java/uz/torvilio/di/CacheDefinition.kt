/*
 * Provides the OkHttp response cache, stored in the app cache directory under a subfolder named
 * after the package.
 */
package uz.torvilio.di

import java.io.File
import kz.albevo.sdk.util.MemoryUnit
import okhttp3.Cache
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheDefinition : (Scope, ParametersHolder) -> Cache {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Cache {
        val packageName = scope.androidApplication().packageName
        val cacheFolder = File(scope.androidApplication().cacheDir, packageName)
        // The capacity is 10 megabytes, converted to bytes through MemoryUnit, and OkHttp evicts
        // the oldest entries beyond it.
        return Cache(cacheFolder, MemoryUnit.Megabyte(10L).byte)
    }
}
