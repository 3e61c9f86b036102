package uz.torvilio.onboarding

/**
 * Shape of the see-through hole cut in the overlay; null cuts none.
 */
internal enum class TooltipOverlayType {
    CIRCLE,
    RECT
}
