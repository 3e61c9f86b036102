/*
 * Contract for loading commons-step dependent values from the selected values and reporting them
 * to the given presenter.
 */
package uz.torvilio.post.domain.usecase

import uz.torvilio.post.domain.presenter.PostStepCommonParamsPresenter

interface LoadPostStepCommonsDependentHtmlValuesUseCase {
    fun executeCommons(selectedValues: Map<String, Any?>, postStepCommonParamsPresenter: PostStepCommonParamsPresenter)
}
