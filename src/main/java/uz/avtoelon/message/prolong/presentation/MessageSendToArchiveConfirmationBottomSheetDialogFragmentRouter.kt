/*
 * Builds the archive confirmation sheet with its arguments already set, under the "actionData" and
 * "messageId" keys that the fragment reads back in unpackArguments.
 */
package uz.avtoelon.message.prolong.presentation

import android.os.Bundle
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData

class MessageSendToArchiveConfirmationBottomSheetDialogFragmentRouter {

    fun createFragment(
        actionData: ChangeAdvertStorageActionData,
        messageId: Long,
    ): MessageSendToArchiveConfirmationBottomSheetDialogFragment {
        val fragment = MessageSendToArchiveConfirmationBottomSheetDialogFragment()
        val args = Bundle()

        args.putParcelable("actionData", actionData)
        args.putLong("messageId", messageId)

        fragment.arguments = args

        return fragment
    }
}
