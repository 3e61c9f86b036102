/*
 * Wraps every exception, whatever its type, in the bottom-sheet dialog error message type.
 */
package uz.torvilio.postv3.presentation.factory

import uz.torvilio.postv3.presentation.model.PostErrorMessageType

class SendAdvertErrorMessageTypeFactory {

    fun getErrorMessageType(exception: Exception): PostErrorMessageType {
        return PostErrorMessageType.BottomSheetDialog(exception)
    }
}
