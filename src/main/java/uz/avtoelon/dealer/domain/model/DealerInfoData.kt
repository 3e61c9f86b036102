/*
 * Dealer details for display, with type and advert count preformatted as text.
 */
package uz.avtoelon.dealer.domain.model

data class DealerInfoData (
    val localProjectId: Int,
    val name: String,
    val cabinetTypeFormatted: String,
    val city: String,
    val advertsCountFormatted: String,
    val phones: List<String>
)
