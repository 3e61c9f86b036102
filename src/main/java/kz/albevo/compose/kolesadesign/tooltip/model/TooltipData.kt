/*
 * Bundles a tooltip's arrow, visibility, color scheme and text; title defaults to null and closing
 * to a no-op.
 */
package kz.albevo.compose.kolesadesign.tooltip.model

data class TooltipData(
    val arrowType: TooltipArrowType,
    val isVisible: Boolean,
    val color: TooltipColor,
    val description: String,
    val title: String? = null,
    val onClickClose: () -> Unit = { },
)
