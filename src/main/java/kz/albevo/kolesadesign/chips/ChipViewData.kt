package kz.albevo.kolesadesign.chips

/**
 * The id becomes the chip's view id, and getSelectedChipText finds the checked item by it.
 */
data class ChipViewData(
    val id: Int,
    val title: String,
    val isChecked: Boolean,
    val isCheckable: Boolean = true,
    val deeplink: String? = null,
    val rightIcon: ChipRightIconViewData? = null
)
