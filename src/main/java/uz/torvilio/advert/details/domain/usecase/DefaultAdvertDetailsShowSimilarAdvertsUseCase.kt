/*
 * Starts a similar-adverts search from the advert being viewed. It builds a search query for the
 * advert's category, capped at 20 results and requesting adverts, and queues it as a navigation
 * event. Only then does it tell the presenter to go to the advert list.
 */
package uz.torvilio.advert.details.domain.usecase

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.advert.details.domain.presenter.AdvertDetailsShowSimilarAdvertsPresenter
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.data.CarAdvertisementBuilder
import uz.torvilio.navigation.domain.NavigationEventRepository
import uz.torvilio.navigation.domain.OpenSimilarSearch

private const val DEFAULT_SIMILAR_ADVERTS_SEARCH_LIMIT = 20

class DefaultAdvertDetailsShowSimilarAdvertsUseCase(
    private val navigationEventRepository: NavigationEventRepository
) :
    AdvertDetailsShowSimilarAdvertsUseCase {
    override fun execute(
        builder: AdvertisementBuilder,
        advertDetailsShowSimilarAdvertsPresenter: AdvertDetailsShowSimilarAdvertsPresenter
    ) {
        val sqb = getSqbForSimilarSearch(builder, builder.advertisement.category.toInt())
        navigationEventRepository.addEvent(OpenSimilarSearch(sqb))
        advertDetailsShowSimilarAdvertsPresenter.navigateToAdvertList()
    }

    private fun getSqbForSimilarSearch(builder: AdvertisementBuilder, categoryId: Int): SearchQueryBuilder {
        val sqb = SearchQueryBuilder()
        sqb.catId = categoryId
        sqb.setWithAdverts(true)
        sqb.limit = DEFAULT_SIMILAR_ADVERTS_SEARCH_LIMIT
        if (builder is CarAdvertisementBuilder) {
            // For car adverts, each model ID stored under the auto.car.mm key is added as a
            // filter. A missing key returns the category-only query, and a value that is not an
            // ArrayList adds nothing.
            val carModelsIds = builder.advertisement.data.get("auto.car.mm") ?: return sqb
            if (carModelsIds is ArrayList<*>) {
                for (id in carModelsIds) {
                    sqb.addToDataNonOrArray("auto.car.mm", id)
                }
            }
        }
        return sqb
    }
}
