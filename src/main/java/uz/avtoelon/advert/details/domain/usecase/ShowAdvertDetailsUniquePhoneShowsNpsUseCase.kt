/*
 * Starts the phone-show survey once per recorded event. If the repository holds the survey event,
 * the presenter gets the section and category labels, and the event is then cleared.
 */
package uz.avtoelon.advert.details.domain.usecase

import kz.albevo.sdk.util.model.get
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.nps.domain.model.AnswerParams
import uz.avtoelon.nps.domain.model.NpsEventName
import uz.avtoelon.nps.domain.repository.NpsEventRepository

class ShowAdvertDetailsUniquePhoneShowsNpsUseCase(
    private val npsEventRepository: NpsEventRepository,
    private val categoryRepository: CategoryRepository,
) {

    fun execute(categoryId: Long, presenter: AdvertDetailsPhoneShowNpsPresenter) {
        if (shouldShowNps().not()) return
        presenter.onAdvertDetailsPhoneShowNpsStart(answerParams = getAnswerParams(categoryId))
        // The event is cleared after the presenter call, so a second execute returns early until
        // the event is recorded again.
        npsEventRepository.clearNpsEvent(NpsEventName.AdvertDetailsPhoneShowCsat)
    }

    private fun getAnswerParams(categoryId: Long): AnswerParams {
        // A missing section or category result falls back to an empty label rather than failing.
        val section = categoryRepository.getSection(categoryId, true).result?.label?.labelRus ?: ""
        val category = categoryRepository.getCategory(categoryId).result?.notLocalizedLabel ?: ""
        return AnswerParams(sectionRusLabel = section, categoryRusLabel = category)
    }

    private fun shouldShowNps(): Boolean =
        npsEventRepository.hasNpsEvent(NpsEventName.AdvertDetailsPhoneShowCsat).get()
}
