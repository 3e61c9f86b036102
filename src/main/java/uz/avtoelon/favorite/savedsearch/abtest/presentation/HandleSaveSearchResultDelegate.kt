/*
 * Contract for a component that reacts to the outcome of saving a search, given as a
 * SaveSearchResultType.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation

import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType

interface HandleSaveSearchResultDelegate {
    fun handleSaveSearchResult(result: SaveSearchResultType)
}
