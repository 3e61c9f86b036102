/*
 * Models a request outcome as either a success, with optional new search id, status, type and
 * button plus a required message and query builder, or a failure holding only a message.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain.model

import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder

sealed class FavoriteSearchRequestResult {
    data class SuccessResult(
        val newSearchId: Int? = null,
        val status: String? = null,
        val type: SuccessResultType? = null,
        val buttonData: ButtonData? = null,
        val message: FavoriteSearchResponseMessage,
        val searchQB: FavoriteSearchQueryBuilder
    ): FavoriteSearchRequestResult()

    data class FailedResult(
        val message: FavoriteSearchResponseMessage
    ): FavoriteSearchRequestResult()
}
