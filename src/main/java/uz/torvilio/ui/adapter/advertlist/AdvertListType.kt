/*
 * Closed set of list kinds: favorites, main, favorite search and user adverts, each a singleton.
 */
package uz.torvilio.ui.adapter.advertlist

sealed class AdvertListType {

    object FavoriteAdvertListType : AdvertListType()

    object MainAdvertListType : AdvertListType()

    object FavoriteSearchAdvertListType : AdvertListType()

    object UserAdvertListType : AdvertListType()
}
