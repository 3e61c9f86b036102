/*
 * Answers two permission questions for the given context: whether a permission is granted right
 * now, checked through ContextCompat, and whether the app's manifest declares it at all.
 */
package kz.albevo.message.permissions.data

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kz.albevo.message.permissions.domain.PermissionRepository
import kz.albevo.sdk.util.extension.getManifestPermissions

internal class DefaultPermissionRepository(private val context: Context) : PermissionRepository {

    override fun hasPermission(permissionKey: String): Boolean =
        ContextCompat.checkSelfPermission(context, permissionKey) == PackageManager.PERMISSION_GRANTED

    /**
     * A null manifest permission list makes the comparison with true fail, so the permission reads
     * as not declared.
     */
    override fun hasManifestCurrentPermission(permissionKey: String): Boolean =
        context.getManifestPermissions()?.contains(permissionKey) == true
}
