/*
 * Builds the update-notifier Koin module by passing UpdateNotifierModule().create one lambda per
 * input instead of ready values. Scope-taking lambdas resolve NetworkCredentials, LocaleRepository
 * and AnalyticsFacade through Koin get, so each must be defined in the graph or resolution throws.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.updatenotifier.di.UpdateNotifierModule
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import uz.avtoelon.util.AppUtils

/**
 * Fixed literal, so every build flavor reports the same package name.
 */
private const val PACKAGE_NAME = "uz.avtoelon"

/**
 * Koin getProperty returns the given fallback URL when "api_endpoint_property" is not set.
 */
val updateAppModule: Module =
    UpdateNotifierModule().create(
        apiInterceptor = { scope ->
            ApiCredentialsInterceptor(scope.get<NetworkCredentials>())
        },
        appVersionName = { AppUtils.getVersionName() },
        packageName = { PACKAGE_NAME },
        isTablet = { scope -> AppUtils.isTablet(scope.androidApplication()) },
        apiUrl = { scope -> scope.getProperty("api_endpoint_property", "https://api.carlistings.example") },
        buildName = { AppUtils.getFlavorName() },
        localRepository = { scope-> scope.get<LocaleRepository>() },
        analyticsFacade = { scope -> scope.get<AnalyticsFacade>() },
    )
