/*
 * File and key names under which DevNetworkSettingsLocalDataSource stores its three settings.
 */
package kz.albevo.devoptions.network.data

internal const val NETWORK_SETTINGS_FILE = "dev_network_settings"

internal const val BAD_CONNECTION_STATUS_KEY = "bad_connection_status"

internal const val FAIL_CHANCE_KEY = "fail_chance"

internal const val DELAY_MS_KEY = "delay_ms"
