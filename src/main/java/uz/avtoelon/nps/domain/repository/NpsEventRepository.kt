package uz.avtoelon.nps.domain.repository

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.domain.model.AdvertDetailsAction
import uz.avtoelon.nps.domain.model.NpsEvent
import uz.avtoelon.nps.domain.model.NpsEventName

/**
 * Tracks which survey trigger events have happened. Every call wraps its result in a Response, so
 * callers must handle the failure case. The count getters return Int?, so a successful result can
 * still carry null.
 */
interface NpsEventRepository {
    /**
     * Check if NpsEvent has happened
     */
    fun hasNpsEvent(npsEventName: NpsEventName): Response<Boolean, Nothing>

    /**
     * Save that NpsEvent has happened
     */
    fun saveNpsEvent(npsEvent: NpsEvent): Response<Unit, Nothing>

    /**
     * Clear NpsEvent
     */
    fun clearNpsEvent(npsEventName: NpsEventName): Response<Unit, Nothing>

    /**
     * Get unique advert ids for particular event
     */
    fun getAdvertDetailsUniqueAdvertIds(eventName: NpsEventName): Response<Set<String>, Nothing>

    /**
     * Get unique adverts count
     */
    fun getAdvertDetailsUniqueAdvertIdsByAction(advertDetailsAction: AdvertDetailsAction): Response<Set<String>, Nothing>

    /**
     * Get saved search message notification shows count
     */
    fun getSavedSearchMessageNotificationShowsCount(): Response<Int?, Nothing>

    /**
     * Get cabinet screen shows count
     */
    fun getCabinetUniqueShowsCount(): Response<Int?, Nothing>

    /**
     * Check if user has interacted with filter
     */
    fun isInteractedWithFilter(): Response<Boolean, Nothing>
}
