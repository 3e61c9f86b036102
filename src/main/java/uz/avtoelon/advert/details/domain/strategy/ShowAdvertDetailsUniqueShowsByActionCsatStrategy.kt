/*
 * Decides whether to show a CSAT form after the user has opened distinct adverts that share the
 * same details action. Each call first asks ShouldLoadQuestionRepository whether the event may
 * load a question. It then reads from NpsEventRepository the set of advert ids already stored for
 * that action. A new id is either recorded as an event or, once the stored set is full, triggers
 * the listener and wipes that action's stored ids so counting restarts. Repeat views of a stored
 * advert change nothing.
 */
package uz.avtoelon.advert.details.domain.strategy

import kz.albevo.npsavtoelon.domain.repository.ShouldLoadQuestionRepository
import kz.albevo.sdk.util.model.get
import uz.avtoelon.advert.details.domain.model.AdvertDetailsAction
import uz.avtoelon.nps.domain.model.NpsEvent
import uz.avtoelon.nps.domain.model.NpsEventName
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.repository.NpsEventRepository
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

/**
 * Number of stored distinct ids needed before the next new advert triggers the form; with 2, the
 * third distinct advert for an action shows it.
 */
private const val MAX_UNIQUE_IDS_COUNT = 2

/**
 * класс, определяющий условие показа CSAT после просмотра уникальных объявлений с одинаковым действием (action)
 */
class ShowAdvertDetailsUniqueShowsByActionCsatStrategy(
    private val npsEventRepository: NpsEventRepository,
    private val shouldLoadQuestionRepository: ShouldLoadQuestionRepository
) : ShowCsatCesStrategy {

    /**
     * метод, достигаемый при вызове у [ShowCsatCesStrategy] метода
     * [ShowCsatCesStrategy.execute]
     *
     * @param showCsatCesData - информация о событии, в связи с которым
     * произошёл вызов метода [ShowCsatCesStrategy.execute]
     *
     * @param showCsatCesListener - listener на показ формы оценки
     */
    override suspend fun execute(
        showCsatCesData: ShowCsatCesData?,
        showCsatCesListener: ShowCsatCesListener
    ) {
        if (!shouldLoadNps(showCsatCesData?.independentEventName)) return

        val advertId = showCsatCesData?.advertId ?: return
        val advertDetailsAction = showCsatCesData.advertDetailsAction ?: return
        val uniqueAdvertIds = getUniqueAdvertIds(advertDetailsAction)
        // Reopening an advert that is already counted neither counts again nor triggers the form.
        if (uniqueAdvertIds.contains(advertId)) {
            return
        } else {
            // Trace: stored {A, B}, user opens C: the size equals 2, so the form is shown and C
            // itself is not saved.
            if (isMaxUniqueIds(uniqueAdvertIds)) {
                showCsatCesListener.onShowCsatCes(ShowCsatCesName.ShowAdvertDetailsUniqueShowsByActionCsat(advertDetailsAction))
                // Clearing after showing makes the next round for this action start from an empty
                // set.
                npsEventRepository.clearNpsEvent(NpsEventName.AdvertDetailsUniqueShowsByActionCsat(advertDetailsAction))
                return
            } else {
                npsEventRepository.saveNpsEvent(
                    npsEvent = NpsEvent.AdvertDetailsUniqueShowsByActionCsat(
                        advertId = advertId,
                        advertDetailsAction = advertDetailsAction
                    )
                )
            }
        }
    }

    private fun shouldLoadNps(independentEventName: String?): Boolean {
        return shouldLoadQuestionRepository.shouldLoadQuestion(independentEventName)
    }

    private fun isMaxUniqueIds(
        uniqueAdvertIds: Set<String>
    ): Boolean {
        return uniqueAdvertIds.size == MAX_UNIQUE_IDS_COUNT
    }

    private fun getUniqueAdvertIds(advertDetailsAction: AdvertDetailsAction) =
        npsEventRepository.getAdvertDetailsUniqueAdvertIdsByAction(
            advertDetailsAction = advertDetailsAction
        ).get()
}
