/*
 * Defines a closed set of cases that a when expression can match exhaustively; most cases are
 * stateless singletons, while two carry a payload, so their instances differ by that value.
 */
package uz.avtoelon.nps.domain.model

import uz.avtoelon.advert.details.domain.model.AdvertDetailsAction

sealed class ShowCsatCesName {
    data object ShowTwoUniqueAdvertDetailsShownCsat : ShowCsatCesName()
    data object ShowThreeUniqueAdvertDetailsShownCsat : ShowCsatCesName()
    data object ShowAfterSearchAdvertDetailsShownCes : ShowCsatCesName()
    /**
     * Plain objects, unlike the data objects, keep the default toString, so their printed form
     * shows a class name and hash rather than just the name.
     */
    object ShowMoveToArchiveCsat : ShowCsatCesName()
    object ShowSavedSearchMessageNotificationCsat : ShowCsatCesName()
    object ShowCabinetUniqueShowsCsat : ShowCsatCesName()
    object ShowFilterInteractedCes : ShowCsatCesName()
    data object ShowAfterThreeUniqueBazaarSearchAdvertsCntx : ShowCsatCesName()
    data class ShowAdvertDetailsUniqueShowsByActionCsat(val advertDetailsAction: AdvertDetailsAction) : ShowCsatCesName()
    data class ShowPostAdvertFeedbackCes(val postAdvertCesData: PostAdvertCesData) : ShowCsatCesName()
}
