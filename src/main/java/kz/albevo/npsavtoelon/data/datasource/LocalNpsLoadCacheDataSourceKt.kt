/*
 * Settings key formats for NPS times, and the -1 returned when a key was never stored.
 */
package kz.albevo.npsavtoelon.data.datasource

internal const val DEFAULT_TIME = -1L

internal const val NPS_LAST_REQUESTED_TIME_FORMAT = "%s_nps_last_requested_time_%b"

internal const val NPS_LAST_ANSWERED_TIME_FORMAT = "%s_nps_answered_time"
