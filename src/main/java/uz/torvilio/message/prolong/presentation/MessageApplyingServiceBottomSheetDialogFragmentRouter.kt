/*
 * Builds the applying-service dialog with its arguments packed for the fragment to read back.
 */
package uz.torvilio.message.prolong.presentation

import androidx.core.os.bundleOf
import kz.albevo.message.domain.model.component.MessageComponentModelActionData

class MessageApplyingServiceBottomSheetDialogFragmentRouter {
    fun createFragment(
        actionData: MessageComponentModelActionData,
        messageId: Long
    ): MessageApplyingServiceBottomSheetDialogFragment {
        return MessageApplyingServiceBottomSheetDialogFragment().apply {
            // The fragment reads these keys back with getSerializable and getLong, so the action
            // data must be serializable.
            arguments = bundleOf(
                ACTION_DATA to actionData,
                MESSAGE_ID to messageId
            )
        }
    }
}
