/*
 * Keeps NPS trigger state in SharedPreferences: a flag, a set of advert ids or a count per event,
 * each under its own key. saveNpsEvent picks the key and storage shape from the event subtype,
 * hasNpsEvent and clearNpsEvent map event names to the same keys, and the getters read stored
 * values back. Writes use apply-style edits, so reads on the same preferences see them at once
 * while the disk write finishes later. Keys must match across saving, checking, clearing and
 * reading, or a trigger would never be found or reset.
 */
package uz.avtoelon.nps.data

import android.content.SharedPreferences
import androidx.core.content.edit
import uz.avtoelon.advert.details.domain.model.AdvertDetailsAction
import uz.avtoelon.nps.domain.model.NpsEvent
import uz.avtoelon.nps.domain.model.NpsEventName

/**
 * Each key holds one value type (boolean, string set or int) and must keep it, since reading a key
 * with a getter of another type throws ClassCastException.
 */
private const val CABINET_UNIQUE_SHOWS_CSAT_EVENT_KEY = "cabinet_unique_shows_csat_event"
private const val FILTER_INTERACTED_CES_EVENT_KEY = "filter_interacted_ces_event"
private const val ADVERT_DETAILS_PHONE_SHOW_CSAT_EVENT_KEY = "advert_details_phone_show_csat_event"
private const val TWO_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY = "two_unique_advert_ids_csat_event_key"
private const val THREE_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY = "three_unique_advert_ids_csat_event_key"
private const val SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CES_EVENT_KEY =
    "search_advert_details_unique_advert_ids_ces_event"
private const val BAZAAR_SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CNTX_EVENT =
    "bazaar_search_advert_details_unique_advert_ids_cntx_event"
private const val AVERAGE_PRICE_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY =
    "average_price_unique_advert_ids_csat_event"
private const val SAVED_SEARCH_NOTIFICATION_SHOWS_CSAT_EVENT_KEY =
    "saved_search_notification_shows_csat_event"
private const val SHOWS_COUNT_DEFAULT_VALUE = 0

