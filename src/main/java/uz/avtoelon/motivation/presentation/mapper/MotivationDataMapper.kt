/*
 * Builds the MotivationData for the motivation screen from an advert and the source that opened
 * it. It takes the advert's id and category, the source itself, the screen type derived from that
 * source, and an optional post source.
 */
package uz.avtoelon.motivation.presentation.mapper

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.motivation.presentation.model.MotivationAdvertData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationSource

class MotivationDataMapper(
    private val motivationSourceToScreenTypeMapper: MotivationSourceToScreenTypeMapper
) {

    /**
     * JvmOverloads gives Java callers a two-argument map with postSource null; successSnackbarData
     * always keeps its null default.
     */
    @JvmOverloads
    fun map(
        advert: Advertisement,
        motivationSource: MotivationSource,
        createdAdvertScreenSource: String? = null
    ): MotivationData = MotivationData(
        advertData = MotivationAdvertData(id = advert.id, categoryId = advert.category),
        source = motivationSource,
        screenType = motivationSourceToScreenTypeMapper.map(motivationSource),
        postSource = createdAdvertScreenSource
    )
}
