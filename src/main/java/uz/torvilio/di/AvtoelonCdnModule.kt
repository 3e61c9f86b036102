/*
 * Builds the CDN dependency-injection module by passing CdnModule.create six lambdas for its list
 * URL, probe file, cookie key, build-time switch and runtime values.
 */
package uz.torvilio.di

import kz.albevo.cdnmanager.data.model.CdnPingConfigurationData
import kz.albevo.cdnmanager.data.model.toCdnPingConfiguration
import kz.albevo.cdnmanager.di.CdnModule
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.Settings
import uz.torvilio.BuildConfig

private const val DEFAULT_CDN_FILE_PATH = "/cdn-new.json"
private const val DEFAULT_CDN_TEST_FILE_PATH = "/empty.gif"
private const val DEFAULT_CDN_COOKIE_KEY = "kluz_cdn_host"

val avtoelonCdnModule = CdnModule().create(
    { "https://api.autosite.example$DEFAULT_CDN_FILE_PATH" },
    { DEFAULT_CDN_TEST_FILE_PATH },
    { DEFAULT_CDN_COOKIE_KEY },
    { BuildConfig.CDN_ENABLED },
    { get<Fetcher>().getObject("avtoelon_cdn_ping_configuration", CdnPingConfigurationData::class.java).toCdnPingConfiguration() },
    { get<Settings.Editor>().getString("cdn_property", "") }
)
