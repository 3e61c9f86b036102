/*
 * Preference file name and key used by the repository that persists the last shown reactivation
 * id.
 */
package uz.avtoelon.localnotifications.data.repositories

internal const val LOCAL_NOTIFICATIONS_SHARED_PREF_NAME: String = "local_notifications_shared_pref_name"
internal const val REACTIVATION_LOCAL_NOTIFICATIONS_LAST_SHOWN_ID: String =
    "reactivation_local_notifications_last_shown_id"
