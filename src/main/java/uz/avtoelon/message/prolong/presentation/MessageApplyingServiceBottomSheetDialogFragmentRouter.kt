/*
 * Creates the bottom sheet and fills its arguments with the action data and message id under the
 * keys that onViewCreated reads back.
 */
package uz.avtoelon.message.prolong.presentation

import android.os.Bundle
import android.os.Parcelable

import kz.albevo.message.domain.model.component.MessageComponentModelActionData

class MessageApplyingServiceBottomSheetDialogFragmentRouter {

    fun createFragment(
        actionData: MessageComponentModelActionData,
        messageId: Long
    ): MessageApplyingServiceBottomSheetDialogFragment = MessageApplyingServiceBottomSheetDialogFragment().apply {
        arguments = Bundle().apply {
            // The cast throws ClassCastException for action data that is not Parcelable.
            putParcelable(ACTION_DATA, actionData as Parcelable)
            putLong(MESSAGE_ID, messageId)
        }
    }

}
