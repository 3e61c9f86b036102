/*
 * Forwards each ActivityResult it receives to handleDynamicWebViewResult on the fragment given at
 * construction, and can be used wherever a Function1 result callback is expected.
 */
package uz.avtoelon.advertlist

import androidx.activity.result.ActivityResult
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class DynamicWebViewResultFunction(onResult: AdvertListFragment) : FunctionReferenceImpl(
    1,
    onResult,
    AdvertListFragment::class.java,
    "handleDynamicWebViewResult",
    "handleDynamicWebViewResult(Landroidx/activity/result/ActivityResult;)V",
    0
), Function1<ActivityResult, Any?> {
    override fun invoke(activityResult: ActivityResult) {
        (receiver as AdvertListFragment).handleDynamicWebViewResult(activityResult)
    }
}
