/*
 * Registers a Koin factory, so every injection gets a new UserEventsDataSource built from the
 * Retrofit instance qualified "api_retrofit".
 */
package uz.avtoelon.userevents.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.userevents.data.UserEventsDataSource

val userEventsModule = module {
    factory { get<Retrofit>(named("api_retrofit")).create(UserEventsDataSource::class.java) }
}
