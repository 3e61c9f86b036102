/*
 * Routes a CSAT or CES survey trigger to the matching advert-details handler, choosing the handler
 * by the ShowCsatCesName subtype.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.nps.domain.model.ShowCsatCesName

internal fun AdvertContentViewModel.handleShowCsatCes(name: ShowCsatCesName) {
    // Only the action-based variant carries data, its advertDetailsAction. Each other listed
    // variant calls a handler with no arguments, and any unlisted subtype is ignored by the else
    // branch.
    when (name) {
        is ShowCsatCesName.ShowAdvertDetailsUniqueShowsByActionCsat -> {
            handleAdvertDetailsUniqueShowsByAction(
                advertDetailsAction = name.advertDetailsAction,
            )
        }

        is ShowCsatCesName.ShowTwoUniqueAdvertDetailsShownCsat -> {
            showTwoUniqueAdvertDetailsShownCsat()
        }

        is ShowCsatCesName.ShowThreeUniqueAdvertDetailsShownCsat -> {
            showThreeUniqueAdvertDetailsShownCsat()
        }

        is ShowCsatCesName.ShowAfterSearchAdvertDetailsShownCes -> {
            showSearchAdvertDetailsUniqueShowsCes()
        }

        is ShowCsatCesName.ShowAfterThreeUniqueBazaarSearchAdvertsCntx -> {
            showFourUniqueAdvertsOnBazaarSearchCntx()
        }

        else -> Unit
    }
}
