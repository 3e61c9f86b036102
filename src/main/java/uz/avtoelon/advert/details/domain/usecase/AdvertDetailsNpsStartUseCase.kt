/*
 * Opens the advert-details NPS survey once the stored unique advert IDs reach the repository
 * limit. When NPS is enabled and the count matches, it clears the stored IDs first, so the next
 * survey needs a fresh full set. It then hands the presenter the page key plus section and
 * category labels looked up for the given category.
 */
package uz.avtoelon.advert.details.domain.usecase

import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsNpsRepository
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.nps.domain.model.AnswerParams
import uz.avtoelon.nps.presentation.model.InitNpsData

private const val NPS_ADVERT_DETAILS = "advert_details"

class AdvertDetailsNpsStartUseCase(
    private val npsRepository: AdvertDetailsNpsRepository,
    private val categoryRepository: CategoryRepository
) {

    fun execute(categoryId: Long, presenter: AdvertDetailsNpsStartPresenter) {
        if (npsRepository.isNpsEnabled() && isMaxUniqueIds()) {
            npsRepository.clearUniqueAdvertIds()
            presenter.openNps(
                InitNpsData(
                    npsPage = NPS_ADVERT_DETAILS,
                    answerParams = getAnswerParams(categoryId)
                )
            )
        }
    }

    private fun isMaxUniqueIds() =
        npsRepository.getUniqueAdvertIds().size == npsRepository.getMaxUniqueIdsCount()

    private fun getAnswerParams(categoryId: Long): AnswerParams {
        val section = categoryRepository.getSection(categoryId, true)
        val category = categoryRepository.getCategory(categoryId)
        // A missing section or category label becomes an empty string rather than stopping the
        // survey.
        val sectionName = section.result?.label?.labelRus ?: ""
        val categoryName = category.result?.notLocalizedLabel ?: ""
        return AnswerParams(
            sectionRusLabel = sectionName,
            categoryRusLabel = categoryName
        )
    }
}
