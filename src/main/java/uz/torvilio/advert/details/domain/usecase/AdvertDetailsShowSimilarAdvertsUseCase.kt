/*
 * Contract for starting a similar-adverts search from an advert builder and notifying the given
 * presenter.
 */
package uz.torvilio.advert.details.domain.usecase

import uz.torvilio.advert.details.domain.presenter.AdvertDetailsShowSimilarAdvertsPresenter
import uz.torvilio.data.AdvertisementBuilder

interface AdvertDetailsShowSimilarAdvertsUseCase {
    fun execute(
        builder: AdvertisementBuilder,
        advertDetailsShowSimilarAdvertsPresenter: AdvertDetailsShowSimilarAdvertsPresenter
    )
}
