/*
 * Contract for loading price-step dependent values from the selected values and reporting them to
 * the given presenter.
 */
package uz.torvilio.post.domain.usecase

import uz.torvilio.post.domain.presenter.PostStepCommonParamsPresenter

interface LoadPostStepPriceDependentHtmlValuesUseCase {
    fun executePrice(selectedValues: Map<String, Any?>, postStepCommonParamsPresenter: PostStepCommonParamsPresenter)
}
