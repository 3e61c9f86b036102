/*
 * Records a viewed advert ID toward the NPS threshold, but only while NPS is on. A duplicate ID is
 * skipped, and nothing is saved once the stored set has reached the repository's limit.
 */
package uz.avtoelon.advert.details.domain.usecase

import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsNpsRepository

class AdvertDetailsNpsSaveUniqueCallUseCase(private val npsRepository: AdvertDetailsNpsRepository) {

    fun execute(advertId: String) {
        if (!npsRepository.isNpsEnabled()) return
        val uniqueAdvertIds = npsRepository.getUniqueAdvertIds()
        if (!uniqueAdvertIds.contains(advertId) && !isMaxUniqueIds(uniqueAdvertIds)) {
            npsRepository.saveUniqueAdvertId(advertId)
        }
    }

    /**
     * A set counts as full only when its size equals the limit exactly. With a limit of 5, a set
     * of 5 IDs stops further saves.
     */
    private fun isMaxUniqueIds(uniqueAdvertIds: Set<String>): Boolean =
        uniqueAdvertIds.size == npsRepository.getMaxUniqueIdsCount()
}
