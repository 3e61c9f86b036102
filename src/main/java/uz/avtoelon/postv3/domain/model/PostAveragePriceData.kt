/*
 * Immutable value pairing two Long prices and a title with a PostPriceRange.
 */
package uz.avtoelon.postv3.domain.model

data class PostAveragePriceData(
    val uzsPrice: Long,
    val usdPrice: Long,
    val title: String,
    val averagePriceRange: PostPriceRange,
)
