package uz.torvilio.postv3.presentation.model

/**
 * Step progress as a current value and maximum, or NoProgress when absent.
 */
sealed class PostScreenProgressState {
    data class Progress(
        val progress: Int,
        val max: Int,
    ) : PostScreenProgressState()

    object NoProgress : PostScreenProgressState()
}
