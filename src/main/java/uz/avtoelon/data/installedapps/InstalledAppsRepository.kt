/*
 * Contract for checking whether an app with a given package name is installed.
 */
package uz.avtoelon.data.installedapps

interface InstalledAppsRepository {

    fun isAppInstalled(appPackageName: String): Boolean
}
