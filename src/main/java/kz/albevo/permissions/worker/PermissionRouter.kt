/*
 * Builds an intent for PermissionReceiverActivity with NEW_TASK, so it can start from a
 * non-activity context.
 */
package kz.albevo.permissions.worker

import android.content.Context
import android.content.Intent

internal class PermissionRouter {

    fun createInstance(context: Context): Intent {
        return Intent(context, PermissionReceiverActivity::class.java)
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }
}
