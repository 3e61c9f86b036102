/*
 * Registers Koin factory bindings for the network exception factory and the exception message
 * factory. Both build their implementation from the ResourceManager resolved from the graph.
 */
package uz.torvilio.network.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.dsl.module
import uz.torvilio.network.DefaultExceptionMessageFactory
import uz.torvilio.network.ExceptionFactory
import uz.torvilio.network.ExceptionMessageFactory
import uz.torvilio.network.RetrofitExceptionFactory

val avtoelonNetworkModule = module {

    // A factory binding returns a new instance on every get, so these factories are never shared
    // as singletons.
    factory<ExceptionFactory> {
        val resourceManager = get<ResourceManager>()
        RetrofitExceptionFactory(resourceManager)
    }

    factory<ExceptionMessageFactory> {
        val resourceManager = get<ResourceManager>()
        DefaultExceptionMessageFactory(resourceManager)
    }
}
