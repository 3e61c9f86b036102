/*
 * Adds optional settings to the request code and permissions given to
 * AccessPermission.createBuilder, one chained call at a time; build ends the chain with a
 * PermissionRequest.
 */
package kz.albevo.permissions.request

import kz.albevo.permissions.dialog.PermissionDialogFactory
import kz.albevo.permissions.dialog.PermissionRequestListener

interface PermissionRequestBuilder {
    fun withType(requestType: PermissionRequestType): PermissionRequestBuilder
    fun withInfoDialogFactory(factory: PermissionDialogFactory): PermissionRequestBuilder
    fun withSettingsDialogFactory(factory: PermissionDialogFactory): PermissionRequestBuilder
    fun withListener(listener: PermissionRequestListener): PermissionRequestBuilder
    fun build(): PermissionRequest
}
