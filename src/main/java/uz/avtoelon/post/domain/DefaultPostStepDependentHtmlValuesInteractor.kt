/*
 * Fetches dependent HTML values for the price and commons post steps and hands each list to the
 * matching presenter callback. Both paths use getDependentHtmlValues; the price path drops one key
 * first. Calls are synchronous and nothing is caught here.
 */
package uz.avtoelon.post.domain

import kz.albevo.sdk.util.model.getOrThrow
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.domain.presenter.PostStepCommonParamsPresenter

class DefaultPostStepDependentHtmlValuesInteractor(
    private val postStepDependentHtmlValueRepository: PostStepDependentHtmlValueRepository,
) : PostStepDependentHtmlValuesInteractor {

    override fun executePrice(
        selectedValues: Map<String, Any?>,
        postStepCommonParamsPresenter: PostStepCommonParamsPresenter,
    ) {
        // filterNot builds a new map, so the caller's map is unchanged; for example,
        // {"rent-terms": x, "price": 5} becomes {"price": 5}.
        val newSelectedValues = selectedValues.filterNot { it.key == RENT_TERMS }
        postStepCommonParamsPresenter.onPriceDependentHtmlValuesLoaded(
            prices = getDependentHtmlValues(newSelectedValues)
        )
    }

    override fun executeCommons(
        selectedValues: Map<String, Any?>,
        postStepCommonParamsPresenter: PostStepCommonParamsPresenter,
    ) {
        postStepCommonParamsPresenter.onCommonsDependentHtmlValuesLoaded(
            commons = getDependentHtmlValues(selectedValues)
        )
    }

    /**
     * Whatever getOrThrow raises is not caught, so it reaches the caller and the presenter
     * callback is skipped.
     */
    private fun getDependentHtmlValues(selectedValues: Map<String, Any?>): List<DependentHtmlValue> =
        postStepDependentHtmlValueRepository.getDependentHtmlValues(selectedValues).getOrThrow()

    private companion object {
        // Excluded from the price step request
        const val RENT_TERMS = "rent-terms"
    }
}
