/*
 * Answers whether an app is installed by passing its package name and the injected PackageManager
 * to a shared SDK helper.
 */
package uz.avtoelon.data.installedapps

import android.content.pm.PackageManager
import kz.albevo.sdk.util.Utils

internal class DefaultInstalledAppsRepository(
    private val packageManager: PackageManager,
) : InstalledAppsRepository {

    override fun isAppInstalled(appPackageName: String): Boolean {
        return Utils.isAppInstalled(appPackageName, packageManager)
    }
}
