/*
 * Hands the two favourites database singletons from their getInstance accessors to Koin.
 */
package uz.torvilio.di

import kz.albevo.sdk.api.favorite.FavoriteManager
import org.koin.dsl.bind
import org.koin.dsl.module
import uz.torvilio.database.TorvilioFavDBManager
import uz.torvilio.database.TorvilioFavoriteManager

val favoriteSearchesModule = module {
    // Because of bind, requests for FavoriteManager get this same instance.
    single { TorvilioFavoriteManager.getInstance() } bind FavoriteManager::class
    single { TorvilioFavDBManager.getInstance() }
}
