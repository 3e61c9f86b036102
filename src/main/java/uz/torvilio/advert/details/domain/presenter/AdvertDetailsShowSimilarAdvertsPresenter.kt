/*
 * Callback the similar-adverts use case calls to move to the advert list.
 */
package uz.torvilio.advert.details.domain.presenter

interface AdvertDetailsShowSimilarAdvertsPresenter {
    fun navigateToAdvertList()
}
