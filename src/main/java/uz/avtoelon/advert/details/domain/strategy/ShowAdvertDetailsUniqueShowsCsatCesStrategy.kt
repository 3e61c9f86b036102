/*
 * Decides when to show CSAT, CES or context forms after the user opens distinct adverts, keyed by
 * the incoming independent event name. Four names are recognised. Each maps to an NpsEventName for
 * the stored id set, an NpsEvent for recording a new id, a ShowCsatCesName for the listener, and a
 * required count. Any other name ends the call. The flow gates through
 * ShouldLoadQuestionRepository and ignores adverts already stored. Otherwise it either records the
 * advert or, when the stored set size equals the required count, shows the form and clears that
 * name's ids.
 */
package uz.avtoelon.advert.details.domain.strategy

import kz.albevo.npsavtoelon.domain.repository.ShouldLoadQuestionRepository
import kz.albevo.sdk.util.model.get
import uz.avtoelon.nps.domain.model.NpsEvent
import uz.avtoelon.nps.domain.model.NpsEventName
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.repository.NpsEventRepository
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

/**
 * With 3 ids stored, the fourth distinct advert triggers the form, e.g. stored {A, B, C} and new
 * D.
 */
private const val AFTER_THREE_UNIQUE_ADVERT_ID_IDS_COUNT = 3

/**
 * Used for every name not matched explicitly, including n_unique_advert_details_shows, so the
 * third distinct advert triggers.
 */
private const val AFTER_TWO_UNIQUE_ADVERT_ID_IDS_COUNT = 2

/**
 * A count of 0 fires while the stored set is empty, so for search_n_unique_advert_details_shows
 * the first new advert shows the form and this class never saves its event.
 */
private const val AFTER_SEARCH_FILTER_REQUIRED_UNIQUE_IDS_COUNT = 0

/**
 * Класс, определяющий условие показа csat и ces, связанные с просмотром уникальных объявлений.
 * Отображает csat и ces после просмотра уникальных объявлений, в том числе после поиска.
 */
class ShowAdvertDetailsUniqueShowsCsatCesStrategy(
    private val npsEventRepository: NpsEventRepository,
    private val shouldLoadQuestionRepository: ShouldLoadQuestionRepository
) : ShowCsatCesStrategy {

    /**
     * метод, достигаемый при вызове у [ShowCsatCesStrategy] метода [ShowCsatCesStrategy.execute]
     *
     * @param showCsatCesData - информация о событии, в связи с которым произошёл вызов метода [ShowCsatCesStrategy.execute]
     * @param showCsatCesListener - listener на показ формы оценки
     */
    override suspend fun execute(
        showCsatCesData: ShowCsatCesData?,
        showCsatCesListener: ShowCsatCesListener
    ) {
        // Gating runs before any name mapping, using the raw, possibly null, event name.
        if (!shouldLoadNps(showCsatCesData?.independentEventName)) return

        val advertId = showCsatCesData?.advertId ?: return
        // Each of the three mappings returns null for an unrecognised name, ending the call before
        // the repository is read, so a name must be added to all three to take effect.
        val npsEventName = getNpsEventName(showCsatCesData.independentEventName) ?: return
        val npsEvent = getNpsEvent(showCsatCesData.independentEventName, advertId) ?: return
        val showCsatCesName = getShowCsatCesName(showCsatCesData.independentEventName) ?: return
        val uniqueAdvertIds = getUniqueAdvertIds(npsEventName)
        // Only ids not yet stored count toward the threshold.
        if (uniqueAdvertIds.contains(advertId)) {
            return
        } else {
            if (hasMaximumRequiredUniqueIds(uniqueAdvertIds, showCsatCesData.independentEventName)) {
                showCsatCesListener.onShowCsatCes(showCsatCesName)
                // Clears only the set for this event name, restarting its count; other names keep
                // their ids.
                npsEventRepository.clearNpsEvent(npsEventName)
                return
            } else {
                npsEventRepository.saveNpsEvent(npsEvent)
            }
        }
    }

    private fun shouldLoadNps(independentEventName: String?): Boolean {
        return shouldLoadQuestionRepository.shouldLoadQuestion(independentEventName)
    }

    private fun hasMaximumRequiredUniqueIds(
        uniqueAdvertIds: Set<String>,
        independentEventName: String?
    ): Boolean {
        // This is an equality check, not a minimum: the form fires on the call that finds exactly
        // the required number of ids stored.
        return uniqueAdvertIds.size == when (independentEventName) {
            "three_unique_advert_details_shown",
            "after_three_unique_bazaar_search_adverts" -> AFTER_THREE_UNIQUE_ADVERT_ID_IDS_COUNT

            "search_n_unique_advert_details_shows" -> AFTER_SEARCH_FILTER_REQUIRED_UNIQUE_IDS_COUNT
            else -> AFTER_TWO_UNIQUE_ADVERT_ID_IDS_COUNT
        }

    }

    /**
     * Maps the event name to the key under which its distinct advert ids are read and cleared.
     */
    private fun getNpsEventName(independentEventName: String?): NpsEventName? {
        return when (independentEventName) {
            "three_unique_advert_details_shown" -> NpsEventName.ThreeUniqueAdvertDetailsShownCsat
            "after_three_unique_bazaar_search_adverts" -> NpsEventName.AfterThreeUniqueBazaarSearchAdvertsCntx
            "n_unique_advert_details_shows" -> NpsEventName.TwoUniqueAdvertDetailsShownCsat
            "search_n_unique_advert_details_shows" -> NpsEventName.AfterSearchAdvertDetailsShownCes
            else -> null
        }
    }

    private fun getNpsEvent(independentEventName: String?, advertId: String): NpsEvent? {
        return when (independentEventName) {
            "three_unique_advert_details_shown" -> NpsEvent.AdvertDetailsThreeUniqueShowsCsat(advertId = advertId)
            "after_three_unique_bazaar_search_adverts" -> NpsEvent.AfterThreeUniqueBazaarSearchAdvertsCntx(advertId = advertId)
            "n_unique_advert_details_shows" -> NpsEvent.AdvertDetailsTwoUniqueShowsCsat(advertId = advertId)
            "search_n_unique_advert_details_shows" -> NpsEvent.AdvertDetailsAfterSearchShowsCes(advertId = advertId)
            else -> null
        }
    }

    private fun getShowCsatCesName(independentEventName: String?): ShowCsatCesName? {
        return when (independentEventName) {
            "three_unique_advert_details_shown" -> ShowCsatCesName.ShowThreeUniqueAdvertDetailsShownCsat
            "after_three_unique_bazaar_search_adverts" -> ShowCsatCesName.ShowAfterThreeUniqueBazaarSearchAdvertsCntx
            "n_unique_advert_details_shows" -> ShowCsatCesName.ShowTwoUniqueAdvertDetailsShownCsat
            "search_n_unique_advert_details_shows" -> ShowCsatCesName.ShowAfterSearchAdvertDetailsShownCes
            else -> null
        }
    }

    /**
     * Reads the stored ids for one event name and unwraps the repository Response with the SDK get
     * extension.
     */
    private fun getUniqueAdvertIds(npsEventName: NpsEventName) =
        npsEventRepository.getAdvertDetailsUniqueAdvertIds(
            eventName = npsEventName
        ).get()
}
