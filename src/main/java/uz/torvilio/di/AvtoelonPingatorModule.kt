/*
 * Configures the ping module for this app from a fixed project name, a hardcoded version and
 * remote on/off flags. Pings go to a dedicated base URL, and the result path is separate from the
 * config path.
 */
package uz.torvilio.di

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.model.InstallationId
import kz.albevo.pingator.PingConfig
import kz.albevo.pingator.di.PingatorModule
import okhttp3.OkHttpClient

/**
 * userId is null when CredentialStorage.read() returns null. The ping client is a bare
 * OkHttpClient with no interceptors.
 */
val avtoelonPingatorModule = PingatorModule().create(
    appVersionPing = { "22.1.1" },
    installationId = { get<InstallationId>().phoneId },
    userId = { get<CredentialStorage>().read()?.userId },
    pingatorProject = { PROJECT_NAME },
    pingatorEnabled = {
        get<Fetcher>().getBoolean("avtoelon_ping_manager_is_on")
    },
    pingNetworkManager = {
        NetworkManagerBuilder(
            baseUrl = PINGATOR_API_URL,
            retrofitClient = OkHttpClient.Builder().build(),
        ).build()
    },
    pingConfig = {
        PingConfig(
            backwardPingEndpoint = PINGATOR_INFO_PATH_PROD,
            backwardResultEndpoint = PINGATOR_RESULT_PATH,
        )
    }
)

/**
 * Returned by the pingatorProject lambda to identify this app.
 */
private const val PROJECT_NAME = "kluz"
private const val PINGATOR_API_URL = "https://ping.autoads.example"
private const val PINGATOR_INFO_PATH_DEV = "/getconfig.json"
/**
 * Passed as backwardPingEndpoint in PingConfig.
 */
private const val PINGATOR_INFO_PATH_PROD = "/getconfig-uz.json"
private const val PINGATOR_RESULT_PATH = "/v1/ping"
