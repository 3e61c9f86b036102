package uz.avtoelon.motivation.presentation.model

import java.io.Serializable

/**
 * Everything the motivation screen needs, passed through its intent extras.
 */
data class MotivationData(
    val advertData: MotivationAdvertData,
    val source: MotivationSource,
    val screenType: MotivationScreenType,
    val successSnackbarData: MotivationSnackbarData? = null,
    val postSource: String? = null
) : Serializable
