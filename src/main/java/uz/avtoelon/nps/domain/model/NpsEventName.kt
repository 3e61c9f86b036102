/*
 * Names event kinds as singletons, except the by-action kind, whose AdvertDetailsAction field
 * makes each distinct action a separate, value-compared name.
 */
package uz.avtoelon.nps.domain.model

import uz.avtoelon.advert.details.domain.model.AdvertDetailsAction

sealed class NpsEventName {
    object AdvertDetailsPhoneShowCsat : NpsEventName()
    data class AdvertDetailsUniqueShowsByActionCsat(val advertDetailsAction: AdvertDetailsAction) : NpsEventName()
    /**
     * Data objects print their own name from toString, while plain objects here print a class name
     * with a hash.
     */
    data object AfterSearchAdvertDetailsShownCes : NpsEventName()
    data object ThreeUniqueAdvertDetailsShownCsat : NpsEventName()
    data object TwoUniqueAdvertDetailsShownCsat : NpsEventName()
    object FilterInteractedCes : NpsEventName()
    object SavedSearchNotificationShowsCsat : NpsEventName()
    object CabinetUniqueShowsCsat : NpsEventName()
    data object AfterThreeUniqueBazaarSearchAdvertsCntx : NpsEventName()
}
