/*
 * Gets in-app review data from the view model's repository, using the review data carried by the
 * dynamic web view item.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.nps.presentation.model.AdvertListNpsData

internal class DynamicWebViewReviewDataLoader(
    private val viewModel: MainPageViewModel,
    private val view: AdvertListNpsData.DynamicWebView
) {
    suspend operator fun invoke() = viewModel.npsInAppReviewEnabledRepository.getInAppReviewData(view.inAppReviewData)
}
