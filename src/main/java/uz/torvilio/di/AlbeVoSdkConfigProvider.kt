/*
 * Assembles the SDK configuration from the Android application context, fixed database
 * credentials, network credentials resolved from Koin, and the Russian and Uzbek locale language
 * codes.
 */
package uz.torvilio.di

import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.util.LocaleHelper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.launcher.DATABASE_CREDENTIALS

internal object AlbeVoSdkConfigProvider : (Scope, ParametersHolder) -> AlbeVoSDKConfig {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AlbeVoSDKConfig {
        // All builder setters run before createConfig(), and networkCredentials takes its type
        // from the setter, so Koin must define it.
        return AlbeVoSDKConfig.Builder()
            .context(scope.androidApplication())
            .databaseCredentials(DATABASE_CREDENTIALS)
            .networkCredentials(scope.get())
            .supportedLocaleCodes(
                LocaleHelper.LOCALE_RU.language,
                LocaleHelper.LOCALE_UZ.language,
            )
            .createConfig()
    }
}
