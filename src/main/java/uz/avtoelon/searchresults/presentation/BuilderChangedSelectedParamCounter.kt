/*
 * Counts the selected search parameters of the stored query builder by delegating to the view
 * model and returning its count.
 */
package uz.avtoelon.searchresults.presentation

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

internal class BuilderChangedSelectedParamCounter(
    private val viewModel: AdvertListViewModel,
    private val builder: SearchQueryBuilder
) {

    suspend operator fun invoke(): Int =
        viewModel.getSelectedParamsCount(builder)
}
