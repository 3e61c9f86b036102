/*
 * Defines a closed set of events: singletons without data, and data classes carrying an advert id,
 * an AdvertDetailsAction, a shows count or an interaction flag, so a when over NpsEvent can be
 * exhaustive.
 */
package uz.avtoelon.nps.domain.model

import uz.avtoelon.advert.details.domain.model.AdvertDetailsAction

sealed class NpsEvent {
    object AdvertDetailsPhoneShowCsat : NpsEvent()
    data class AdvertDetailsUniqueShowsByActionCsat(
        val advertId: String,
        val advertDetailsAction: AdvertDetailsAction,
    ) : NpsEvent()
    data class AdvertDetailsThreeUniqueShowsCsat(val advertId: String) : NpsEvent()
    /**
     * isInteracted defaults to false when omitted.
     */
    data class FilterInteractedCes(val isInteracted: Boolean = false) : NpsEvent()
    data class SavedSearchNotificationShowsCsat(val showsCount: Int) : NpsEvent()
    data class CabinetUniqueShowsCsat(val showsCount: Int) : NpsEvent()
    data class AdvertDetailsTwoUniqueShowsCsat(val advertId: String) : NpsEvent()
    data class AdvertDetailsAfterSearchShowsCes(val advertId: String) : NpsEvent()
    data class AfterThreeUniqueBazaarSearchAdvertsCntx(val advertId: String) : NpsEvent()
}
