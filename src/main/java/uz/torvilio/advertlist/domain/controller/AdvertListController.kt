/*
 * Callbacks for the advert list to request the next page or a reload.
 */
package uz.torvilio.advertlist.domain.controller

interface AdvertListController {

    fun onNeedsToLoadMore()

    fun onRefresh()
}
