/*
 * Bundles the data for an advert details view into one immutable value, mixing types from the
 * older details model with the header and options types defined alongside.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.model

import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter
import uz.avtoelon.advert.details.presentation.model.FeedbackProComponentData
import uz.avtoelon.advert.details.presentation.model.GalleryComponentData
import uz.avtoelon.advert.details.presentation.model.RentTermComponentData

/**
 * Only parameters and specifications may be null; options defaults to two empty lists when a
 * caller omits it.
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
