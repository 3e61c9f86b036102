/*
 * A permission counts as held only when ContextCompat.checkSelfPermission returns
 * PERMISSION_GRANTED; any other result gives false.
 */
package kz.albevo.photopickerv2.data

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kz.albevo.photopickerv2.domain.repository.PermissionRepository

internal class DefaultPermissionRepository(private val context: Context) : PermissionRepository {

    override fun hasPermission(permissionKey: String): Boolean =
        ContextCompat.checkSelfPermission(context, permissionKey) == PackageManager.PERMISSION_GRANTED
}
