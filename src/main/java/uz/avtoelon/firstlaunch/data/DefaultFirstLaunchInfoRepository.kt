/*
 * Decides whether the app is still on its first install by reading this package's PackageInfo and
 * comparing its first-install and last-update timestamps. Equal times mean no update has happened
 * since install.
 */
package uz.avtoelon.firstlaunch.data

import android.content.Context
import android.content.pm.PackageManager
import uz.avtoelon.firstlaunch.domain.FirstLaunchInfoRepository

internal class DefaultFirstLaunchInfoRepository(
    private val applicationContext: Context
) : FirstLaunchInfoRepository {

    override fun isFirstInstall(): Boolean {
        var isFirstInstall = true

        try {
            val packageInfo = applicationContext.packageManager.getPackageInfo(
                applicationContext.packageName,
                PACKAGE_INFO_NO_FLAGS
            )

            if (packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
                isFirstInstall = false
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return isFirstInstall
    }

}

private const val PACKAGE_INFO_NO_FLAGS = 0
