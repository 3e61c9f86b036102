/*
 * Steps the care service view model sends to its activity: return a thread id, open sign-in, or
 * close.
 */
package kz.albevo.message.conversation.presentation

internal sealed class LoadCareServiceNavigation {
    class OpenConversations(val threadId: Long) : LoadCareServiceNavigation()
    object Finish : LoadCareServiceNavigation()
    data class OpenAuth(val shouldSkipSetupPasswordScreen: Boolean) : LoadCareServiceNavigation()
}
