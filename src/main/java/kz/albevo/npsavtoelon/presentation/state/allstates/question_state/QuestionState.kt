package kz.albevo.npsavtoelon.presentation.state.allstates.question_state

/**
 * Positions 0 and 1, shadow offsets 10 and 0, and no toolbar elevation.
 */
private const val FIRST_POSITION = 0

private const val TITLE_POSITION = 1

private const val SHADOW_TOP = 10

private const val SHADOW_LEFT = 0

private const val NO_TOOLBAR_ELEVATION = 0f
