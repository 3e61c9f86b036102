/*
 * Runs advert searches through the app client and wraps the outcome in a Success or Error
 * response. Any Exception is caught, so neither method throws for a failed search.
 */
package uz.torvilio.advertlist.data

import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.torvilio.advertlist.domain.SearchAdvertRepository
import uz.torvilio.data.app.AvtoelonAppClient
import uz.torvilio.extensions.isLoggedIn
import uz.torvilio.search.HavingSimilar

class DefaultSearchAdvertRepository(
    private val appClient: AvtoelonAppClient,
    private val auth: Auth,
) : SearchAdvertRepository {

    override fun getSearchAdverts(
        searchQueryBuilder: SearchQueryBuilder,
        withSimilarAdverts: HavingSimilar
    ) = try {
        // Signed-in users have the current user passed along with the query; guests search without
        // it.
        val response = if (auth.isLoggedIn()) {
            appClient.searchAdvertisements(
                searchQueryBuilder,
                withSimilarAdverts.value,
                User.getCurrentUser()
            )
        } else {
            appClient.searchAdvertisements(
                searchQueryBuilder,
                withSimilarAdverts.value
            )
        }

        Response.Success(response)
    } catch (exception: Exception) {
        Response.Error(exception)
    }

    /**
     * The main search does not depend on sign-in state.
     */
    override fun getMainSearchAdverts(searchQueryBuilder: SearchQueryBuilder) = try {
        val response = appClient.searchMainAdvertisements(searchQueryBuilder)

        Response.Success(response)
    } catch (exception: Exception) {
        Response.Error(exception)
    }
}
