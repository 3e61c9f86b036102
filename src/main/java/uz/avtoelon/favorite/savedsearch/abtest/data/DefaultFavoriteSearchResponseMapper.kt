/*
 * Turns a raw save-search API reply into a domain result. When the status equals "ok", the success
 * result carries the mapped type, button data, message and new search id, together with the
 * caller's query builder. Any other status gives a failed result that carries only the message.
 * String keys from the server are matched against the companion constants. Unmatched or null keys
 * fall back to an Undefined value instead of throwing. Missing message fields become empty values,
 * so callers never receive null text.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiFavoriteSearchMessage
import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiSaveSearchResponse
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchResponseMapper
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.ButtonAction
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.ButtonData
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchResponseMessage
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.SuccessResultType

class DefaultFavoriteSearchResponseMapper : FavoriteSearchResponseMapper {

    /**
     * The status comparison is exact and case-sensitive, so "OK" or a null status takes the failed
     * branch.
     */
    override fun map(
        response: ApiSaveSearchResponse,
        searchQB: FavoriteSearchQueryBuilder
    ): FavoriteSearchRequestResult =
        if (response.status == RESPONSE_OK_STATUS) {
            createSuccessResult(response, searchQB)
        } else {
            createFailResult(response)
        }

    private fun createSuccessResult(
        response: ApiSaveSearchResponse,
        searchQB: FavoriteSearchQueryBuilder
    ): FavoriteSearchRequestResult.SuccessResult {

        val responseType = response.type
        val resultType = getSuccessResultType(responseType)
        val buttonData = getButtonData(response)
        val message = getResponseMessage(response.message)
        val searchId = response.newSearchId
        // The status is set from the constant rather than copied from the response; on this path
        // the two are equal anyway.
        return FavoriteSearchRequestResult.SuccessResult(
            newSearchId = searchId,
            status = RESPONSE_OK_STATUS,
            type = resultType,
            buttonData = buttonData,
            message = message,
            searchQB = searchQB
        )
    }

    private fun createFailResult(response: ApiSaveSearchResponse): FavoriteSearchRequestResult.FailedResult {
        return FavoriteSearchRequestResult.FailedResult(message = getResponseMessage(response.message))
    }

    /**
     * For example, "wide_search" maps to WideSearch, while "Wide_Search", null or an unrecognised
     * key maps to Undefined. "limit_reached" and "off" still count as success types here, not
     * failures.
     */
    private fun getSuccessResultType(type: String?): SuccessResultType =
        when (type) {
            RESPONSE_TYPE_SUCCESS_REST_CATEGORY_KEY -> SuccessResultType.SuccessRestCategory
            RESPONSE_TYPE_WIDE_SEARCH_KEY -> SuccessResultType.WideSearch
            RESPONSE_TYPE_SUCCESS_AUTO_KEY -> SuccessResultType.SuccessAuto
            RESPONSE_TYPE_ON_KEY -> SuccessResultType.NotificationOn
            RESPONSE_TYPE_OFF_KEY -> SuccessResultType.NotificationOff
            RESPONSE_TYPE_LIMIT_REACHED_KEY -> SuccessResultType.LimitReached
            else -> SuccessResultType.Undefined
        }

    /**
     * Only the action string is interpreted; the button text passes through unchanged and may be
     * null.
     */
    private fun getButtonData(response: ApiSaveSearchResponse): ButtonData =
        ButtonData(
            action = getButtonActionType(response.btnAction),
            text = response.btnText
        )

    /**
     * For example, "favourites" (British spelling, as the server sends it) maps to Favorites, and
     * anything else, including null, maps to Undefined.
     */
    private fun getButtonActionType(action: String?) =
        when (action) {
            BUTTON_ACTION_SEARCH_KEY -> ButtonAction.Search
            BUTTON_ACTION_CLOSE_KEY -> ButtonAction.Close
            BUTTON_ACTION_FAVOURITES_KEY -> ButtonAction.Favorites
            else -> ButtonAction.Undefined
        }

    /**
     * A null message object and null fields inside it both produce empty values. A failed result
     * with no message therefore still has a non-null, empty title and text.
     */
    private fun getResponseMessage(responseMessage: ApiFavoriteSearchMessage?): FavoriteSearchResponseMessage {
        return FavoriteSearchResponseMessage(
            title = responseMessage?.title.orEmpty(),
            text = responseMessage?.text.orEmpty(),
            absentSearchCriteria = responseMessage?.absentSearchCriterias.orEmpty()
        )
    }

    companion object {
        private const val RESPONSE_OK_STATUS = "ok"
        private const val RESPONSE_TYPE_SUCCESS_REST_CATEGORY_KEY = "success"
        private const val RESPONSE_TYPE_WIDE_SEARCH_KEY = "wide_search"
        private const val RESPONSE_TYPE_SUCCESS_AUTO_KEY = "success_auto"
        private const val RESPONSE_TYPE_ON_KEY = "on"
        private const val RESPONSE_TYPE_OFF_KEY = "off"
        private const val RESPONSE_TYPE_LIMIT_REACHED_KEY = "limit_reached"
        private const val BUTTON_ACTION_SEARCH_KEY = "search"
        private const val BUTTON_ACTION_CLOSE_KEY = "close"
        private const val BUTTON_ACTION_FAVOURITES_KEY = "favourites"
    }
}
