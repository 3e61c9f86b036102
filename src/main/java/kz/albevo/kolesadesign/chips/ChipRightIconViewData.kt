/*
 * Right-icon data; ChipsView shows the icon only when all three are non-null.
 */
package kz.albevo.kolesadesign.chips

data class ChipRightIconViewData(
    val width: Int? = null,
    val height: Int? = null,
    val rightIconUrl: String? = null
)
