package kz.albevo.message.permissions.domain

interface PermissionRepository {

    /**
     * Reports whether the permission named by permissionKey is granted.
     */
    fun hasPermission(permissionKey: String): Boolean

    /**
     * Reports whether the app's manifest asks for the permission at all.
     */
    fun hasManifestCurrentPermission(permissionKey: String): Boolean
}
