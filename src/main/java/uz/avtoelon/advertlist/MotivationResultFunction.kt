/*
 * Turns the fragment's handleMotivationResult method into a Function1 over ActivityResult, keeping
 * the fragment as the bound receiver so each call reaches that same instance.
 */
package uz.avtoelon.advertlist

import androidx.activity.result.ActivityResult
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MotivationResultFunction(onResult: AdvertListFragment) : FunctionReferenceImpl(
    1,
    onResult,
    AdvertListFragment::class.java,
    "handleMotivationResult",
    "handleMotivationResult(Landroidx/activity/result/ActivityResult;)V",
    0
), Function1<ActivityResult, Any?> {
    /**
     * The result is passed on unchanged; all handling happens in the fragment.
     */
    override fun invoke(activityResult: ActivityResult) {
        (receiver as AdvertListFragment).handleMotivationResult(activityResult)
    }
}
