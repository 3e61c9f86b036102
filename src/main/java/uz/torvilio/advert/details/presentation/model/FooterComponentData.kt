/*
 * Advert id with added date and view count, both kept as strings.
 */
package uz.torvilio.advert.details.presentation.model

data class FooterComponentData(
    val advertId: Long,
    val addedDate: String,
    val numberOfViews: String
)
