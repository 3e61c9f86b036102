/*
 * Collects the settings of one permission request and turns them into an immutable
 * PermissionRequest. Each with-method overwrites one field and returns this same builder, so calls
 * can be chained and a later call for the same setting replaces an earlier one. Build copies
 * whatever values are current at that moment.
 */
package kz.albevo.permissions.request

import kz.albevo.permissions.dialog.PermissionDialogFactory
import kz.albevo.permissions.dialog.PermissionRequestListener

class DefaultPermissionRequestBuilder(
            val code: Int = -1,
            val permissions: Array<String>,
            val isAllPermissionsRequired: Boolean
): PermissionRequestBuilder {

    /**
     * Stays AutoType unless withType is called before build.
     */
    private var type: PermissionRequestType = AutoType()

    /**
     * Both factories stay null when not set, and build passes the nulls through unchanged.
     */
    private var infoDialogFactory: PermissionDialogFactory? = null
    private var settingsDialogFactory: PermissionDialogFactory? = null

    private var permissionListener: PermissionRequestListener? = null

    override fun withType(requestType: PermissionRequestType): PermissionRequestBuilder {
        type = requestType
        return this
    }

    override fun withInfoDialogFactory(factory: PermissionDialogFactory): PermissionRequestBuilder {
        infoDialogFactory = factory
        return this
    }

    override fun withSettingsDialogFactory(factory: PermissionDialogFactory): PermissionRequestBuilder {
        settingsDialogFactory = factory
        return this
    }

    override fun withListener(listener: PermissionRequestListener): PermissionRequestBuilder {
        permissionListener = listener
        return this
    }

    override fun build(): PermissionRequest {
        // Each call creates a new request from the current fields, so changing the builder
        // afterwards does not affect requests already built.
        return PermissionRequest(code, type, permissions, isAllPermissionsRequired,
            infoDialogFactory, settingsDialogFactory, permissionListener)
    }
}
