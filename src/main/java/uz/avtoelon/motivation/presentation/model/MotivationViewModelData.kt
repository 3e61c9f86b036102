/*
 * Carries one nullable source string as the motivation view model's data.
 */
package uz.avtoelon.motivation.presentation.model

data class MotivationViewModelData(
    val postAdvertSource: String?
)
