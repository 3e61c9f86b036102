package uz.torvilio.onboarding

/**
 * Both constants are file-private and cannot be referenced elsewhere.
 */
private const val MARGIN_VALUE_FROM_SCREEN = 8
private const val ROTATION_DEGREE_ARROW_VIEW = 180f
