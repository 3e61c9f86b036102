package uz.torvilio.advert.detailsnewdesign.presentation.model

import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameter
import uz.torvilio.advert.details.presentation.model.FeedbackProComponentData
import uz.torvilio.advert.details.presentation.model.GalleryComponentData
import uz.torvilio.advert.details.presentation.model.RentTermComponentData

/**
 * Parameters and specifications may be null, unlike description and advertLink. Options defaults
 * to an empty AdvertDetailsOptionsData, so callers may leave it out.
 */
data class AdvertDetailsComponentsDataNewDesign(
    val galleryComponentData: GalleryComponentData,
    val headerComponentDataNewDesign: HeaderComponentDataNewDesign,
    val rentTerms: RentTermComponentData,
    val parameters: List<AdvertDetailsParameter>?,
    val specifications: List<String>?,
    val description: String,
    val advertLink: String,
    val isShowComplain: Boolean,
    val isProEnabled: Boolean,
    val feedbackProComponentData: FeedbackProComponentData,
    val options: AdvertDetailsOptionsData = AdvertDetailsOptionsData(),
)
