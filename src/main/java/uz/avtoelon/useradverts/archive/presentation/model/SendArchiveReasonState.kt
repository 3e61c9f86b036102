/*
 * Models sending a reason: Loading while in progress, then Success with it.
 */
package uz.avtoelon.useradverts.archive.presentation.model

sealed class SendArchiveReasonState {
    object Loading : SendArchiveReasonState()
    data class Success(val reason: ArchiveReasonData) : SendArchiveReasonState()
}
