/*
 * Holds an advert id plus its added date and view count, both as strings.
 */
package uz.avtoelon.advert.details.presentation.model

data class FooterComponentData(
    val advertId: Long,
    val addedDate: String,
    val numberOfViews: String
)
