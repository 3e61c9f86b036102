/*
 * Lists the two vertical placements, above or below, for a tooltip.
 */
package uz.avtoelon.onboarding

enum class TooltipGravity {
    TOP,
    BOTTOM
}
