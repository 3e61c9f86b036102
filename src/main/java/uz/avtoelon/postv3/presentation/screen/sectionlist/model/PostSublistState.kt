/*
 * Sublist panel state: Show carries child rows and a visibility flag, and Hide carries nothing.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist.model

sealed class PostSublistState {
    data class Show(
        val items: List<PostParameterListItemViewData>,
        val shouldShowSublist: Boolean,
    ) : PostSublistState()

    object Hide : PostSublistState()
}
