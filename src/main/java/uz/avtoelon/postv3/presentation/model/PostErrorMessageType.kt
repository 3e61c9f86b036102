/*
 * Error display modes; the single subclass holds the exception for a bottom sheet dialog.
 */
package uz.avtoelon.postv3.presentation.model

sealed class PostErrorMessageType {
    data class BottomSheetDialog(
        val exception: Exception
    ) : PostErrorMessageType()
}
