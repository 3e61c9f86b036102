package uz.torvilio.advert.detailsnewdesign.presentation.model

import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameterIconData

/**
 * Both lists default to empty, so the no-argument instance holds no parameters.
 */
data class AdvertDetailsOptionsData(
    val headerParams: List<AdvertDetailsParameterIconData> = emptyList(),
    val optionsParams: List<AdvertDetailsParameterIconData> = emptyList(),
)
