package kz.albevo.compose.kolesadesign.buttons.model

enum class ButtonState {
    Normal,
    Disabled,
    Loading
}

val ButtonState.isLoading: Boolean
    get() = this == ButtonState.Loading

/**
 * Loading keeps the normal colours, so only the loader replaces the content.
 */
fun statesOf(
    normal: ButtonStateColors,
    disabled: ButtonStateColors
): Map<ButtonState, ButtonStateColors> = mapOf(
    ButtonState.Normal to normal,
    ButtonState.Loading to normal,
    ButtonState.Disabled to disabled
)
