/*
 * Closed set of advert list kinds: main, favorites, favorite searches and the user's own adverts.
 */
package uz.avtoelon.ui.adapter.advertlist

sealed class AdvertListType {

    object MainAdvertListType : AdvertListType()
    object FavoriteAdvertListType : AdvertListType()
    object FavoriteSearchAdvertListType : AdvertListType()
    object UserAdvertListType : AdvertListType()
}
