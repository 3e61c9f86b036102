package kz.albevo.devoptions.network.data

/**
 * Renaming the file or any key silently drops previously saved settings.
 */
private const val NETWORK_SETTINGS_FILE = "dev_network_settings"

private const val BAD_CONNECTION_STATUS_KEY = "bad_connection_status"

private const val FAIL_CHANCE_KEY = "fail_chance"

private const val DELAY_MS_KEY = "delay_ms"
