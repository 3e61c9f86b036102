/*
 * Holds four string lists giving the brand and model, region, price and year parameters of a
 * similar-adverts search.
 */
package uz.avtoelon.advert.details.presentation.model

data class SimilarSearchParamsViewData(
    val brandModel: List<String>,
    val region: List<String>,
    val price: List<String>,
    val year: List<String>,
)
