/*
 * Gets in-app review data for the main search listing CSAT item from the view model's repository.
 * It passes the item's own review data and returns the InAppReviewData that the repository gives
 * back.
 */
package uz.avtoelon.composemvp.main

import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import uz.avtoelon.nps.presentation.model.AdvertListNpsData

internal class MainSearchListingCsatReviewDataLoader(
    private val viewModel: MainPageViewModel,
    private val csat: AdvertListNpsData.MainSearchListingCsat
) {
    suspend operator fun invoke(): InAppReviewData {
        return viewModel.npsInAppReviewEnabledRepository.getInAppReviewData(csat.inAppReviewData)
    }
}
