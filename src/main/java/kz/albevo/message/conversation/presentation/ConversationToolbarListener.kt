package kz.albevo.message.conversation.presentation

/**
 * Clicks of the conversation toolbar: back, and the menu's delete, block and report items.
 */
interface ConversationToolbarListener {

    fun onBackClicked()

    fun onDeleteChatClicked()

    fun onBlockUserClicked()

    fun onReportUserClicked()
}
