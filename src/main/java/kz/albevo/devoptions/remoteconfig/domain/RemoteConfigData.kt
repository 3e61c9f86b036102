package kz.albevo.devoptions.remoteconfig.domain

/**
 * One remote-config entry, its key and its value as text.
 */
data class RemoteConfigData(val key: String, val value: String)
