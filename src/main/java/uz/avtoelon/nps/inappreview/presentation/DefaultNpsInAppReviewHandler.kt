/*
 * Opens the Play in-app review flow when it has been prepared and enabled, and otherwise opens the
 * app's store page. attach must come before initInAppReview, which requests ReviewInfo
 * asynchronously and, on success, stores it and marks the repository initialized. openAppReview
 * then chooses a path from the two repository flags. detach drops the activity, manager and review
 * info, so later calls do nothing until attach is called again.
 */
package uz.avtoelon.nps.inappreview.presentation

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kz.albevo.npsavtoelon.domain.repository.NpsInAppReviewRepository
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import uz.avtoelon.util.AppUtils

class DefaultNpsInAppReviewHandler(
    private val npsAppReviewRepository: NpsInAppReviewRepository
) : NpsInAppReviewHandler {

    private var activity: Activity? = null
    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null

    override fun initInAppReview() {
        // With no attached activity there is no context, so nothing is requested and the
        // initialized flag is left as it is.
        val context = activity?.applicationContext ?: return

        reviewManager = ReviewManagerFactory.create(context)

        reviewManager?.requestReviewFlow()?.addOnCompleteListener {
            if (it.isSuccessful) {
                reviewInfo = it.result
                // This listener sets the flag only on success; after a failed request
                // openAppReview can still use the store page.
                npsAppReviewRepository.setIsInAppReviewInitialized(true)
            }
        }
    }

    override fun openAppReview() {
        // Both repository flags must be true for the in-app flow; if either is false, the store
        // page is opened.
        if (npsAppReviewRepository.getIsInAppReviewInitialized() && npsAppReviewRepository.getIsInAppReviewEnabled()) {
            openInAppReview()
        } else {
            onPlayMarket()
        }
    }

    private fun openInAppReview() {
        val activity = activity ?: return
        // If the repository flag is true but reviewInfo is null, for example after detach and a
        // new attach, nothing is launched and there is no store fallback.
        val reviewInfo = reviewInfo ?: return
        reviewManager?.launchReviewFlow(activity, reviewInfo)
    }

    private fun onPlayMarket() {
        activity?.let { AppUtils.openPlayMarket(it) }
    }

    override fun attach(activity: Activity) {
        this.activity = activity
    }

    override fun detach() {
        this.activity = null
        this.reviewManager = null
        this.reviewInfo = null
    }
}
