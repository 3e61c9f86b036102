/*
 * Joins the price and commons loading use cases into one interface, implemented by
 * DefaultPostStepDependentHtmlValuesInteractor.
 */
package uz.avtoelon.post.domain

import uz.avtoelon.post.domain.usecase.LoadPostStepCommonsDependentHtmlValuesUseCase
import uz.avtoelon.post.domain.usecase.LoadPostStepPriceDependentHtmlValuesUseCase

interface PostStepDependentHtmlValuesInteractor :
    LoadPostStepPriceDependentHtmlValuesUseCase,
    LoadPostStepCommonsDependentHtmlValuesUseCase
