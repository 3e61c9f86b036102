package kz.albevo.sharedlibs.network.di

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kz.albevo.protocolhttp3.domain.extension.addHttp3Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

private const val HTTP3_CLIENT_PROVIDER = "http3_client_provider"

/**
 * The HttpClient the shared modules build theirs from; it speaks HTTP/3 when the flag is on and
 * reads and writes the @Serializable bodies of their calls as JSON.
 */
fun getNetworkSharedModules(isHttp3Enabled: Scope.() -> Boolean): List<Module> = listOf(
    module {
        single(named(HTTP3_CLIENT_PROVIDER)) {
            val context = if (isHttp3Enabled()) androidContext() else null
            HttpClient(OkHttp) {
                engine {
                    context?.let { addHttp3Interceptor(it) }
                }
                install(ContentNegotiation) { json() }
            }
        }
    }
)
