/*
 * Answers whether the permission named by a string key is granted.
 */
package kz.albevo.photopickerv2.domain.repository

interface PermissionRepository {

    fun hasPermission(permissionKey: String): Boolean
}
