/*
 * Builds AlertDialogs for the conversation screen from string resources and connects their buttons
 * to the caller's lambdas. The block and report confirmations share showConfirmation. Delete
 * builds its own dialog with a delete button. The failure and not-participant dialogs take no
 * cancel callback. The local message actions dialog maps list rows to MessageActionsDialogResult
 * values. Every method shows its dialog at once, so the context passed in must be able to show a
 * window.
 */
package kz.albevo.message.conversation.presentation

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import kz.albevo.message.R
import kz.albevo.message.domain.model.message.MessageType

/**
 * Shows the conversation screen's confirmation and error dialogs. Each show returns the dialog so
 * the screen can dismiss it; a dialog cancelled by back or an outside touch counts as "cancel".
 */
class ConversationAlertDialogRouter {

    fun showBlockUserConfirmation(context: Context, onSuccess: () -> Unit, onCancel: () -> Unit): DialogInterface =
        showConfirmation(context, context.getString(R.string.activity_conversation_block_user_ensure_message), onSuccess, onCancel)

    fun showReportUserConfirmation(context: Context, onSuccess: () -> Unit, onCancel: () -> Unit): DialogInterface =
        showConfirmation(context, context.getString(R.string.activity_conversation_report_user_ensure_message), onSuccess, onCancel)

    /**
     * Same cancel handling as showConfirmation, but it uses a resource id as the message and a
     * delete-labelled positive button.
     */
    fun showDeleteConversationConfirmation(context: Context, onSuccess: () -> Unit, onCancel: () -> Unit): DialogInterface =
        AlertDialog.Builder(context)
            .setMessage(R.string.dialog_delete_conversation_title)
            .setPositiveButton(R.string.dialog_button_delete) { _, _ -> onSuccess() }
            .setNegativeButton(R.string.dialog_button_cancel) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()

    /**
     * The cancel button has a null listener and no cancel listener is set, so dismissing this
     * dialog calls nothing. Only retry reaches onSuccess.
     */
    fun showBlockUserFailedMessage(context: Context, onSuccess: () -> Unit): DialogInterface =
        AlertDialog.Builder(context)
            .setMessage(R.string.activity_conversation_failed_to_block)
            .setPositiveButton(R.string.retry) { _, _ -> onSuccess() }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .show()

    /**
     * The user may only acknowledge: the dialog cannot be cancelled, so [onSuccess] always runs.
     */
    fun showUserIsNotPartOfConversationError(context: Context, onSuccess: () -> Unit): DialogInterface =
        AlertDialog.Builder(context)
            .setMessage(R.string.not_participant)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ -> onSuccess() }
            .show()

    /**
     * A failed message offers "retry" then "delete"; a pending one offers only "delete".
     */
    fun showLocalMessageActionsDialog(
        context: Context,
        messageLocalId: String,
        messageType: MessageType,
        shouldShowRetryButton: Boolean,
        onMessageClick: (MessageActionsDialogResult) -> Unit
    ): DialogInterface {
        // The order here must match the row order of the chosen string array, because the tapped
        // row index picks the action. With retry shown, row 0 is Retry and row 1 is Delete.
        val actions = if (shouldShowRetryButton) {
            listOf(
                MessageActionsDialogResult.Retry(messageLocalId, messageType),
                MessageActionsDialogResult.Delete(messageLocalId, messageType)
            )
        } else {
            listOf(MessageActionsDialogResult.Delete(messageLocalId, messageType))
        }
        val titles = context.resources.getStringArray(
            if (shouldShowRetryButton) R.array.error_message_actions_array else R.array.pending_message_actions_array
        )
        return AlertDialog.Builder(context)
            .setItems(titles) { _, which -> actions.getOrNull(which)?.let(onMessageClick) }
            .show()
    }

    /**
     * The cancel listener makes back presses and outside touches call onCancel too, so the caller
     * sees one path for every way of declining.
     */
    private fun showConfirmation(
        context: Context,
        message: String,
        onSuccess: () -> Unit,
        onCancel: () -> Unit
    ): DialogInterface =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_button_yes) { _, _ -> onSuccess() }
            .setNegativeButton(R.string.dialog_button_cancel) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
}
