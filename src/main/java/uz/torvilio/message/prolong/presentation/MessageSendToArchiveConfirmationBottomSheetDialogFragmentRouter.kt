/*
 * Creates the confirmation sheet and stores its arguments under the keys "actionData" and
 * "messageId", which the fragment's unpackArguments reads back. The typed parameter keeps the
 * fragment's preview cast valid.
 */
package uz.torvilio.message.prolong.presentation

import androidx.core.os.bundleOf

import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData

class MessageSendToArchiveConfirmationBottomSheetDialogFragmentRouter {

    fun createFragment(
        actionData: ChangeAdvertStorageActionData,
        messageId: Long
    ): MessageSendToArchiveConfirmationBottomSheetDialogFragment {
        return MessageSendToArchiveConfirmationBottomSheetDialogFragment().apply {
            arguments = bundleOf("actionData" to actionData, "messageId" to messageId)
        }
    }
}
