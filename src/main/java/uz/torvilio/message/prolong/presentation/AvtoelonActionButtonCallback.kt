/*
 * Handles action-button clicks in conversation messages by opening a bottom-sheet dialog chosen by
 * the type of the action data. Apply-service actions open the applying-service dialog, while
 * change-storage actions open the archive confirmation dialog and then log an analytics event.
 * Both dialogs get the message id, and any other action type does nothing.
 */
package uz.torvilio.message.prolong.presentation

import androidx.fragment.app.FragmentActivity
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversations.presentation.callback.ActionButtonCallback
import kz.albevo.message.domain.model.component.ApplyServiceActionData
import kz.albevo.message.domain.model.component.ChangeAdvertStorageActionData

class AvtoelonActionButtonCallback(
    private val activity: FragmentActivity,
    private val analyticsFacade: MessageAdvertProlongAnalyticsFacade
) : ActionButtonCallback {

    override suspend fun onActionButtonClicked(
        messageComponentData: MessageComponentData.ActionButton,
        callClickListener: (List<String>, Long, String) -> Unit
    ) {
        // A button without action data stops here, before any dialog is opened or analytics call
        // is made.
        messageComponentData.actionData ?: return
        when (val actionData = messageComponentData.actionData) {
            is ApplyServiceActionData -> {
                handleApplyServiceActionData(actionData, messageComponentData.messageId)
            }

            is ChangeAdvertStorageActionData -> {
                handleChangeAdvertStorageData(actionData, messageComponentData.messageId)
            }

            else -> {
                // other action types are ignored
            }
        }
    }

    private fun handleApplyServiceActionData(
        actionData: ApplyServiceActionData,
        messageId: Long
    ) {
        // The router puts the action data and message id into the dialog's arguments, and the
        // dialog is then shown on the activity's fragment manager.
        MessageApplyingServiceBottomSheetDialogFragmentRouter()
            .createFragment(actionData, messageId)
            .show(activity.supportFragmentManager, null)
    }

    private fun handleChangeAdvertStorageData(
        actionData: ChangeAdvertStorageActionData,
        messageId: Long
    ) {
        MessageSendToArchiveConfirmationBottomSheetDialogFragmentRouter()
            .createFragment(actionData, messageId)
            .show(activity.supportFragmentManager, null)
        // The event is logged only when the action data carries an advert id; the dialog is shown
        // either way.
        actionData.advertId?.let { advertId ->
            analyticsFacade.sendEvent("bot_msg_advert_to_archive", advertId)
        }
    }

}
