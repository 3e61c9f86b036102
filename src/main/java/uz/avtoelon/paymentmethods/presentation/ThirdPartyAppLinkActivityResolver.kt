/*
 * Declares a lookup that turns third-party app link view data into an Intent matched by package
 * name, or null when there is no Intent to give.
 */
package uz.avtoelon.paymentmethods.presentation

import android.content.Context
import android.content.Intent
import uz.avtoelon.paymentmethods.presentation.model.ThirdPartyAppLinkViewData

interface ThirdPartyAppLinkActivityResolver {
    fun getIntentForLinkMatchingByPackageName(context: Context, thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData): Intent?
}
