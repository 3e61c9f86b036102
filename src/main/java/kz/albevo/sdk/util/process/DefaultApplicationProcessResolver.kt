/*
 * Decides whether this is the main process by finding the current PID among running app processes
 * and comparing its name with the package name; a missing service, list or entry gives false.
 */
package kz.albevo.sdk.util.process

import android.app.ActivityManager
import android.content.Context

internal class DefaultApplicationProcessResolver(
    private val application: Context
) : ApplicationProcessResolver {

    override fun isMainProcess(): Boolean {
        val pid = android.os.Process.myPid()
        val processName = application.packageName
        val manager = application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.runningAppProcesses?.firstOrNull {
            it.pid == pid
        }?.let { info ->
            info.processName == processName
        } == true
    }
}
