/*
 * Reports whether the app has not been updated since install by comparing the package's install
 * and update timestamps from PackageManager.
 */
package uz.torvilio.firstlaunch.data

import android.content.Context
import android.content.pm.PackageManager

import uz.torvilio.firstlaunch.domain.FirstLaunchInfoRepository

/**
 * Zero flags ask for the package info with no optional extra data.
 */
private const val PACKAGE_INFO_NO_FLAGS = 0

internal class DefaultFirstLaunchInfoRepository(
    private val applicationContext: Context
) : FirstLaunchInfoRepository {

    override fun isFirstInstall(): Boolean {
        // Starts true so that a failed lookup still reads as a first install.
        var result = true

        try {
            val packageInfo = applicationContext.packageManager.getPackageInfo(
                applicationContext.packageName,
                PACKAGE_INFO_NO_FLAGS
            )
            // The two times are equal until an update replaces lastUpdateTime.
            result = packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return result
    }
}
