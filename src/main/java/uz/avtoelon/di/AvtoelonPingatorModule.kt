/*
 * Builds the Koin module for the pinging library by handing PingatorModule one lambda per value.
 * Most of these lambdas resolve their dependency through get only when called. Network calls go
 * through an OkHttp client with ReportSenderInterceptor added, wrapped by NetworkManagerBuilder
 * against BuildConfigController.pingEndpoint. Pinging is switched on or off by a remote Fetcher
 * flag.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.model.InstallationId
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.pingator.PingConfig
import kz.albevo.pingator.di.PingatorModule
import kz.albevo.reportsender.domain.httprequest.ReportSenderInterceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import uz.avtoelon.core.config.BuildConfigController

private const val PROJECT_NAME: String = "kluz"
/**
 * Passed to PingConfig as the info path.
 */
private const val PINGATOR_INFO_PATH_PROD = "/getconfig-uz.json"
private const val PINGATOR_INFO_PATH_DEV = "/getconfig.json"
private const val PINGATOR_RESULT_PATH = "/v1/ping"

/**
 * userId is null when CredentialStorage.read() returns null, so a signed-out user still pings.
 */
val avtoelonPingatorModule: Module = PingatorModule().create(
    appVersion = { "24.11.27" },
    xPhoneId = { get<InstallationId>().phoneId },
    userId = { get<CredentialStorage>().read()?.userId },
    project = { PROJECT_NAME },
    isEnabled = { get<Fetcher>().getBoolean("avtoelon_ping_manager_is_on") },
    networkManager = {
        OkHttpClient.Builder().addInterceptor(get<ReportSenderInterceptor>()).build()
            .run { NetworkManagerBuilder(baseUrl = BuildConfigController.pingEndpoint, okHttpClient = this).build() }
    },
    config = { PingConfig(infoPath = PINGATOR_INFO_PATH_PROD, resultPath = PINGATOR_RESULT_PATH) }
)
