/*
 * Starts runtime permission requests for a conversation screen: camera, gallery and storage read.
 * Each public method gets an info dialog factory and a settings dialog factory from the resolver
 * for the given context. It builds an AccessPermission request of manual type with them and hands
 * it to the shared requester. Camera and gallery results reach the caller through a Boolean
 * callback, while the storage request reports nothing back.
 */
package kz.albevo.message.conversation.presentation

import android.Manifest
import android.content.Context
import android.os.Build
import kz.albevo.message.permissions.presentation.PermissionFactoryResolver
import kz.albevo.permissions.AccessPermission
import kz.albevo.permissions.Permission
import kz.albevo.permissions.PermissionRequester
import kz.albevo.permissions.request.ManualType

class ConversationPermissionRouter(
    private val permissionRequester: PermissionRequester,
    private val permissionFactoryResolver: PermissionFactoryResolver
) {

    /**
     * Goes through showPhotoPermissionDialog with a one-element list that holds only the camera
     * permission value.
     */
    fun askCameraPermissions(context: Context, onCameraPermissionsGranted: (permissionGranted: Boolean) -> Unit) {
        val permissions = listOf(Permission.Camera.value)

        showPhotoPermissionDialog(context, onCameraPermissionsGranted, permissions)
    }

    fun askGalleryPermission(context: Context, onGalleryPermissionGranted: (permissionGranted: Boolean) -> Unit) {
        val infoDialogFactory = permissionFactoryResolver.createAccessGalleryInfoDialogFactory(context)
        val settingsDialogFactory = permissionFactoryResolver.createAccessGallerySettingsDialogFactory(context)
        // Below API level 34 every gallery permission is required. From 34 on, requireAll is
        // false, and the listener reports true as soon as any one permission is accepted, so
        // partial access counts as granted.
        permissionRequester.requestPermissions(
            AccessPermission()
                .createBuilder(1, *Permission.Gallery.values, requireAll = Build.VERSION.SDK_INT < 34)
                .withType(ManualType())
                .withInfoDialogFactory(infoDialogFactory)
                .withSettingsDialogFactory(settingsDialogFactory)
                .withListener { response ->
                    onGalleryPermissionGranted(response.accepted.isNotEmpty())
                }
                .build()
        )
    }

    /**
     * No listener is attached, so callers learn nothing about the outcome and must check these
     * permissions themselves later.
     */
    fun askStorageReadPermission(context: Context) {
        val infoDialogFactory = permissionFactoryResolver.createStorageReadInfoDialogFactory(context)
        val settingsDialogFactory = permissionFactoryResolver.createStorageReadSettingsDialogFactory(context)
        permissionRequester.requestPermissions(
            AccessPermission()
                .createBuilder(
                    2,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withType(ManualType())
                .withInfoDialogFactory(infoDialogFactory)
                .withSettingsDialogFactory(settingsDialogFactory)
                .build()
        )
    }

    /**
     * Unlike the gallery request, success here comes from result.isGranted() rather than from a
     * non-empty accepted list.
     */
    private fun showPhotoPermissionDialog(context: Context, onCameraPermissionsGranted: (Boolean) -> Unit, permissions: List<String>) {
        val infoDialogFactory = permissionFactoryResolver.createAccessCameraInfoDialogFactory(context)
        val settingsDialogFactory = permissionFactoryResolver.createAccessCameraSettingsDialogFactory(context)
        permissionRequester.requestPermissions(
            AccessPermission()
                .createBuilder(3, *permissions.toTypedArray())
                .withType(ManualType())
                .withInfoDialogFactory(infoDialogFactory)
                .withSettingsDialogFactory(settingsDialogFactory)
                .withListener { result ->
                    onCameraPermissionsGranted(result.isGranted())
                }
                .build()
        )
    }

}
