/*
 * Drives the Play in-app review flow for one attached Activity. attach stores the Activity.
 * initInAppReview creates a ReviewManager and requests a ReviewInfo asynchronously, and it marks
 * the repository initialized only when that request succeeds. openInAppReview launches the flow
 * only after both the Activity and the ReviewInfo are set. detach clears all three fields, so the
 * order is attach, then initInAppReview, then its completion, then openInAppReview.
 */
package uz.torvilio.nps.presentation

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import kz.albevo.nps.domain.repository.NpsInAppReviewRepository
import kz.albevo.nps.presentation.NpsInAppReviewHandler

class DefaultNpsInAppReviewHandler(
    private val npsInAppReviewRepository: NpsInAppReviewRepository,
) : NpsInAppReviewHandler {

    private var activity: Activity? = null
    private var inAppReviewManager: ReviewManager? = null
    private var inAppReviewInfo: ReviewInfo? = null

    override fun attach(activity: Activity) {
        this.activity = activity
    }

    override fun detach() {
        this.activity = null
        this.inAppReviewManager = null
        this.inAppReviewInfo = null
    }

    override fun initInAppReview() {
        val context = activity?.applicationContext ?: return
        inAppReviewManager = ReviewManagerFactory.create(context)
        val request: Task<ReviewInfo>? = inAppReviewManager?.requestReviewFlow()
        request?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                inAppReviewInfo = task.result
                npsInAppReviewRepository.setIsInAppReviewInitialized(true)
            }
        }
    }

    override fun openInAppReview() {
        val currentActivity = activity ?: return
        // inAppReviewInfo is still null before the request completes or after a failed request, so
        // the call then silently does nothing.
        val currentInAppReviewInfo = inAppReviewInfo ?: return
        inAppReviewManager?.launchReviewFlow(currentActivity, currentInAppReviewInfo)
    }
}
