package uz.avtoelon.post.domain.usecase

import uz.avtoelon.post.domain.presenter.PostStepCommonParamsPresenter

/**
 * The result goes back through the given presenter, not a return value.
 */
interface LoadPostStepCommonsDependentHtmlValuesUseCase {

    fun executeCommons(
        selectedValues: Map<String, Any?>,
        postStepCommonParamsPresenter: PostStepCommonParamsPresenter
    )
}
