package uz.torvilio.onboarding

/**
 * Public, unlike the internal overlay types in this package.
 */
enum class TooltipGravity {
    TOP,
    BOTTOM
}
