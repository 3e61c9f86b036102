package uz.avtoelon.di

import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import kz.albevo.authentication.data.api.UserApiClient
import kz.albevo.authentication.data.api.UserAppClient
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.network.model.Auth
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.BuildConfig
import uz.avtoelon.auth.FcmTokenDeletionDataSource
import uz.avtoelon.auth.PushTokenDeletionDelegate
import uz.avtoelon.base.LogoutController
import uz.avtoelon.data.DoNotUseThisUserRepository
import uz.avtoelon.data.api.AvtoelonUserApiClient
import uz.avtoelon.user.data.AvtoelonApiUserMapper
import uz.avtoelon.user.data.AvtoelonUserByIdDataSource
import uz.avtoelon.user.domain.UserByIdRepository

val avtoelonUserModule = module {
    // Each of these three registrations builds its own AvtoelonUserApiClient, so the unqualified,
    // "user_api_client" and UserAppClient bindings are distinct instances.
    single { _ ->
        AvtoelonUserApiClient(
            apiHost = API_HOST,
            enableLogging = BuildConfig.DEBUG,
            enableMockInterceptor = BuildConfig.MOCK_API,
            languageInteractor = get(),
            userRepository = get { parametersOf(true) }
        )
    }

    single<UserApiClient>(named("user_api_client")) { _ ->
        AvtoelonUserApiClient(
            apiHost = API_HOST,
            enableLogging = BuildConfig.DEBUG,
            enableMockInterceptor = BuildConfig.MOCK_API,
            languageInteractor = get(),
            userRepository = get { parametersOf(true) }
        )
    }

    // Every client resolves its user repository with parametersOf(true).
    single<UserAppClient> {
        AvtoelonUserApiClient(
            apiHost = API_HOST,
            enableLogging = BuildConfig.DEBUG,
            enableMockInterceptor = BuildConfig.MOCK_API,
            languageInteractor = get(),
            userRepository = get { parametersOf(true) }
        )
    }

    // UserRepository and DoNotUseThisUserRepository are separate singletons with their own data
    // sources, so neither sees the other's in-memory state.
    single<UserRepository> {
        // The LogoutController here is built inline, not taken from the single registered below.
        AvtoelonApiUserRepository(
            apiClient = get(),
            appClient = get(),
            auth = get(),
            userDataSource = AvtoelonApiUserDataSource(
                preferences = get(),
                serializer = get()
            ),
            deviceIdDataSource = DeviceIdDataSource(
                preferences = get()
            ),
            genericDatasourceFactory = get { parametersOf(0) },
            mapper = AvtoelonApiUserMapper(),
            pushTokenDataSource = get { parametersOf(0) },
            logoutPostAdvertDataSource = get { parametersOf(0) },
            logoutController = LogoutController(
                authInteractor = get(),
                postContactInteractor = get(),
                removeCachedMessagesUseCase = get(),
                authenticationAppDelegate = get { parametersOf(0) },
                pushTokenDeletionDelegate = get { parametersOf(0) },
                notificationManager = get(),
                settingsEditor = get { parametersOf(0) }
            )
        )
    }
    single<DoNotUseThisUserRepository> {
        AvtoelonApiUserRepository(
            apiClient = get(),
            appClient = get(),
            auth = get(),
            userDataSource = AvtoelonApiUserDataSource(
                preferences = get(),
                serializer = get()
            ),
            deviceIdDataSource = DeviceIdDataSource(
                preferences = get()
            ),
            genericDatasourceFactory = get { parametersOf(0) },
            mapper = AvtoelonApiUserMapper(),
            pushTokenDataSource = get { parametersOf(0) },
            logoutPostAdvertDataSource = get { parametersOf(0) },
            logoutController = LogoutController(
                authInteractor = get(),
                postContactInteractor = get(),
                removeCachedMessagesUseCase = get(),
                authenticationAppDelegate = get { parametersOf(0) },
                pushTokenDeletionDelegate = get { parametersOf(0) },
                notificationManager = get(),
                settingsEditor = get { parametersOf(0) }
            )
        )
    }

    // ThreadEnforcer.ANY lets events be posted and registered from any thread.
    single { Bus(ThreadEnforcer.ANY) }

    // The qualifier must stay equal to the one UserStorageFactory resolves.
    single(named("user_shared_preference"), definition = UserSharedPreferencesFactory)
    // Storage<AvtoelonApiUser> is reachable only through the "user_storage" qualifier.
    single(named("user_storage"), definition = UserStorageFactory)

    single(definition = LogoutControllerFactory)

    // A factory, so every lookup gets a new delegate. Its two data sources are built inline, each
    // with its own DeviceIdDataSource.
    factory {
        PushTokenDeletionDelegate(
            removePushTokenDataSource = FcmTokenDeletionDataSource(
                deviceIdDataSource = DeviceIdDataSource(
                    preferences = get()
                ),
                apiClient = get(),
                logger = get()
            ),
            removeFcmTokenDataSource = FcmTokenDeletionDataSource(
                deviceIdDataSource = DeviceIdDataSource(
                    preferences = get()
                ),
                apiClient = get(),
                logger = get()
            )
        )
    }

    factory {
        FcmTokenDeletionDataSource(
            deviceIdDataSource = DeviceIdDataSource(
                preferences = get()
            ),
            apiClient = get(),
            logger = get()
        )
    }

    single<Auth> {
        AvtoelonApiAuth(
            apiClient = get(),
            appClient = get()
        )
    }

    factory {
        AvtoelonUserByIdDataSource(
            apiClient = get(),
            mapper = AvtoelonApiUserMapper()
        )
    }

    factory {
        AvtoelonApiUserMapper()
    }

    // The by-id data source is constructed inline, so every repository gets a fresh one.
    factory<UserByIdRepository> {
        AvtoelonApiUserByIdRepository(
            apiClient = get(),
            userByIdDataSource = AvtoelonUserByIdDataSource(
                apiClient = get(),
                mapper = AvtoelonApiUserMapper()
            )
        )
    }
}
