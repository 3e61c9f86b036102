/*
 * Koin module that binds both exception factory interfaces to their implementations.
 */
package uz.avtoelon.network.di

import org.koin.dsl.module
import uz.avtoelon.network.DefaultExceptionMessageFactory
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.network.ExceptionMessageFactory
import uz.avtoelon.network.RetrofitExceptionFactory

val avtoelonNetworkModule = module(createdAtStart = false) {
    // A factory builds a fresh instance on each request. get() resolves ResourceManager from the
    // container, so the container must provide one.
    factory<ExceptionFactory> {
        RetrofitExceptionFactory(resourceManager = get())
    }

    factory<ExceptionMessageFactory> {
        DefaultExceptionMessageFactory(resourceManager = get())
    }
}
