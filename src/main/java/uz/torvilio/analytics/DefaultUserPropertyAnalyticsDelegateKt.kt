/*
 * Constants for the user property delegate: the settings key and default for the next sync time,
 * property flag values, fallbacks and its log tag.
 */
@file:JvmName("DefaultUserPropertyAnalyticsDelegateKt")

package uz.torvilio.analytics

internal const val SEND_USER_PROPERTY_NEXT_TIME = "send_user_property_next_time"
internal const val USER_YES = "1"
internal const val USER_NO = "0"
internal const val DEFAULT_ZERO = "0"
internal const val DEFAULT_TIME = 0L
internal const val DEFAULT_ONE_DAY = 1L
internal val TAG = DefaultUserPropertyAnalyticsDelegate::class.java.simpleName
