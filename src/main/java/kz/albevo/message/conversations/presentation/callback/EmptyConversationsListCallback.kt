package kz.albevo.message.conversations.presentation.callback

/**
 * Does nothing; host apps override the hooks they need.
 */
open class EmptyConversationsListCallback : ConversationsListCallback {

    override fun onFirstStart() = Unit

    override fun onHiddenChanged() = Unit

    override fun onConversationDetailsClosed() = Unit

    override fun onAuthOpen() = Unit

    override fun onConversationClicked(conversationType: String?) = Unit

    override fun onConversationsListShown(conversationsListTypes: List<String>) = Unit
}
