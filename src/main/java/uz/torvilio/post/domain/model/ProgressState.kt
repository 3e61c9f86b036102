/*
 * Two singleton states, Loading and Done, with no attached data.
 */
package uz.torvilio.post.domain.model

sealed class ProgressState {
    object Loading : ProgressState()
    object Done : ProgressState()
}
