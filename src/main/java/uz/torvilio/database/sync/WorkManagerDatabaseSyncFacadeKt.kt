/*
 * Intervals in hours, unique work names and the settings flag key used by
 * WorkManagerDatabaseSyncFacade.
 */
package uz.torvilio.database.sync

internal const val DEFAULT_REPEAT_INTERVAL = 23L

internal const val DEFAULT_FLEX_TIME_INTERVAL = 1L

internal const val SYNC_TORVILIO_DB_KEY = "SYNC_AVTOELON_TORVILIO_DB"

internal const val SYNC_FAV_DB_KEY = "SYNC_AVTOELON_FAV_DB"

internal const val IS_ALL_WORK_CANCELED_KEY = "IS_ALL_WORK_CANCELED"
