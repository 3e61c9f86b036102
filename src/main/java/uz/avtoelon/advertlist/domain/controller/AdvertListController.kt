/*
 * Declares the two list actions: load the next portion and refresh.
 */
package uz.avtoelon.advertlist.domain.controller

interface AdvertListController {
    fun onNeedsToLoadMore()
    fun onRefresh()
}
