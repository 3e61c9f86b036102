/*
 * Holds two lists of icon parameters, header and options, each empty unless supplied.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.model

import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameterIconData

data class AdvertDetailsOptionsData(
    val headerParams: List<AdvertDetailsParameterIconData> = emptyList(),
    val optionsParams: List<AdvertDetailsParameterIconData> = emptyList(),
)
