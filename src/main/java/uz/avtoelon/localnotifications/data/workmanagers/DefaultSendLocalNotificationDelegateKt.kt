/*
 * A fixed notification id for local notifications, plus the pieces used to build the analytics
 * type label.
 */
package uz.avtoelon.localnotifications.data.workmanagers

internal const val DEFAULT_NOTIFICATION_ID_VALUE: Int = 10001

internal const val LOCAL_NOTIFICATION_TYPE_TEMPLATE_EMPTY_VALUE: String = ""

internal const val LOCAL_NOTIFICATION_TYPE_TEMPLATE_DAY_VALUE: String = "_day_push"
