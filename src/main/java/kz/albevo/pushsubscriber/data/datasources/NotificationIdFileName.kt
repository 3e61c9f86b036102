/*
 * A closed set of two file names: one for delivered and one for opened notification ids.
 */
package kz.albevo.pushsubscriber.data.datasources

sealed class NotificationIdFileName(val fileName: String) {
    object FILENAME_DELIVERED_IDS : NotificationIdFileName("notificationIds.txt")
    object FILENAME_OPENED_IDS : NotificationIdFileName("notificationOpenedIds.txt")
}
