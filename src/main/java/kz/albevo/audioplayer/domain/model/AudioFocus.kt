/*
 * Two kinds of focus loss. from maps -2 to LossTransient, -1 to Loss, and every other code to
 * null.
 */
package kz.albevo.audioplayer.domain.model

sealed interface AudioFocus {

    data object Loss : AudioFocus

    data object LossTransient : AudioFocus

    companion object {
        internal fun from(focusChange: Int): AudioFocus? {
            return when (focusChange) {
                -2 -> LossTransient
                -1 -> Loss
                else -> null
            }
        }
    }
}
