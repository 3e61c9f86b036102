/*
 * Holds a dealer's id, name, cabinet type, region and advert count as plain values.
 */
package uz.avtoelon.advert.details.presentation.model

data class AdvertDetailsDealerInfo(
    val id: Int,
    val name: String,
    val cabinetType: String,
    val region: String,
    val advertsCount: Int,
)
