/*
 * Callback contract through which loaded common and price dependent values are handed back to the
 * caller.
 */
package uz.torvilio.post.domain.presenter

import uz.torvilio.post.domain.model.DependentHtmlValue

interface PostStepCommonParamsPresenter {
    fun onCommonsDependentHtmlValuesLoaded(commons: List<DependentHtmlValue>)
    fun onPriceDependentHtmlValuesLoaded(prices: List<DependentHtmlValue>)
}
