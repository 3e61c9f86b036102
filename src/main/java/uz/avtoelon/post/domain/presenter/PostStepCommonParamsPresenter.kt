/*
 * Receives dependent html values loaded for the price and commons post steps, one callback for
 * each.
 */
package uz.avtoelon.post.domain.presenter

import uz.avtoelon.post.domain.model.DependentHtmlValue

interface PostStepCommonParamsPresenter {

    fun onPriceDependentHtmlValuesLoaded(prices: List<DependentHtmlValue>)

    fun onCommonsDependentHtmlValuesLoaded(commons: List<DependentHtmlValue>)
}
