/*
 * Holds five required strings for one price analytics record, price included.
 */
package uz.avtoelon.cabinet.domain.model

data class PriceAnalyticsSaveData(
    val categoryId: String,
    val advertId: String,
    val price: String,
    val currency: String,
    val archiveReason: String,
)
