/*
 * Runs a search from load data and reports results to the presenter.
 */
package uz.avtoelon.searchresults.domain

import uz.avtoelon.advertlist.domain.model.AdvertsSearchLoadData

internal interface SearchAdvertsUseCase {
    fun searchAdverts(
        searchLoadData: AdvertsSearchLoadData,
        advertSearchListPresenter: AdvertSearchListPresenter
    )

}
