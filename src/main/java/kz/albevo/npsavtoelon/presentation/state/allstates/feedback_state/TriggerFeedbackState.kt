package kz.albevo.npsavtoelon.presentation.state.allstates.feedback_state

/**
 * Shadow offsets are ten from the top and none from the left.
 */
private const val SHADOW_TOP = 10

private const val SHADOW_LEFT = 0
