/*
 * Builds the SDK configuration from the Android application context, fixed database credentials,
 * network credentials resolved from Koin, and two supported locale codes.
 */
package uz.avtoelon.di

import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.util.LocaleHelper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.launcher.DATABASE_CREDENTIALS

internal object AlbeVoSDKConfigDefinition : Function2<Scope, ParametersHolder, AlbeVoSDKConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AlbeVoSDKConfig {
        // NetworkCredentials is resolved by type, so it must be registered in Koin, and
        // androidApplication() needs an Android context given at Koin startup.
        return AlbeVoSDKConfig.Builder()
            .context(scope.androidApplication())
            .databaseCredentials(DATABASE_CREDENTIALS)
            .networkCredentials(scope.get())
            .supportedLocaleCodes(LocaleHelper.LOCALE_RU.language, LocaleHelper.LOCALE_UZ.language)
            .createConfig()
    }
}
