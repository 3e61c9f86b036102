/*
 * Gives the saved-screen survey a single start configuration. The Nps object fixes the page,
 * supplies its own InAppReviewData and reports NpsSource.SavedScreen, with no event list.
 */
package uz.avtoelon.nps.presentation.model

import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import uz.avtoelon.nps.analytics.domain.model.NpsSource

abstract class FavoriteSearchNpsData(
    override val npsPage: String,
    override val inAppReviewData: InAppReviewData = InAppReviewData(),
    val npsSource: NpsSource,
) : NpsStartData(npsPage) {

    object Nps : FavoriteSearchNpsData(
        SAVED_SCREEN_NPS_PAGE,
        InAppReviewData(false, true, 0L),
        npsSource = NpsSource.SavedScreen,
    )
}

private const val SAVED_SCREEN_NPS_PAGE = "saved_screen"
