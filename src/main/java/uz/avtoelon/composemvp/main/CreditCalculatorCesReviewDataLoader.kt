/*
 * Gets in-app review data from the view model's repository for the credit calculator CES item and
 * returns the result as is.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.nps.presentation.model.AdvertListNpsData

internal class CreditCalculatorCesReviewDataLoader(
    private val viewModel: MainPageViewModel,
    private val ces: AdvertListNpsData.CreditCalculatorCes
) {
    suspend operator fun invoke() = viewModel.npsInAppReviewEnabledRepository.getInAppReviewData(ces.inAppReviewData)
}
