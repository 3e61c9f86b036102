/*
 * Two-state progress marker, either Loading or Done, with no payload.
 */
package uz.avtoelon.post.domain.model

sealed class ProgressState {
    object Loading : ProgressState()
    object Done : ProgressState()
}
