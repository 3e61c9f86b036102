/*
 * Wires the Google Ads init delegate with the Android application plus an installation id,
 * analytics facade and user property delegate, all resolved from Koin.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

import uz.avtoelon.launcher.data.GoogleAdsInitDelegate

internal val GoogleAdsInitDelegateDefinition: Definition<GoogleAdsInitDelegate> = {
    GoogleAdsInitDelegate(
        app = androidApplication(),
        installationId = get(),
        analyticsFacade = get(),
        userPropertyDelegate = get(),
    )
}
