/*
 * Tells apart adding more adverts to the list and reloading it, as two singleton cases.
 */
package uz.avtoelon.advertlist.domain.model

sealed class AdvertsLoadType {
    object LoadMore : AdvertsLoadType()
    object Refresh : AdvertsLoadType()
}
