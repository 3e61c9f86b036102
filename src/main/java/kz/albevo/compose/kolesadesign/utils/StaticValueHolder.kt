package kz.albevo.compose.kolesadesign.utils

import androidx.compose.runtime.State

/**
 * A State that always holds the same value, for previews and screens fed a fixed state.
 */
class StaticValueHolder<T>(override val value: T) : State<T>
