/*
 * Keeps one flag in private SharedPreferences that records whether reminder notifications have
 * already been set. Reading returns false when nothing has been stored yet. Both the read and the
 * write catch any thrown exception and return it as Response.Error instead of letting it
 * propagate.
 */
package uz.avtoelon.remindernotifications.data.repositories

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.remindernotifications.domain.repository.ReminderNotificationMarkRepository

private const val REMINDERS_SHARED_PREF_NAME = "reminders_shared_pref_name"
private const val REMINDERS_NOTIFICATIONS_ALREADY_SET = "reminders_notifications_already_set"

class DefaultReminderNotificationDelayPersistenceRepository(
    context: Context
) : ReminderNotificationMarkRepository {

    private val sharedPreference: SharedPreferences =
        context.getSharedPreferences(REMINDERS_SHARED_PREF_NAME, Context.MODE_PRIVATE)

    override fun getIsRemindersAlreadySet(): Response<Boolean, Exception> {
        return try {
            Response.Success(
                sharedPreference.getBoolean(
                    REMINDERS_NOTIFICATIONS_ALREADY_SET,
                    false
                )
            )
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    override fun saveRemindersSet(): Response<Unit, Exception> {
        return try {
            // The androidx edit helper applies by default, so the disk write is asynchronous, but
            // a later read in the same process already sees true.
            sharedPreference.edit {
                putBoolean(REMINDERS_NOTIFICATIONS_ALREADY_SET, true)
            }
            Response.successUnit
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
