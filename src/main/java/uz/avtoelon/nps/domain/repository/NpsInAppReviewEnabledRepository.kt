/*
 * Returns caller-supplied in-app review data with its enabled flag replaced by a boolean the
 * fetcher reads under a fixed key.
 */
package uz.avtoelon.nps.domain.repository

import kz.albevo.fetcher.Fetcher
import kz.albevo.npsavtoelon.domain.model.InAppReviewData

class NpsInAppReviewEnabledRepository(private val fetcher: Fetcher) {

    /**
     * The fetcher is read once, on the first getInAppReviewData call, and that value is reused for
     * this repository's lifetime.
     */
    private val isNpsInAppReviewEnabled by lazy { fetcher.getBoolean(IS_NPS_IN_APP_REVIEW_ENABLED) }

    /**
     * Only isInAppReviewEnabled is replaced; all other fields come from the given data.
     */
    fun getInAppReviewData(inAppReviewData: InAppReviewData) = inAppReviewData.copy(
        isInAppReviewEnabled = isNpsInAppReviewEnabled
    )

    private companion object {
        // The key passed to fetcher.getBoolean.
        const val IS_NPS_IN_APP_REVIEW_ENABLED = "nps_in_app_review_enabled"
    }
}
