package kz.albevo.npsavtoelon.domain

/**
 * Имя экрана с пресетами
 */
const val SCREEN_NAME_PRESETS: String = "presets_screen"

/**
 * Имя экрана с оценкой
 */
const val SCREEN_NAME_GRADE: String = "grade_screen"

/**
 * Имя экрана успешной отправки
 */
const val SCREEN_NAME_SUCCESS: String = "success_screen"
