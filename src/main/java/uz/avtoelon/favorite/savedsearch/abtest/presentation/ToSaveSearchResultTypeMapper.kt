/*
 * Converts a save-search request result, or an exception it raised, into the SaveSearchResultType
 * the screen shows. When omitted, oldSearchId defaults to null and isFromNotificationOn to false.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType

interface ToSaveSearchResultTypeMapper {

    fun map(
        result: FavoriteSearchRequestResult,
        oldSearchId: Int? = null,
        isFromNotificationOn: Boolean = false
    ): SaveSearchResultType

    fun mapException(exception: Exception, oldSearchId: Int? = null): SaveSearchResultType
}
