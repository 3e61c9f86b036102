/*
 * Returns the module list from the imported getAvtoelonSharedModules, passing two lambdas. One
 * builds the NpsConfig from NpsCredentialsProvider headers, Fetcher expiry values and enabled flag
 * read by key, and the build-time NPS endpoint. The other reads the HTTP/3 flag from Fetcher.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.npsavtoelon.domain.model.NpsAppConfig
import kz.albevo.npsavtoelon.domain.model.NpsConfig
import kz.albevo.npsavtoelon.domain.model.NpsTimeConfig
import kz.albevo.sharedavtoelon.di.getAvtoelonSharedModules
import org.koin.core.module.Module
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.nps.presentation.NpsCredentialsProvider

/**
 * Shares its name with the imported function, but the call below has two named arguments, so it
 * can only match the imported overload and does not recurse.
 */
fun getAvtoelonSharedModules(): List<Module> {
    // Neither lambda runs here; Fetcher and credential values are read whenever the library
    // invokes them.
    return getAvtoelonSharedModules(
        npsConfigData = {
            val fetcher = get<Fetcher>()
            val credentialsProvider = get<NpsCredentialsProvider>()
            val appConfig = NpsAppConfig(
                appPlatformHeader = credentialsProvider.appPlatformHeader,
                appPlatformVersionHeader = credentialsProvider.appPlatformVersionHeader,
                xPhoneIdHeader = credentialsProvider.xPhoneIdHeader,
                xAuthToken = credentialsProvider.xAuthToken
            )
            val timeConfig = NpsTimeConfig(
                answeredTimeExpireDays = fetcher.getLong("nps_answered_expire_day"),
                unansweredTimeExpireHours = fetcher.getLong("nps_unanswered_expire_hour"),
                unshownTimeExpireMinutes = fetcher.getLong("nps_unshown_expire_minutes")
            )
            NpsConfig(
                isNpsEnabled = fetcher.getBoolean("nps_enabled"),
                host = BuildConfigController.npsEndpoint,
                appConfig = appConfig,
                timeConfig = timeConfig
            )
        },
        isHttp3Enabled = {
            get<Fetcher>().getBoolean("is_http3_interceptor_enabled")
        }
    )
}
