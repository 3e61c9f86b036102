/*
 * Gathers the data for the main advert details components in one value; only parameters and
 * specifications are nullable, so renderers must handle absent lists.
 */
package uz.torvilio.advert.details.presentation.model

internal data class AdvertDetailsComponentsData(
    val galleryComponentData: GalleryComponentData,
    val headerComponentData: HeaderComponentData,
    val rentTerms: RentTermComponentData,
    val parameters: List<AdvertDetailsParameter>?,
    val specifications: List<String>?,
    val description: String,
    val advertLink: String,
    val isShowComplain: Boolean,
    val isProEnabled: Boolean,
    val feedbackProComponentData: FeedbackProComponentData
)
