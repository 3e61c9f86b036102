/*
 * Defines the CDN Koin module, giving CdnModule each setting as a lambda that reads build config,
 * values from Fetcher or stored settings.
 */
package uz.avtoelon.di

import kz.albevo.cdnmanager.data.model.CdnPingConfigurationData
import kz.albevo.cdnmanager.data.model.toCdnPingConfiguration
import kz.albevo.cdnmanager.di.CdnModule
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.Settings

import uz.avtoelon.core.config.BuildConfigController

private const val DEFAULT_CDN_COOKIE_KEY = "kluz_cdn_host"
private const val DEFAULT_CDN_FILE_PATH = "/cdn-new.json"
private const val DEFAULT_CDN_TEST_FILE_PATH = "/empty.gif"

val avtoelonCdnModule = CdnModule().create(
  apiEndpointUrl = {
    "${BuildConfigController.apiEndpoint}$DEFAULT_CDN_FILE_PATH"
  },
  emptyGifPath = {
    DEFAULT_CDN_TEST_FILE_PATH
  },
  cookieKey = { DEFAULT_CDN_COOKIE_KEY },
  enabledProvider = { BuildConfigController.cdnEnabled },
  cdnPingConfigurationProvider = {
    get<Fetcher>()
      .getObject("avtoelon_cdn_ping_configuration", CdnPingConfigurationData::class.java)
      .toCdnPingConfiguration()
  },
  cdnHostProvider = {
    get<Settings.Editor>().getString("cdn_property", "")
  }
)
