/*
 * Contract for opening similar adverts: given an advert builder, it prepares a search and tells
 * the presenter to navigate.
 */
package uz.avtoelon.advert.details.domain.usecase

import uz.avtoelon.advert.details.domain.presenter.AdvertDetailsShowSimilarAdvertsPresenter
import uz.avtoelon.data.AdvertisementBuilder

interface AdvertDetailsShowSimilarAdvertsUseCase {

    fun execute(
        builder: AdvertisementBuilder,
        advertDetailsShowSimilarAdvertsPresenter: AdvertDetailsShowSimilarAdvertsPresenter
    )
}
