/*
 * Declares the Koin module that wires the user, sign-in and log-out objects: API clients, user
 * repositories, the event bus, stored user data and push-token cleanup. Qualified names link the
 * pieces: "user_shared_preference" feeds "user_storage", which both user repositories take, and
 * "api_retrofit" builds the Retrofit endpoints. Koin builds each single once on first lookup and
 * each factory anew on every lookup, so the order of declarations does not matter.
 */
package uz.avtoelon.di

import com.squareup.otto.Bus
import kz.albevo.authentication.data.api.UserApiClient
import kz.albevo.authentication.data.api.UserAppClient
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.TorvilioBus
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.auth.FcmTokenDeletionDataSource
import uz.avtoelon.auth.PushTokenDeletionDelegate
import uz.avtoelon.auth.UserAuth
import uz.avtoelon.data.AvtoelonUserRepository
import uz.avtoelon.data.DoNotUseThisUserRepository
import uz.avtoelon.data.api.AvtoelonUserApiClient
import uz.avtoelon.data.model.AvtoelonApiUser
import uz.avtoelon.user.data.AvtoelonApiUserMapper
import uz.avtoelon.user.data.AvtoelonUserByIdDataSource
import uz.avtoelon.user.data.DefaultUserByIdRepository
import uz.avtoelon.user.domain.UserByIdRepository

val avtoelonUserModule = module {
    // Unqualified concrete-type binding, which both user repositories resolve through
    // get<AvtoelonUserApiClient>().
    single { _ ->
        AvtoelonUserApiClient(
            networkManager = get(named("api_network_manager")),
            objectMapper = get()
        )
    }

    // Each of these three definitions constructs its own client, so the instances bound as
    // AvtoelonUserApiClient, as "user_api_client" and as UserAppClient are distinct objects with
    // the same settings.
    single<UserApiClient<AvtoelonApiUser>>(named("user_api_client")) { _ ->
        AvtoelonUserApiClient(
            networkManager = get(named("api_network_manager")),
            objectMapper = get()
        )
    }

    single<UserAppClient> {
        AvtoelonUserApiClient(
            networkManager = get(named("api_network_manager")),
            objectMapper = get()
        )
    }

    // UserRepository and DoNotUseThisUserRepository are separate singletons, so neither sees the
    // other's in-memory state.
    single<UserRepository> {
        // userAppClient = get() resolves the UserAppClient binding, a different client instance
        // from userApiClient.
        AvtoelonUserRepository(
            userApiClient = get<AvtoelonUserApiClient>(),
            credentialStorage = get(),
            userStorage = get(named("user_storage")),
            userAppClient = get(),
            authLocalDataSource = get(),
            authDelegate = get()
        )
    }
    single<DoNotUseThisUserRepository> {
        DoNotUseThisUserRepository(
            userApiClient = get<AvtoelonUserApiClient>(),
            credentialStorage = get(),
            userStorage = get(named("user_storage")),
            userAppClient = get(),
            authLocalDataSource = get()
        )
    }

    // The one bus of the app, the one that the screens register on: sign-in and log-out post on it
    // from the main thread.
    single<Bus> { TorvilioBus.getBus() }

    single(named("user_shared_preference"), definition = UserSharedPreferencesFactory)
    single(named("user_storage"), definition = UserStorageFactory)

    single(definition = LogoutControllerFactory)

    // A factory, so every lookup gets a new delegate.
    factory {
        PushTokenDeletionDelegate(
            pushTokenRepository = get(),
            fcmTokenDeletionDataSource = get(),
            retrofitRequestHelper = get()
        )
    }

    // Because this is a factory, Retrofit builds a new service proxy on each lookup.
    factory {
        get<Retrofit>(named("api_retrofit")).create(FcmTokenDeletionDataSource::class.java)
    }

    // One Auth exists, built over the credential storage.
    single<Auth> {
        UserAuth(credentialStorage = get())
    }

    factory {
        get<Retrofit>(named("api_retrofit")).create(AvtoelonUserByIdDataSource::class.java)
    }

    factory {
        AvtoelonApiUserMapper()
    }

    // Built fresh per lookup from the data source and mapper defined just above, plus an exception
    // factory not defined in this module.
    factory<UserByIdRepository> {
        DefaultUserByIdRepository(
            avtoelonUserByIdDataSource = get(),
            exceptionFactory = get(),
            avtoelonApiUserMapper = get()
        )
    }
}
