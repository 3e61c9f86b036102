/*
 * A function reference bound to an AdvertListFragment that forwards each ActivityResult to its
 * handleNewsWebViewResult method, so that method can serve as a result callback.
 */
package uz.avtoelon.advertlist

import androidx.activity.result.ActivityResult
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class NewsWebViewResultFunction(onResult: AdvertListFragment) : FunctionReferenceImpl(
    1,
    onResult,
    AdvertListFragment::class.java,
    "handleNewsWebViewResult",
    "handleNewsWebViewResult(Landroidx/activity/result/ActivityResult;)V",
    0
), Function1<ActivityResult, Any?> {
    override fun invoke(activityResult: ActivityResult) {
        (receiver as AdvertListFragment).handleNewsWebViewResult(activityResult)
    }
}