class NpsEventLocalDataSource(
    private val sharedPreferences: SharedPreferences
) {
    /**
     * Sets accumulate ids across calls, while flags and counts overwrite the previous value.
     */
    fun saveNpsEvent(npsEvent: NpsEvent) {
        when (npsEvent) {
            is NpsEvent.FilterInteractedCes -> saveFilterInteractedCesEvent(npsEvent)
            is NpsEvent.AdvertDetailsPhoneShowCsat -> saveAdvertDetailsPhoneShowCsatEvent()
            is NpsEvent.AdvertDetailsTwoUniqueShowsCsat -> {
                // Each set-based event has its own key, so the same advertId saved for two
                // different events counts toward each of them separately.
                saveAdvertDetailsUniqueAdvertId(
                    npsEventKey = TWO_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY,
                    advertId = npsEvent.advertId
                )
            }
            is NpsEvent.AdvertDetailsThreeUniqueShowsCsat -> {
                saveAdvertDetailsUniqueAdvertId(
                    npsEventKey = THREE_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY,
                    advertId = npsEvent.advertId
                )
            }
            is NpsEvent.AdvertDetailsAfterSearchShowsCes -> {
                saveAdvertDetailsUniqueAdvertId(
                    npsEventKey = SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CES_EVENT_KEY,
                    advertId = npsEvent.advertId
                )
            }
            is NpsEvent.AfterThreeUniqueBazaarSearchAdvertsCntx ->
                saveAdvertDetailsUniqueAdvertId(
                    npsEventKey = BAZAAR_SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CNTX_EVENT,
                    advertId = npsEvent.advertId
                )
            is NpsEvent.AdvertDetailsUniqueShowsByActionCsat -> {
                // The key comes from the action, so each AdvertDetailsAction keeps its own id set.
                saveAdvertDetailsUniqueAdvertIdByAction(npsEvent.advertId, npsEvent.advertDetailsAction)
            }
            is NpsEvent.CabinetUniqueShowsCsat -> saveCabinetUniqueShowsCsatEvent(npsEvent.showsCount)
            is NpsEvent.SavedSearchNotificationShowsCsat -> {
                saveSavedSearchNotificationShowsCsatEvent(npsEvent.showsCount)
            }
        }
    }

    /**
     * Tests only that the key exists: a FilterInteractedCes saved with isInteracted false still
     * returns true here, and so does a stored count of 0.
     */
    fun hasNpsEvent(npsEventName: NpsEventName): Boolean = when (npsEventName) {
        is NpsEventName.FilterInteractedCes -> FILTER_INTERACTED_CES_EVENT_KEY in sharedPreferences
        is NpsEventName.AdvertDetailsPhoneShowCsat -> ADVERT_DETAILS_PHONE_SHOW_CSAT_EVENT_KEY in sharedPreferences
        is NpsEventName.TwoUniqueAdvertDetailsShownCsat ->
            TWO_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY in sharedPreferences
        is NpsEventName.ThreeUniqueAdvertDetailsShownCsat ->
            THREE_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY in sharedPreferences
        is NpsEventName.AfterSearchAdvertDetailsShownCes ->
            SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CES_EVENT_KEY in sharedPreferences
        is NpsEventName.AfterThreeUniqueBazaarSearchAdvertsCntx ->
            BAZAAR_SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CNTX_EVENT in sharedPreferences
        is NpsEventName.AdvertDetailsUniqueShowsByActionCsat -> {
            getAdvertDetailsKeyByAction(npsEventName.advertDetailsAction) in sharedPreferences
        }
        is NpsEventName.CabinetUniqueShowsCsat -> CABINET_UNIQUE_SHOWS_CSAT_EVENT_KEY in sharedPreferences
        is NpsEventName.SavedSearchNotificationShowsCsat -> {
            SAVED_SEARCH_NOTIFICATION_SHOWS_CSAT_EVENT_KEY in sharedPreferences
        }
    }

    /**
     * Removing the key resets the event completely, so the next save starts a new set, flag or
     * count from nothing.
     */
    fun clearNpsEvent(npsEventName: NpsEventName) {
        sharedPreferences.edit {
            remove(
                when (npsEventName) {
                    is NpsEventName.FilterInteractedCes -> FILTER_INTERACTED_CES_EVENT_KEY
                    is NpsEventName.AdvertDetailsPhoneShowCsat -> ADVERT_DETAILS_PHONE_SHOW_CSAT_EVENT_KEY
                    is NpsEventName.ThreeUniqueAdvertDetailsShownCsat -> {
                        THREE_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY
                    }
                    is NpsEventName.TwoUniqueAdvertDetailsShownCsat -> TWO_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY
                    is NpsEventName.AfterSearchAdvertDetailsShownCes -> {
                        SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CES_EVENT_KEY
                    }
                    is NpsEventName.AfterThreeUniqueBazaarSearchAdvertsCntx -> {
                        BAZAAR_SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CNTX_EVENT
                    }
                    is NpsEventName.AdvertDetailsUniqueShowsByActionCsat -> {
                        getAdvertDetailsKeyByAction(npsEventName.advertDetailsAction)
                    }
                    is NpsEventName.CabinetUniqueShowsCsat -> CABINET_UNIQUE_SHOWS_CSAT_EVENT_KEY
                    is NpsEventName.SavedSearchNotificationShowsCsat -> {
                        SAVED_SEARCH_NOTIFICATION_SHOWS_CSAT_EVENT_KEY
                    }
                }
            )
        }
    }

    /**
     * Reads the stored value rather than its presence, defaulting to false when nothing was saved.
     */
    fun getIsFilterInteracted(): Boolean = sharedPreferences.getBoolean(
        FILTER_INTERACTED_CES_EVENT_KEY,
        false
    )

    /**
     * Only the four set-based names have ids here; flag and count events, and the by-action event,
     * fall to the empty set.
     */
    fun getAdvertDetailsUniqueAdvertIds(npsEventName: NpsEventName): Set<String> {
        return when (npsEventName) {
            is NpsEventName.TwoUniqueAdvertDetailsShownCsat ->
                getUniqueAdvertIds(TWO_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY)
            is NpsEventName.ThreeUniqueAdvertDetailsShownCsat ->
                getUniqueAdvertIds(THREE_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY)
            is NpsEventName.AfterSearchAdvertDetailsShownCes ->
                getUniqueAdvertIds(SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CES_EVENT_KEY)
            is NpsEventName.AfterThreeUniqueBazaarSearchAdvertsCntx ->
                getUniqueAdvertIds(BAZAAR_SEARCH_ADVERT_DETAILS_UNIQUE_ADVERT_IDS_CNTX_EVENT)
            else -> emptySet()
        }
    }

    fun getAdvertDetailsUniqueAdvertIdsByAction(
        advertDetailsAction: AdvertDetailsAction
    ): Set<String> {
        // orEmpty() covers a null result, so callers always receive a set.
        return sharedPreferences.getStringSet(
            getAdvertDetailsKeyByAction(advertDetailsAction),
            emptySet()
        ).orEmpty()
    }

    /**
     * The count is stored exactly as the event gives it; nothing here increments it, so the caller
     * computes the new total.
     */
    val cabinetUniqueShowsCount: Int
        get() = sharedPreferences.getInt(
            CABINET_UNIQUE_SHOWS_CSAT_EVENT_KEY,
            SHOWS_COUNT_DEFAULT_VALUE
        )

    val savedSearchMessageNotificationShowsCount: Int
        get() = sharedPreferences.getInt(
            SAVED_SEARCH_NOTIFICATION_SHOWS_CSAT_EVENT_KEY,
            SHOWS_COUNT_DEFAULT_VALUE
        )

    private fun saveFilterInteractedCesEvent(event: NpsEvent.FilterInteractedCes) {
        sharedPreferences.edit(commit = false) {
            putBoolean(FILTER_INTERACTED_CES_EVENT_KEY, event.isInteracted)
        }
    }

    private fun saveAdvertDetailsPhoneShowCsatEvent() {
        sharedPreferences.edit(commit = false) {
            putBoolean(ADVERT_DETAILS_PHONE_SHOW_CSAT_EVENT_KEY, true)
        }
    }

    private fun saveAdvertDetailsUniqueAdvertId(npsEventKey: String, advertId: String) {
        // Copy: the set returned by SharedPreferences must not be modified in place
        val uniqueAdvertIds = getUniqueAdvertIds(npsEventKey).toMutableSet()
        // Adding an id already present changes nothing, for example {"a","b"} plus "b" stays at
        // two ids, so the set size counts unique adverts.
        uniqueAdvertIds.add(advertId)

        sharedPreferences.edit(commit = false) {
            putStringSet(npsEventKey, uniqueAdvertIds)
        }
    }

    private fun saveAdvertDetailsUniqueAdvertIdByAction(
        advertId: String,
        advertDetailsAction: AdvertDetailsAction
    ) {
        // Copied before adding for the same reason as in saveAdvertDetailsUniqueAdvertId.
        val ids = getUniqueAdvertIdsByAction(advertDetailsAction).toMutableSet()
        ids.add(advertId)

        sharedPreferences.edit(commit = false) {
            putStringSet(getAdvertDetailsKeyByAction(advertDetailsAction), ids)
        }
    }

    /**
     * The elvis fallback covers a null from getStringSet; both defaults are new empty sets, so a
     * missing key yields a fresh set.
     */
    private fun getUniqueAdvertIds(npsEventKey: String): Set<String> = sharedPreferences.getStringSet(
        npsEventKey,
        mutableSetOf<String>()
    ) ?: mutableSetOf()

    private fun getUniqueAdvertIdsByAction(advertDetailsAction: AdvertDetailsAction): Set<String> {
        return sharedPreferences.getStringSet(
            getAdvertDetailsKeyByAction(advertDetailsAction),
            mutableSetOf()
        ) ?: mutableSetOf()
    }

    /**
     * Overwrites the previous count, for example saving 3 after 5 leaves 3.
     */
    private fun saveCabinetUniqueShowsCsatEvent(showsCount: Int) {
        sharedPreferences.edit(commit = false) {
            putInt(CABINET_UNIQUE_SHOWS_CSAT_EVENT_KEY, showsCount)
        }
    }

    private fun saveSavedSearchNotificationShowsCsatEvent(showsCount: Int) {
        sharedPreferences.edit(commit = false) {
            putInt(SAVED_SEARCH_NOTIFICATION_SHOWS_CSAT_EVENT_KEY, showsCount)
        }
    }

    /**
     * The when must cover every AdvertDetailsAction, so adding an action stops this from compiling
     * until the new action gets its own key.
     */
    private fun getAdvertDetailsKeyByAction(advertDetailsAction: AdvertDetailsAction): String {
        return when (advertDetailsAction) {
            AdvertDetailsAction.AveragePriceShown -> AVERAGE_PRICE_UNIQUE_ADVERT_IDS_CSAT_EVENT_KEY
        }
    }
}
