/*
 * Holds three mutable fields: a recompose scope, a current value and animation items.
 */
package kz.albevo.compose.kolesadesign.snackbar

import androidx.compose.runtime.RecomposeScope

internal class FadeInFadeOutState<T> {
    var scope: RecomposeScope? = null
    var current: Any? = Any()
    var items = mutableListOf<FadeInFadeOutAnimationItem<T>>()
}
