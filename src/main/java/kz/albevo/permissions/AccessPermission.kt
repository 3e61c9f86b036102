/*
 * Both overloads build the same DefaultPermissionRequestBuilder; the vararg form copies its
 * permissions into an array and passes them to the array form.
 */
package kz.albevo.permissions

import kz.albevo.permissions.request.DefaultPermissionRequestBuilder
import kz.albevo.permissions.request.PermissionRequestBuilder

/**
 * Entry point for building a [kz.albevo.permissions.request.PermissionRequest].
 */
class AccessPermission {

    /**
     * JvmOverloads gives Java callers versions without the defaulted arguments.
     */
    @JvmOverloads
    fun createBuilder(
        requestCode: Int = -1,
        requiredPermissions: Array<String>,
        requireAll: Boolean = true
    ): PermissionRequestBuilder = DefaultPermissionRequestBuilder(requestCode, requiredPermissions, requireAll)

    /**
     * Gets its own JVM name so it cannot clash with the array overload.
     */
    @JvmName("createBuilderOf")
    fun createBuilder(
        requestCode: Int,
        vararg requiredPermissions: String,
        requireAll: Boolean = true
    ): PermissionRequestBuilder = createBuilder(requestCode, arrayOf(*requiredPermissions), requireAll)
}
