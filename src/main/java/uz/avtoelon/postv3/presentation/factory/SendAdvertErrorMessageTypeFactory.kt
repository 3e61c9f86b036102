/*
 * Wraps every send-advert exception, without inspecting it, in the bottom-sheet dialog message
 * type.
 */
package uz.avtoelon.postv3.presentation.factory

import uz.avtoelon.postv3.presentation.model.PostErrorMessageType

class SendAdvertErrorMessageTypeFactory {

    fun getErrorMessageType(exception: Exception): PostErrorMessageType {
        return PostErrorMessageType.BottomSheetDialog(exception)
    }
}
