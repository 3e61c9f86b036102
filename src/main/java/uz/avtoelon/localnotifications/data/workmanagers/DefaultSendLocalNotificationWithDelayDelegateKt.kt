/*
 * Input Data keys shared by the workers and delegates, plus the working hours windows. The three
 * hour ranges cover 0 to 23 with no gaps, both ends included: 0..8 before, 9..21 inside and 22..23
 * after.
 */
package uz.avtoelon.localnotifications.data.workmanagers

/**
 * Marks a missing delay, and it then shows up in the analytics type as "-1".
 */
const val LOCAL_NOTIFICATION_NO_DELAY_VALUE: Int = -1

const val LOCAL_NOTIFICATION_TITLE_VALUE: String = "local_notification_title"

const val LOCAL_NOTIFICATION_BODY_VALUE: String = "local_notification_body"

const val LOCAL_NOTIFICATION_TYPE_VALUE: String = "local_notification_type"

const val LOCAL_NOTIFICATION_DEEP_LINK_VALUE: String = "local_notification_deep_link"

const val LOCAL_NOTIFICATION_ID_VALUE: String = "local_notification_id"

const val LOCAL_NOTIFICATION_DELAY_VALUE: String = "local_notification_delay"

const val LOCAL_NOTIFICATION_DELAY_MEASURE_UNIT_VALUE: String = "local_notification_delay_measure_unit"

const val LOCAL_NOTIFICATION_VALID_UNTIL_VALUE: String = "local_notification_valid_until"

/**
 * Zero epoch millis, so input without an expiry counts as expired in the delay delegate.
 */
internal const val DEFAULT_EXPIRATION_DATE_IN_MILLIS_VALUE: Long = 0

internal const val SHIFTED_WORK_REQUEST_UNIQUE_NAME_VALUE: String = "REACTIVATION_LOCAL_NOTIFICATION_TIME_SHIFTED"

internal val WORKING_HOURS_RANGE = 9..21

internal val BEFORE_WORKING_HOURS_RANGE = 0..8

internal val AFTER_WORKING_HOURS_RANGE = 22..23

internal const val HOURS_24 = 24
