package uz.avtoelon.di

import android.os.Build
import kz.albevo.pushsubscriber.data.model.JobIdConfig
import kz.albevo.pushsubscriber.data.model.PushTokenConfig
import kz.albevo.pushsubscriber.data.model.VersionConfig
import kz.albevo.pushsubscriber.di.PushTokenModule
import org.koin.core.qualifier.named
import uz.avtoelon.launcher.domain.AppVersionRepository

/**
 * previousVersionName and SDK_INT are read when the config lambda runs. SDK_INT is sent as text,
 * for example "34" on API 34. Retrofit comes from the "api_retrofit" named definition.
 */
val pushTokenModule = PushTokenModule().create(
    jobIdConfig = {
        JobIdConfig(
            adInfo = 2,
            userInfo = 1,
            touch = 5
        )
    },
    pushTokenConfig = {
        PushTokenConfig(
            versionConfig = VersionConfig(
                versionCode = 201,
                versionName = "24.11.27",
                previousVersionName = get<AppVersionRepository>().getPreviousAppVersion(),
                systemVersionCode = Build.VERSION.SDK_INT.toString(),
            ),
            pushTokenField = "playmarket",
        )
    },
    retrofitProvider = {
        get(named("api_retrofit"))
    },
    credentialStorage = {
        get()
    },
    analyticsFacade = {
        get()
    },
)
