/*
 * Describes one user advert for analytics: a numeric id plus seven required text attributes.
 */
package uz.avtoelon.cabinet.domain.model

data class UserAdvertAnalyticsData(
    val advertId: Long,
    val status: String,
    val section: String,
    val category: String,
    val region: String,
    val city: String,
    val mark: String,
    val model: String,
)
