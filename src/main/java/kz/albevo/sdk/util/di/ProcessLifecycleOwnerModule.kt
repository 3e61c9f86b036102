/*
 * Koin module binding TorvilioProcessLifecycleOwner to DefaultTorvilioProcessLifecycleOwner, made
 * reachable outside this module through the public getter below.
 */
package kz.albevo.sdk.util.di

import kz.albevo.sdk.util.process.DefaultTorvilioProcessLifecycleOwner
import kz.albevo.sdk.util.process.TorvilioProcessLifecycleOwner
import org.koin.dsl.module

internal val processLifecycleOwnerModule = module {
    // Registered with factory, so every injection gets a new DefaultTorvilioProcessLifecycleOwner.
    factory<TorvilioProcessLifecycleOwner> {
        DefaultTorvilioProcessLifecycleOwner()
    }
}

/**
 * Java callers see this getter as createProcessLifecycleOwnerModule.
 */
@JvmName("createProcessLifecycleOwnerModule")
fun getProcessLifecycleOwnerModule() = processLifecycleOwnerModule
