package uz.avtoelon.search.domain.presenter

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.searchresults.data.model.AdvertsSearchResponse

/**
 * DefaultSearchAdvertUseCase calls exactly one of these per search, or throws if the response has
 * neither.
 */
interface SearchAdvertsPresenter {
    /** Вызывается при успешном составлении объявлений по запросу пользователя. */
    fun onAdvertisementsLoaded(
        advertsSearchResponse: AdvertsSearchResponse,
        searchQueryBuilder: SearchQueryBuilder
    )

    /** Вызывается, если в процессе обработки запроса пользователя произошла ошибка. */
    fun onAdvertisementsLoadError(exception: Exception)
}
