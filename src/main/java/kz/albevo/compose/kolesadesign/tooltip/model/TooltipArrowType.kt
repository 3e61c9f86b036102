/*
 * Lists the eight arrow placements a tooltip can be drawn with.
 */
package kz.albevo.compose.kolesadesign.tooltip.model

enum class TooltipArrowType {
    TopLeftArrow,
    TopRightArrow,
    TopCenterArrow,
    BottomLeftArrow,
    BottomRightArrow,
    BottomCenterArrow,
    RightArrow,
    LeftArrow,
}
