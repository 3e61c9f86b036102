/*
 * Declares a check of whether an app with a given package name is installed.
 */
package uz.avtoelon.paymentmethods.domain.repository

public interface ThirdPartyAppInstalledRepository {

    public fun isAppInstalled(appPackageName: String): Boolean
}
