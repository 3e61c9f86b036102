/*
 * Ids, deep links and day delays for the four reactivation notifications. The delays step up by
 * three days, from 8 to 17, and the data source rotates them by the last shown id.
 */
package uz.avtoelon.localnotifications.data.repositories.datasource

internal const val REACTIVATION_NOTIFICATION_FIRST_ID: Int = 1

internal const val REACTIVATION_NOTIFICATION_SECOND_ID: Int = 2

internal const val REACTIVATION_NOTIFICATION_THIRD_ID: Int = 3

internal const val REACTIVATION_NOTIFICATION_FOURTH_ID: Int = 4

internal const val AVTO_DEEP_LINK: String = "avtoelonuzapp://avto"

internal const val POST_NEW_ADVERT_DEEP_LINK: String = "avtoelonuzapp://a/new"

internal const val REACTIVATION_NOTIFICATION_FIRST_DELAY_DAYS: Long = 8

internal const val REACTIVATION_NOTIFICATION_SECOND_DELAY_DAYS: Long = 11

internal const val REACTIVATION_NOTIFICATION_THIRD_DELAY_DAYS: Long = 14

internal const val REACTIVATION_NOTIFICATION_FOURTH_DELAY_DAYS: Long = 17
