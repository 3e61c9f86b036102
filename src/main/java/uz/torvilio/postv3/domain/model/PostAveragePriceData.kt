/*
 * Holds an average price in two currencies with its title.
 */
package uz.torvilio.postv3.domain.model

data class PostAveragePriceData(
    val uzsPrice: Long,
    val usdPrice: Long,
    val title: String
)
