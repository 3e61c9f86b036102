/*
 * Reports whether an app with the given package name is installed by passing the context's package
 * manager to the SDK utility.
 */
package uz.avtoelon.paymentmethods.data

import android.content.Context
import kz.albevo.sdk.util.Utils
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppInstalledRepository

class DefaultThirdPartyAppInstalledRepository(
    private val context: Context
) : ThirdPartyAppInstalledRepository {

    override fun isAppInstalled(appPackageName: String): Boolean {
        return Utils.isAppInstalled(appPackageName, context.packageManager)
    }
}
