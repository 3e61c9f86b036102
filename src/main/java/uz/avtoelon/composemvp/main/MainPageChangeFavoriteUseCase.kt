/*
 * Rebuilds a main-page list so that each advert's isFavorite matches the id list, then passes the
 * result to a callback.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData
import uz.avtoelon.composemvp.model.MainPageItem

class MainPageChangeFavoriteUseCase {

    fun execute(
        items: List<MainPageItem>,
        favoriteIdsList: List<Long>,
        onListChangedByFavorite: (List<MainPageItem>) -> Unit,
    ) {
        // Both advert kinds are copied with isFavorite recomputed, so an id missing from
        // favoriteIdsList turns false; other items are kept unchanged.
        val result = items.map {
            if (it is MainPageItem.Advert) {
                MainPageItem.Advert(
                    it.data.copy(isFavorite = favoriteIdsList.contains(it.data.id))
                )
            } else if (it is MainPageItem.AutoCarAdvert) {
                MainPageItem.AutoCarAdvert(
                    it.data.copy(isFavorite = favoriteIdsList.contains(it.data.id))
                )
            } else {
                it
            }
        }
        onListChangedByFavorite.invoke(result)
    }
}
