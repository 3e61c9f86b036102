/*
 * Persists the id of the last shown reactivation notification in a private SharedPreferences file
 * and reads it back. Each read and write is wrapped in a Response, so an exception comes back as
 * Error instead of being thrown.
 */
package uz.avtoelon.localnotifications.data.repositories

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.localnotifications.domain.repository.LocalNotificationMarkRepository

internal class DefaultLocalNotificationDelayPersistenceRepository(context: Context) : LocalNotificationMarkRepository {

    private val sharedPreference: SharedPreferences =
        context.getSharedPreferences(LOCAL_NOTIFICATIONS_SHARED_PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Returns 0 when no id has been saved yet, which the data source treats as no rotation.
     */
    override fun getLastShownReactivationNotificationId(): Response<Int, Exception> =
        try {
            Response.Success(
                sharedPreference.getInt(
                    REACTIVATION_LOCAL_NOTIFICATIONS_LAST_SHOWN_ID,
                    0,
                )
            )
        } catch (e: Exception) {
            Response.Error(e)
        }

    override fun saveLastShownReactivationNotificationId(id: Int): Response<Unit, Exception> =
        try {
            // The edit extension applies the change asynchronously by default, so Success only
            // means the write was queued.
            sharedPreference.edit {
                putInt(REACTIVATION_LOCAL_NOTIFICATIONS_LAST_SHOWN_ID, id)
            }

            Response.successUnit
        } catch (e: Exception) {
            Response.Error(e)
        }
}
