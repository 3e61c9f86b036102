/*
 * Declares saving and reading a flag that reminders are set; the read may return null.
 */
package uz.avtoelon.remindernotifications.domain.repository

import kz.albevo.sdk.util.model.Response

interface ReminderNotificationMarkRepository {
    fun saveRemindersSet(): Response<Unit, Exception>
    fun getIsRemindersAlreadySet(): Response<Boolean?, Exception>
}
