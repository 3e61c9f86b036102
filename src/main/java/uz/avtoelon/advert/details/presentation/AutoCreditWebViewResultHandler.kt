/*
 * Serves as an activity-result callback that hands each ActivityResult to the fragment's
 * auto-credit apply handler.
 */
package uz.avtoelon.advert.details.presentation

import androidx.activity.result.ActivityResult

internal class AutoCreditWebViewResultHandler(
    private val fragment: AdvertContentFragment,
) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) =
        fragment.handleAutoCreditApplyResult(result)
}
