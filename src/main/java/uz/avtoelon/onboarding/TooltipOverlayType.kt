/*
 * Lists the two shapes, circle or rectangle, an overlay can clear.
 */
package uz.avtoelon.onboarding

enum class TooltipOverlayType {
    CIRCLE,
    RECT
}
