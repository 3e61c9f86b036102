/*
 * Progress display state: either none, or a current value paired with its maximum.
 */
package uz.avtoelon.postv3.presentation.model

sealed class PostScreenProgressState {

    object NoProgress : PostScreenProgressState()

    data class Progress(
        val progress: Int,
        val max: Int,
    ) : PostScreenProgressState()
}
