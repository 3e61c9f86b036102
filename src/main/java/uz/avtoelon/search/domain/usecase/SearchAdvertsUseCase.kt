package uz.avtoelon.search.domain.usecase

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.search.domain.presenter.SearchAdvertsPresenter

/**
 * Интерфейс use case дополнительной обработки данных из запроса пользователя на поиск объявлений.
 */
interface SearchAdvertsUseCase {
    /**
     * Outcomes go to the presenter callbacks. Nothing is returned.
     */
    fun onSearchAdvert(
        searchQueryBuilder: SearchQueryBuilder,
        searchAdvertsPresenter: SearchAdvertsPresenter
    )
}
