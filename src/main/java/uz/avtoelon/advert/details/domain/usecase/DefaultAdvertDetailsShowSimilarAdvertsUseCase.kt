/*
 * Turns the advert being viewed into a similar-adverts search and hands it to navigation. execute
 * builds a SearchQueryBuilder from the advert's category, queues an OpenSimilarSearch event with
 * it, then asks the presenter to open the advert list.
 */
package uz.avtoelon.advert.details.domain.usecase

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.advert.details.domain.presenter.AdvertDetailsShowSimilarAdvertsPresenter
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.data.CarAdvertisementBuilder
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.OpenSimilarSearch

class DefaultAdvertDetailsShowSimilarAdvertsUseCase(
    private val navigationEventRepository: NavigationEventRepository,
) : AdvertDetailsShowSimilarAdvertsUseCase {

    override fun execute(
        builder: AdvertisementBuilder,
        advertDetailsShowSimilarAdvertsPresenter: AdvertDetailsShowSimilarAdvertsPresenter
    ) {
        val sqb = getSqbForSimilarSearch(
            builder = builder,
            categoryId = builder.advertisement.category.toInt()
        )
        // The event is queued before the presenter is asked to navigate, so it is already in the
        // repository when navigation is triggered.
        navigationEventRepository.addEvent(OpenSimilarSearch(sqb))
        advertDetailsShowSimilarAdvertsPresenter.navigateToAdvertList()
    }

    private fun getSqbForSimilarSearch(
        builder: AdvertisementBuilder,
        categoryId: Int
    ): SearchQueryBuilder {
        // Every search gets the advert's category, the with-adverts flag and a limit of 20
        // results.
        val sqb = SearchQueryBuilder().apply {
            setCatId(categoryId)
            setWithAdverts(true)
            setLimit(DEFAULT_SIMILAR_ADVERTS_SEARCH_LIMIT)
        }

        // для авто переносим выбранные марки и модели в параметры поиска
        @Suppress("IfThenToSafeAccess")
        return if (builder is CarAdvertisementBuilder) {
            // Only car builders copy the "auto.car.mm" entry; a missing value, or one that is not
            // an ArrayList, leaves the query with just the category, adverts flag and limit.
            val attrs = builder.advertisement.data["auto.car.mm"] as? ArrayList<*>
            if (attrs == null)
                sqb
            else {
                // Each element becomes its own addToDataNonOrArray call, so a list of two entries
                // makes two calls.
                for (i in 0 until attrs.size) {
                    sqb.addToDataNonOrArray("auto.car.mm", attrs.get(i))
                }
                sqb
            }
        } else sqb
    }
}

private const val DEFAULT_SIMILAR_ADVERTS_SEARCH_LIMIT = 20
