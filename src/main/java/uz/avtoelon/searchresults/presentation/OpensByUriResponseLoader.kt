/*
 * Builds a search query builder from the stored URI through the view model, returning a response
 * that holds the builder or an exception.
 */
package uz.avtoelon.searchresults.presentation

import java.net.URI
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.model.Response

internal class OpensByUriResponseLoader(
    private val viewModel: AdvertListViewModel,
    private val purifiedUri: URI
) {

    suspend operator fun invoke(): Response<out SearchQueryBuilder, out Exception> =
        viewModel.getSearchQueryBuilder(purifiedUri)
}
