/*
 * Wraps an Exception for display; BottomSheetDialog is its only subtype.
 */
package uz.torvilio.postv3.presentation.model

sealed class PostErrorMessageType {
    data class BottomSheetDialog(
        val exception: Exception,
    ) : PostErrorMessageType()
}
