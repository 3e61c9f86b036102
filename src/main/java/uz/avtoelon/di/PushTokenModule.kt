package uz.avtoelon.di

import android.os.Build
import kz.albevo.pushsubscriber.data.model.JobIdConfig
import kz.albevo.pushsubscriber.data.model.PushTokenConfig
import kz.albevo.pushsubscriber.data.model.VersionConfig
import kz.albevo.pushsubscriber.di.PushTokenModule
import org.koin.core.qualifier.named
import uz.avtoelon.launcher.domain.AppVersionRepository

/**
 * storedApplicationVersion and SDK_INT are read when the config lambda runs. SDK_INT is sent as text,
 * for example "34" on API 34. Retrofit comes from the "api_retrofit" named definition.
 */
val pushTokenModule = PushTokenModule().create(
    jobIdConfig = {
        JobIdConfig(
            subscribeJobId = 2,
            refreshJobId = 1,
            checkJobId = 5
        )
    },
    pushTokenConfig = {
        PushTokenConfig(
            versionConfig = VersionConfig(
                applicationVersion = 201,
                applicationVersionName = "24.11.27",
                storedApplicationVersion = get<AppVersionRepository>().getPreviousAppVersion(),
                deviceOsVersion = Build.VERSION.SDK_INT.toString(),
            ),
            storeType = "playmarket",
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
