/*
 * Loads dependent HTML values for the price and commons post steps and hands each list to the
 * matching presenter callback. The repository call does not suspend, so each execute method blocks
 * until it returns.
 */
package uz.torvilio.post.domain

import kz.albevo.sdk.util.model.getOrThrow
import uz.torvilio.post.domain.model.DependentHtmlValue
import uz.torvilio.post.domain.presenter.PostStepCommonParamsPresenter

internal class DefaultPostStepDependentHtmlValuesInteractor(private val postStepDependentHtmlValueRepository: PostStepDependentHtmlValueRepository) :
    PostStepDependentHtmlValuesInteractor {

    /**
     * Example: {"rent-terms": x, "price": 100} is sent on as just {"price": 100}.
     */
    override fun executePrice(
        selectedValues: Map<String, Any>,
        postStepCommonParamsPresenter: PostStepCommonParamsPresenter
    ) {
        // Rent-terms are left out of the price step values
        val cleanSelectedValues = selectedValues.filterNot { it.key == "rent-terms" }
        postStepCommonParamsPresenter.onPriceDependentHtmlValuesLoaded(
            getDependentHtmlValues(
                cleanSelectedValues
            )
        )
    }


    /**
     * Passes the map unfiltered, so a rent-terms entry reaches the repository here.
     */
    override fun executeCommons(
        selectedValues: Map<String, Any>,
        postStepCommonParamsPresenter: PostStepCommonParamsPresenter
    ) {
        postStepCommonParamsPresenter.onCommonsDependentHtmlValuesLoaded(
            getDependentHtmlValues(
                selectedValues
            )
        )
    }

    /**
     * Neither execute method catches anything, so a failure raised by getOrThrow goes to the
     * caller and no presenter callback runs.
     */
    private fun getDependentHtmlValues(selectedValues: Map<String, Any>): List<DependentHtmlValue> {
        return postStepDependentHtmlValueRepository.getDependentHtmlValues(selectedValues)
            .getOrThrow()
    }

}
