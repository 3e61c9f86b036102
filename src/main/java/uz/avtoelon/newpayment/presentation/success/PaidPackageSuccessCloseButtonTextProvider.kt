/*
 * Chooses the close button label after a paid package: MainListing gets the go-home string, and
 * every other motivation source gets the go-to-cabinet string.
 */
package uz.avtoelon.newpayment.presentation.success

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.motivation.presentation.model.MotivationSource

class PaidPackageSuccessCloseButtonTextProvider(
    private val resourceManager: ResourceManager,
) {

    fun getCloseButtonText(motivationSource: MotivationSource): String {
        val textRes = when (motivationSource) {
            MotivationSource.MainListing -> R.string.fragment_payment_succeeded_go_to_home
            else -> R.string.fragment_payment_succeeded_go_to_cabinet
        }

        return resourceManager.getString(textRes)
    }
}
