/*
 * Adapts an ActivityResult callback into a call on
 * AdvertListFragment.handleCreditCalculatorWebViewResult, holding the fragment as the bound
 * receiver of a one-argument function reference.
 */
package uz.avtoelon.advertlist

import androidx.activity.result.ActivityResult
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CreditCalculatorWebViewResultFunction(onResult: AdvertListFragment) : FunctionReferenceImpl(
    1,
    onResult,
    AdvertListFragment::class.java,
    "handleCreditCalculatorWebViewResult",
    "handleCreditCalculatorWebViewResult(Landroidx/activity/result/ActivityResult;)V",
    0
), Function1<ActivityResult, Any?> {
    /**
     * The receiver is the fragment passed to the constructor, so this cast holds.
     */
    override fun invoke(activityResult: ActivityResult) {
        (receiver as AdvertListFragment).handleCreditCalculatorWebViewResult(activityResult)
    }
}
