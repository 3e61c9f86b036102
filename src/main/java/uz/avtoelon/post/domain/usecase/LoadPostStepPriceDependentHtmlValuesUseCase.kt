package uz.avtoelon.post.domain.usecase

import uz.avtoelon.post.domain.presenter.PostStepCommonParamsPresenter

/**
 * Like the commons variant, but reports through onPriceDependentHtmlValuesLoaded.
 */
interface LoadPostStepPriceDependentHtmlValuesUseCase {

    fun executePrice(
        selectedValues: Map<String, Any?>,
        postStepCommonParamsPresenter: PostStepCommonParamsPresenter
    )
}
