/*
 * Carries out the platform side of permission handling for a PermissionController taken from Koin.
 * It reports permission status, shows dialogs, sends system requests, opens settings and finishes
 * itself when told to. It is attached as the controller's worker from onResume until onPause.
 * System results and dialog button clicks are passed back to the controller.
 */
package kz.albevo.permissions.worker

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import kz.albevo.permissions.controller.PermissionController
import kz.albevo.permissions.controller.PermissionStatus
import kz.albevo.permissions.dialog.PermissionDialog
import kz.albevo.permissions.dialog.PermissionDialogFactory
import kz.albevo.permissions.dialog.PermissionDialogListener
import org.koin.android.ext.android.getKoinScope

internal class PermissionReceiverActivity : AppCompatActivity(),
    PermissionWorker,
    PermissionDialogListener {

    /**
     * Resolved once, when the activity object is created.
     */
    private val controller: PermissionController = getKoinScope().get()

    override fun onStart() {
        super.onStart()

        // The window does not receive touch events
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun onResume() {
        super.onResume()

        // Attaching here and detaching in onPause keeps the controller from using this activity
        // while it is not in the foreground.
        controller.attachWorker(this)
    }

    override fun onPause() {
        super.onPause()

        controller.detachWorker()
    }

    override fun getPermissionsStatus(permissions: Array<String>): List<PermissionStatus> {
        // Returns one status per name, in the same order as the input array.
        return permissions.map { getPermissionStatus(it) }
    }

    override fun showPermissionDialog(factory: PermissionDialogFactory) {
        val permissionDialog = factory.create()
        // Shown under the fragment tag "pre_request_dialog" in this activity's fragment manager.
        permissionDialog.showDialog(false, supportFragmentManager, "pre_request_dialog")
    }

    override fun sendRequest(requestCode: Int, permissions: Array<String>) {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The code and arrays are passed on unchanged, so the controller matches them against its
        // own request.
        controller.onPermissionSystemResult(requestCode, permissions, grantResults)
    }

    override fun openSettings() {
        val router = PermissionSettingsRouter()
        startActivity(router.createIntent(baseContext))
    }

    override fun destroy() {
        finish()
    }

    override fun onNegativeButtonClicked(permissionDialog: PermissionDialog) {
        // Clicks that arrive after finish has begun are ignored, so the controller gets no result
        // from a closing worker.
        if(isFinishing) return

        permissionDialog.dismissDialog()

        controller.onPermissionDialogResult(false)
    }

    override fun onPositiveButtonClicked(permissionDialog: PermissionDialog) {
        if(isFinishing) return

        permissionDialog.dismissDialog()

        controller.onPermissionDialogResult(true)
    }

    private fun getPermissionStatus(permission: String): PermissionStatus {
        // Stores the raw result of PermissionChecker, such as PERMISSION_GRANTED or
        // PERMISSION_DENIED, next to the permission name.
        return PermissionStatus(permission, PermissionChecker.checkSelfPermission(this, permission))
    }
}
