/*
 * Fetches advertisement search results and wraps them in a Response, so callers get either the
 * SearchResponse or the Exception instead of a thrown error. getSearchAdverts hands off to a
 * private request that makes either a logged-in or an anonymous call on the data source.
 * getMainSearchAdverts goes straight to the app client. Both paths turn a JsonParseException into
 * an IllegalArgumentException carrying the parser message, and return any other Exception as
 * caught.
 */
package uz.avtoelon.advertlist.data

import com.fasterxml.jackson.core.JsonParseException
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advertlist.domain.SearchAdvertRepository
import uz.avtoelon.data.app.AvtoelonAppClient
import uz.avtoelon.extensions.isLoggedIn

class DefaultSearchAdvertRepository(
    private val appClient: AvtoelonAppClient,
    private val advertsSearchApiDataSource: AdvertsSearchApiDataSource,
    private val auth: Auth,
) : SearchAdvertRepository {

    override fun getSearchAdverts(
        searchQueryBuilder: SearchQueryBuilder,
        searchQuery: String?,
        isFromFilterSearchState: Boolean,
        latestSearchDate: String?
    ) =
        getSearchAdvertsApiRequest(
            searchQueryBuilder,
            searchQuery,
            isFromFilterSearchState,
            latestSearchDate
        )

    override fun getMainSearchAdverts(searchQueryBuilder: SearchQueryBuilder) = try {
        Response.Success(appClient.searchMainAdvertisements(searchQueryBuilder))
    } catch (e: Exception) {
        // A parse failure is rewrapped so callers see an IllegalArgumentException with the parser
        // message appended, while any other Exception is returned unchanged.
        if (e is JsonParseException) {
            Response.Error(IllegalArgumentException("Unable to parse response ${e.message}"))
        } else {
            Response.Error(e)
        }
    }

    private fun getSearchAdvertsApiRequest(
        searchQueryBuilder: SearchQueryBuilder,
        searchQuery: String?,
        isFromFilterSearchState: Boolean,
        latestSearchDate: String?
    ) = try {
        // The current user is sent only when auth reports a login; otherwise null is passed, and
        // every other argument stays the same.
        val response = if (auth.isLoggedIn()) {
            advertsSearchApiDataSource.searchAdvertisements(
                searchQueryBuilder,
                User.getCurrentUser(),
                searchQuery,
                shouldShowExtendedAdverts(isFromFilterSearchState),
                latestSearchDate
            )
        } else {
            advertsSearchApiDataSource.searchAdvertisements(
                searchQueryBuilder,
                null,
                searchQuery,
                shouldShowExtendedAdverts(isFromFilterSearchState),
                latestSearchDate
            )
        }
        Response.Success(response)
    } catch (e: Exception) {
        if (e is JsonParseException) {
            Response.Error(IllegalArgumentException("Unable to parse response ${e.message}"))
        } else {
            Response.Error(e)
        }
    }

    /**
     * Returns its argument unchanged, so the extended-adverts flag always equals
     * isFromFilterSearchState, which defaults to false in the interface.
     */
    private fun shouldShowExtendedAdverts(isSearchAdvertList: Boolean): Boolean {
        return isSearchAdvertList
    }
}
