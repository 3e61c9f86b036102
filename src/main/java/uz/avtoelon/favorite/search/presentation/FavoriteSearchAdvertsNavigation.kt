/*
 * Navigation targets for the favorite-search adverts screen; advert details is the only one
 * declared.
 */
package uz.avtoelon.favorite.search.presentation

import kz.albevo.sdk.api.models.Advertisement

sealed class FavoriteSearchAdvertsNavigation {

    data class AdvertDetails(val advert: Advertisement) : FavoriteSearchAdvertsNavigation()

}
