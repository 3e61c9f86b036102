/*
 * A sublist is either hidden, or shown with its items and a visibility flag.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.model

sealed class PostSublistState {
    object Hide : PostSublistState()

    data class Show(
        val items: List<PostParameterListItemViewData>,
        val shouldShowSublist: Boolean,
    ) : PostSublistState()
}
