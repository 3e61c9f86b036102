/*
 * Tells a fresh reload of the advert list apart from a next-page load.
 */
package uz.torvilio.advertlist.domain.model

sealed class AdvertsLoadType {
    object Refresh : AdvertsLoadType()
    object LoadMore : AdvertsLoadType()
}
