/*
 * Restarts the app by opening the launcher activity in a new task and then ending the current
 * process.
 */
package uz.avtoelon.promoter.data

import android.content.Context
import android.content.Intent
import uz.avtoelon.promoter.domain.PromoterRestartAppDelegate
import kotlin.system.exitProcess

class DefaultPromoterRestartAppDelegate(
    private val appContext: Context,
) : PromoterRestartAppDelegate {

    override fun restartApp() {
        val intent = Intent
            .makeRestartActivityTask(appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)?.component)
        appContext.startActivity(intent)
        // This runs after startActivity so the launch request is sent before the process exits.
        exitProcess(0)
    }
}
