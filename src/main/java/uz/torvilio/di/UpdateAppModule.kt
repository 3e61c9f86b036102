/*
 * Builds the update-notifier Koin module by handing UpdateNotifierModule seven lambdas that supply
 * its data source, a credentials interceptor, the version name, the package name, a tablet flag,
 * the API endpoint and the flavor name.
 */
package uz.torvilio.di

import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.updatenotifier.data.UpdateAppDataSource
import kz.albevo.updatenotifier.di.UpdateNotifierModule
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import uz.torvilio.util.AppUtils

val updateAppModule: Module = UpdateNotifierModule().create(
    { get<UpdateAppDataSource>() },
    { ApiCredentialsInterceptor(get<NetworkCredentials>()) },
    { AppUtils.getVersionName() },
    { PACKAGE_NAME },
    { AppUtils.isTablet(androidApplication()) },
    { getProperty("api_endpoint_property", "https://api.marketplace.example") },
    { AppUtils.getFlavorName() }
)

private const val PACKAGE_NAME = "uz.avtoelon"
