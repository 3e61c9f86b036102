package kz.albevo.messaging.di

import kz.albevo.messaging.domain.ClientHolder
import kz.albevo.messaging.domain.ClientProvider
import kz.albevo.messaging.domain.Configuration
import kz.albevo.messaging.domain.MessagingServiceProvider
import kz.albevo.messaging.domain.Subscription
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module

object MessagingModule {

    /**
     * The Configuration itself is bound by the message module; [configuration] is kept for hosts
     * that still pass it and is not called here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(
        configuration: Scope.() -> Configuration,
        messagingServiceProvider: Scope.() -> MessagingServiceProvider,
    ): Module = module {
        single { messagingServiceProvider() }
        single { get<MessagingServiceProvider>().clientHolder(get()) } binds arrayOf(ClientHolder::class, ClientProvider::class)
        single<Subscription> { get<MessagingServiceProvider>().subscription(get()) }
    }
}
