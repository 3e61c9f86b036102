/*
 * Gives access to favourite adverts by delegating sync and counting to the favorite manager and
 * clearing to the database manager.
 */
package uz.torvilio.favorite.data

import kz.albevo.network.model.Response
import uz.torvilio.AppSettings
import uz.torvilio.database.TorvilioFavDBManager
import uz.torvilio.database.TorvilioFavoriteManager
import uz.torvilio.favorite.domain.FavoriteAdvertsRepository

class DefaultFavoriteAdvertsRepository(
    private val favoriteManager: TorvilioFavoriteManager,
    private val favoriteDbManager: TorvilioFavDBManager
) : FavoriteAdvertsRepository {
    override fun syncFavoriteAdverts(): Response<Int> {
        return favoriteManager.synchronizeAdverts()
    }

    override fun getFavoriteAdvertsAmount(): Response<Int> {
        return Response(favoriteManager.favoriteAdvertsCount)
    }

    override fun clearFavoriteAdverts(): Response<Boolean> {
        // The stored last-update time is reset to a fixed early timestamp before the rows are
        // removed.
        AppSettings.saveLastUpdateFavoriteTime("1900-00-00 00:00:00")
        // True only if at least one row was deleted; an already empty table yields false.
        return Response(favoriteDbManager.removeAllFavoriteAdvertsFromDB() > 0)
    }
}
