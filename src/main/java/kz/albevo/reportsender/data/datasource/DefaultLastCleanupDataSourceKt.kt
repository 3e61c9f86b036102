/*
 * Preference file name and key for the cleanup time; zero marks that no time is stored.
 */
package kz.albevo.reportsender.data.datasource

internal const val SHARED_PREF_FILE = "log_expiration"

internal const val LAST_CLEANUP_TIME = "last_cleanup"

internal const val DEFAULT_LAST_CLEANUP_TIME = 0L
