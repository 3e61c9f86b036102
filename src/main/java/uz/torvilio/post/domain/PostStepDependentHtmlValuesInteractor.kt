/*
 * Joins the price and commons loading use cases, so one implementation serves both post steps.
 */
package uz.torvilio.post.domain

import uz.torvilio.post.domain.usecase.LoadPostStepCommonsDependentHtmlValuesUseCase
import uz.torvilio.post.domain.usecase.LoadPostStepPriceDependentHtmlValuesUseCase

interface PostStepDependentHtmlValuesInteractor: LoadPostStepPriceDependentHtmlValuesUseCase, LoadPostStepCommonsDependentHtmlValuesUseCase
