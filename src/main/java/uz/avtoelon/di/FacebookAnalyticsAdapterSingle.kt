/*
 * Builds the Facebook-backed AnalyticsAdapter as a Koin definition. It makes sure the Facebook SDK
 * is initialized with the application, creates an AppEventsLogger for that application, and wraps
 * it in a FacebookAdapter.
 */
package uz.avtoelon.di

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.facebook.FacebookAdapter
import kz.albevo.analytics.facebook.data.DefaultFacebookAnalyticsWrapper

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FacebookAnalyticsAdapterSingle : (Scope, ParametersHolder) -> AnalyticsAdapter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnalyticsAdapter {
        // The SDK is initialized before the logger is created, and only when it is not yet
        // initialized, so a later call does not initialize it again.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(scope.androidApplication())
        }

        val appEventsLogger = AppEventsLogger.newLogger(scope.androidApplication())

        return FacebookAdapter(
            facebookAnalytics = DefaultFacebookAnalyticsWrapper(appEventsLogger)
        )
    }
}
