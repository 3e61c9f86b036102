package uz.avtoelon.advert.details.domain.presenter

/**
 * Interface для определения
 * необходимости показывать экран похожих объявлений
 */
interface AdvertDetailsShowSimilarAdvertsPresenter {

    /**
     * метод, достигаемый при условии необходимости показа похожих объявлений
     */
    fun navigateToAdvertList()
}
