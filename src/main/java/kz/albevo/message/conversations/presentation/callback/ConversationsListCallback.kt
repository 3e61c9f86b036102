package kz.albevo.message.conversations.presentation.callback

/**
 * Hooks of the conversation list for the host app, mostly for analytics.
 */
interface ConversationsListCallback {

    fun onFirstStart()

    fun onHiddenChanged()

    fun onConversationDetailsClosed()

    fun onAuthOpen()

    fun onConversationClicked(conversationType: String?)

    fun onConversationsListShown(conversationsListTypes: List<String>)
}
