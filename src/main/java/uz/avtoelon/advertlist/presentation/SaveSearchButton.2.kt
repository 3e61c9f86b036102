package uz.avtoelon.advertlist.presentation

private const val CORNER_RADIUS_PROPERTY_NAME = "cornerRadius"

private const val START_TRANSLATION_X_ANIMATOR = 0F

/**
 * Corner values animate from this initial angle up to the final one.
 */
private const val DEFAULT_INITIAL_CORNER_ANGLE = 0F

private const val DEFAULT_FINAL_CORNER_ANGLE = 100F
