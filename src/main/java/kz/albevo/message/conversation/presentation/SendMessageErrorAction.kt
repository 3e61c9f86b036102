/*
 * Shows a send failure on the view and, when the other participant is a bot, also reports it to
 * the conversation callback.
 */
package kz.albevo.message.conversation.presentation

import kz.albevo.sdk.util.model.Response

internal class SendMessageErrorAction(
    private val presenter: ConversationPresenter,
    private val result: Response<Unit, Exception>
) {
    fun run() {
        // Precondition: result must be a Response.Error, or this cast throws ClassCastException.
        presenter.view.showError((result as Response.Error<Exception>).error)
        val conversation = presenter.conversation
        if (conversation?.other?.isBot() == true) {
            presenter.conversationCallback.onChatBotError(result.error.message ?: "Unknown error")
        }
    }

}
