/*
 * Builds a view intent for a third-party app link and returns it only when an installed activity
 * can handle it, or null otherwise. The intent is first checked against the package manager's
 * handlers. Then, if a package prefix is given, the intent is pinned to the package of the first
 * handler that matches that prefix.
 */
package uz.avtoelon.paymentmethods.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import kotlin.text.startsWith
import uz.avtoelon.paymentmethods.presentation.model.ThirdPartyAppLinkViewData

public class DefaultThirdPartyAppLinkActivityResolver : ThirdPartyAppLinkActivityResolver {

    override fun getIntentForLinkMatchingByPackageName(
        context: Context,
        thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData,
    ): Intent? {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(thirdPartyAppLinkViewData.link)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // A null package prefix becomes an empty string, which every name starts with, so any
        // handler passes and the package is set to null, leaving the intent implicit.
        return intent.takeIf { hasActivityForIntent(context, intent, thirdPartyAppLinkViewData.thirdPartyAppPackage) }
            ?.apply {
                `package` = thirdPartyAppLinkViewData.thirdPartyAppPackage?.let {
                    findMatchingPackage(context, intent, it)
                }
            }
    }

    /**
     * Returns the full package name of the first handler whose name starts with the given prefix,
     * ignoring case; for example, prefix abc.pay matches ABC.Pay.Wallet.
     */
    private fun findMatchingPackage(
        context: Context,
        intent: Intent,
        packageName: String,
    ): String? =
        context.packageManager
            ?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            ?.firstOrNull { it.activityInfo.packageName.startsWith(packageName, ignoreCase = true) }
            ?.activityInfo
            ?.packageName

    private fun hasActivityForIntent(
        context: Context,
        intent: Intent,
        packageName: String?,
    ): Boolean {
        // Without a package manager no handler can be found, so the caller gets null.
        val packageManager = context.packageManager ?: return false
        val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return activities.any { it.activityInfo.packageName.startsWith(packageName.orEmpty(), ignoreCase = true) }
    }
}
